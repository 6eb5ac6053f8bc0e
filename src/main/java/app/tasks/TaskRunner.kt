/*
 * Packs many small callbacks into one Runnable: the kind code picks which private handler run()
 * calls, and primary and secondary carry that handler's two arguments, cast back to their expected
 * types at dispatch. The handlers cover RTSP message handling, surface and texture setup for one-
 * and two-input processors, audio routing updates, print job reporting, capture callbacks,
 * playlist loading, and delivery of values to MethodChannel results or completion sources.
 * Instances share no state; each handler works only on the objects passed in. The routing handler
 * is the only one that builds a new TaskRunner, re-posting itself as kind 2, and runLocked runs
 * another TaskRunner as its action.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.net.Uri
import android.os.Handler
import android.print.PrintJobInfo
import android.view.Surface
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.camera.RenderTask
import app.components.AppComponents
import app.push.AgendaChannel
import app.tasks.AudioCapabilities as Capabilities
import app.tasks.AudioSink as AudioOutput
import app.util.CaptureCallbackWrapper
import tasks.TaskSource as CompletionSource
import callbacks.DispatchingCallback
import capture.CaptureConfig
import capture.CaptureController
import checks.Checks
import com.google.firebase.messaging.FirebaseMessaging
import config.ConfigSet
import decoding.DecodingEvent
import dualprocessing.DualSurfaceProcessorImpl as DualProcessor
import dualcamera.TextureReleaser
import processing.SurfaceProcessorImpl as DefaultProcessor
import processing.SurfaceOutputHandle as OutputSurface
import effects.SurfaceReleaser
import errors.Failures
import events.EventDispatch
import formats.MalformedDataException
import formats.PlaybackAttributes
import androidx.core.util.Consumer
import androidx.work.impl.utils.futures.SettableFuture as FutureResult
import processing.GlChecks
import headers.HeaderBuilder
import holders.SinkHolder
import immutable.ArrayFrozenList
import app.collect.ReadOnlyList as FrozenList
import app.collect.ReadOnlyListBuilder as FrozenListBuilder
import immutable.FrozenMaps
import io.flutter.plugin.common.MethodChannel
import messages.MessageHandler
import app.media.util.MediaUtil as PlatformUtil
import playlist.PlaylistChunk
import playlist.PlaylistLoader
import playlist.PlaylistSource
import plugins.ResultForwarder
import renderer.FrameScheduler
import renderer.LockedState
import renderer.Renderer
import routing.BlockingCall
import routing.IntentHandler
import routing.OnRoutingChangedListenerApi24
import rtsp.KeepAliveTask
import rtsp.RtspSessionTiming
import rtsp.RtpInfoParser
import rtsp.RtspPlaybackException
import rtsp.RtspClient
import rtsp.RtspHeaders
import rtsp.RtspMessageUtil
import rtsp.RtspRequest
import rtsp.RtspResponse
import rtsp.RtspWriter
import rtsp.SdpParser
import rtsp.TransportException
import surface.DispatchingListener
import surface.ListenerInvocation
import surface.OutputEvent
import surface.SurfaceRequest
import text.LineJoiner
import threads.ReentrancyGuard
import tracking.PlaylistBundle
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.DisposableHandle

/**
 * kind selects the branch in run(). A kind outside 0 to 28 falls through to writeBytes. If the
 * argument types don't match the kind, the cast in run() throws a ClassCastException before any
 * handler code runs.
 */
class TaskRunner(@JvmField val kind: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : Runnable {

    /**
     * Builds a kind-29 runner, whose run() reaches the else branch and writes bytes to writer.
     */
    constructor(writer: RtspWriter, bytes: ByteArray, list: List<*>) : this(29, writer, bytes)

    override fun run() {
        when (kind) {
            0 -> dispatchEvent(
                primary as EventDispatch,
                secondary as DecodingEvent
            )

            1 -> onRoutingChanged(primary as OnRoutingChangedListenerApi24, secondary as AudioRouting)
            2 -> onRoutedDeviceChanged(primary as OnRoutingChangedListenerApi24, secondary as AudioDeviceInfo)
            3 -> checkPrintJob(primary as printing.PrintJobTracker, secondary as BooleanArray)
            4 -> reportPrintError(primary as printing.PrintJobTracker, secondary as Exception)
            5 -> abortCaptureSequence(
                primary as CaptureCallbackWrapper,
                secondary as CameraCaptureSession
            )
            6 -> issueCapture(primary as CaptureController, secondary as CaptureConfig)
            7 -> releaseSurface(primary as Surface, secondary as SurfaceTexture)
            8 -> runGuarded(primary as ReentrancyGuard, secondary as Runnable)
            9 -> registerOutput(primary as DefaultProcessor, secondary as OutputSurface)
            10 -> attachInput(primary as DefaultProcessor, secondary as SurfaceRequest)
            11 -> notifyOutput(primary as OutputSurface, secondary as AtomicReference<*>)
            12 -> reloadPlaylist(primary as PlaylistLoader, secondary as PlaylistChunk)
            13 -> handleIntent(primary as IntentHandler, secondary as Intent)
            14 -> fetchToken(primary as FirebaseMessaging, secondary as CompletionSource)
            15 -> fetchValue(primary as BlockingCall, secondary as CompletionSource)
            16 -> attachDualInput(primary as DualProcessor, secondary as SurfaceRequest)
            17 -> registerDualOutput(primary as DualProcessor, secondary as OutputSurface)
            18 -> loadPlaylist(primary as PlaylistBundle, secondary as Uri)
            19 -> ConstraintTrackingWorker.followDelegate(primary as ConstraintTrackingWorker, secondary as FutureResult<*>)
            20 -> deliverList(primary as ResultForwarder, secondary as ArrayList<*>)
            21 -> runLocked(primary as RenderTask, secondary as TaskRunner)
            22 -> updatePending(primary as FrameScheduler, secondary as AppComponents)
            23 -> deliverPending(primary as AgendaChannel, secondary as LinkedHashSet<*>)
            24 -> deliverResult(primary as MethodChannel.Result, secondary)
            25 -> sendToken(primary as MethodChannel, secondary as String)
            // secondary is forwarded without a cast, so any value, including null, reaches
            // result.success.
            26 -> closeHandles(primary as kotlin.jvm.internal.Ref.ObjectRef<*>, secondary as kotlin.jvm.internal.Ref.ObjectRef<*>)
            // The nullable cast lets a null primary through; collectConfig then adds no items.
            27 -> collectConfig(primary as ConfigSet?)
            // Both ObjectRef elements are cast to DisposableHandle inside closeHandles, so each
            // must hold a handle by the time this runs.
            28 -> handleRtspMessage()
            else -> writeBytes(primary as RtspWriter, secondary as ByteArray)
        }
    }

    /**
     * Sends the whole array to writer.output in one call. Any Exception from the write is caught
     * here and is neither rethrown nor reported.
     */
    private fun writeBytes(writer: RtspWriter, bs: ByteArray) {
        try {
            writer.output.write(bs)
        } catch (e: Exception) {
        }
    }

    /**
     * Handles one received RTSP message, given as a list of lines. secondary holds the lines, and
     * primary holds the MessageHandler whose client is the RtspClient. A first line that matches
     * the status-line pattern is a response, matched to its pending request by CSeq. Any other
     * first line must be a request line, and it is answered with 405.
     */
    private fun handleRtspMessage() {
        val messageHandler = primary as MessageHandler
        val response = secondary as FrozenList<String>
        val rtspClient = messageHandler.client as RtspClient
        val messageSender = rtspClient.messageSender
        val outgoingResponses = rtspClient.pendingRequests
        val lastStatusLine = response[0]
        val matcher = RtspMessageUtil.STATUS_LINE_PATTERN.matcher(lastStatusLine)
        if (matcher.matches()) {
            val statusLineMatcher = matcher.matches()
            Checks.checkArgument(statusLineMatcher)
            // Group 1 of the status line is parsed as the numeric status code, which the when
            // below branches on.
            val statusCodeString = matcher.group(1)!!.toInt()
            // The first empty line separates the headers from the body. For example, with
            // ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"], the index is 2, the headers are ["CSeq:
            // 3"] and the body starts at index 3. Without an empty line, indexOf gives -1 and
            // checkArgument fails before the try block below.
            val responseHeaderFieldsEnd = response.indexOf("")
            Checks.checkArgument(responseHeaderFieldsEnd > 0)
            val headerLinesList = response.subList(1, responseHeaderFieldsEnd)
            val headerBuilder = HeaderBuilder(6)
            headerBuilder.addLines(headerLinesList)
            val headers = RtspHeaders(headerBuilder)
            // The body lines are joined with CRLF. Only the DESCRIBE branch parses the result.
            val sdpDataList = LineJoiner(RtspMessageUtil.CRLF, 4)
                .join(response.subList(responseHeaderFieldsEnd + 1, response.size))
            val sequenceNumberString =
                headers.value("CSeq") //sequence returned in decimal, so use .toInt
            val sequenceNumber = sequenceNumberString!!.toInt()
            val eventListener = rtspClient.sessionListener
            // A response whose CSeq matches no pending request is dropped. The entry is removed
            // before it is handled, so a second response with the same CSeq is also dropped.
            val pendingRequest = outgoingResponses.get(sequenceNumber) as RtspRequest?
            if (pendingRequest == null) return
            outgoingResponses.remove(sequenceNumber)
            val method = pendingRequest.method

            // Malformed data and IllegalArgumentException raised inside the branches become a
            // session error through dispatchError and do not propagate.
            try {
                when (statusCodeString) {
                    200 -> {
                        when (method) {
                            1 -> {
                            }

                            2 -> {
                                // DESCRIBE: the body holds the session description
                                messageHandler.onDescribeResponse(
                                    MessageHandler(
                                        headers,
                                        SdpParser.parse(sdpDataList), false
                                    )
                                )
                            }

                            // As with method 1, a 200 for these methods needs no work beyond
                            // removing the pending request.
                            3, 7, 8, 9, 11, 12 -> {
                            }

                            4 -> {
                                // OPTIONS
                                val supportedMethods = FrozenList.copyOf(
                                    RtspMessageUtil.parsePublicHeader(headers.value("Public"))
                                )
                                // The Public check and the DESCRIBE request happen only while
                                // keepAliveTask is null; once a keep-alive task exists, an OPTIONS
                                // 200 does nothing here. An empty Public list counts as allowing
                                // DESCRIBE.
                                if (rtspClient.keepAliveTask == null) {
                                    if (!supportedMethods.isEmpty() && !supportedMethods.contains(2)) {
                                        eventListener.onSessionError("DESCRIBE not supported.", null)
                                        return
                                    }
                                    val playbackURI = rtspClient.uri
                                    val sessionID = rtspClient.sessionId
                                    // Requests the session description at the current uri, with
                                    // Accept set to application/sdp. The redirect branch sends the
                                    // same request.
                                    messageSender.sendRequest(
                                        messageSender.getRequestWithCommonHeaders(
                                            2,
                                            sessionID,
                                            FrozenMaps.create(
                                                1,
                                                arrayOf<Any?>("Accept", "application/sdp"),
                                                null
                                            ),
                                            playbackURI
                                        )
                                    )
                                }
                            }

                            5 -> {
                                // The success is passed to the handler without reading any
                                // headers.
                                messageHandler.onPauseResponse()
                            }

                            6 -> {
                                // PLAY
                                val rangeHeader = headers.value("Range")
                                // When Range is missing, the session timing falls back to
                                // RtspSessionTiming.DEFAULT.
                                val playbackRange =
                                    if (rangeHeader == null) RtspSessionTiming.DEFAULT else RtspSessionTiming.parse(rangeHeader)

                                val rtpPlayTimesUs = try {
                                    val rtpInfo = headers.value("RTP-Info")
                                    if (rtpInfo == null) ArrayFrozenList.EMPTY else RtpInfoParser.parse(
                                        rtspClient.uri,
                                        rtpInfo
                                    )
                                } catch (e: MalformedDataException) {
                                    // A malformed RTP-Info header gives an empty timing list, and
                                    // playback still starts.
                                    ArrayFrozenList.EMPTY
                                }
                                val trackTimingList = FrozenList.copyOf(rtpPlayTimesUs)
                                // State 1 is what the SETUP branch sets, so PLAY passes only after
                                // SETUP or when the state is already 2. Both cases end in state 2.
                                Checks.checkState(rtspClient.state == 1 || rtspClient.state == 2)
                                rtspClient.state = 2
                                if (rtspClient.keepAliveTask == null) {
                                    // Keep-alive runs at half the session timeout.
                                    val keepAliveIntervalMs = rtspClient.sessionTimeoutMs / 2L
                                    // For example, a sessionTimeoutMs of 60000 gives an interval
                                    // of 30000, so the first keep-alive is posted after 30000 ms.
                                    val keepAliveTask = KeepAliveTask(rtspClient, keepAliveIntervalMs)
                                    rtspClient.keepAliveTask = keepAliveTask
                                    // The running flag stops the same task from being posted
                                    // twice.
                                    if (!keepAliveTask.running) {
                                        keepAliveTask.running = true
                                        keepAliveTask.handler.postDelayed(keepAliveTask, keepAliveIntervalMs)
                                    }
                                }
                                rtspClient.pendingSeekPositionUs = -9223372036854775807L
                                // The range start is in milliseconds and is converted to
                                // microseconds for the listener, which also receives the per-track
                                // timings from RTP-Info.
                                rtspClient.playbackListener.onPlaybackStarted(
                                    PlatformUtil.toMicros(playbackRange.startTimeMs),
                                    trackTimingList
                                )
                            }

                            10 -> {
                                // SETUP
                                val sessionHeader = headers.value("Session")
                                val transportHeader = headers.value("Transport")
                                // Both headers are required. The MalformedDataException thrown
                                // here is caught below and reported through dispatchError.
                                if (sessionHeader == null || transportHeader == null) {
                                    throw MalformedDataException.malformed(
                                        "Missing mandatory session or transport header",
                                        null
                                    )
                                }
                                val sessionResponse =
                                    RtspMessageUtil.parseSessionHeader(sessionHeader) // Set Session ID and timeout.

                                // A client in state -1 fails this check. Otherwise the state
                                // becomes 1, which the PLAY branch requires.
                                Checks.checkState(rtspClient.state != -1)

                                rtspClient.state = 1
                                rtspClient.sessionId = sessionResponse.id as String
                                rtspClient.sessionTimeoutMs = sessionResponse.timeoutMs

                                // Runs only after the session id and timeout are stored; the PLAY
                                // branch later derives the keep-alive interval from this timeout.
                                rtspClient.continueSetup()
                            }

                            else -> throw IllegalStateException()
                        }
                    }

                    461 -> {
                        // The message is the method's name, a space and the code, for example the
                        // name followed by " 461".
                        val errorMessage = RtspMessageUtil.toMethodString(method) + " " + statusCodeString
                        // The Transport value comes from the request being answered, not from the
                        // response. The !! throws if that request had no Transport header.
                        val transport = pendingRequest.headers.value("Transport")!!
                        // Only a SETUP (method 10) whose transport doesn't contain "TCP" yields a
                        // TransportException. For example, a SETUP sent with "RTP/AVP/TCP" or any
                        // other method yields a RtspPlaybackException.
                        RtspClient.dispatchError(
                            rtspClient, if (method != 10 || transport.contains("TCP"))
                                RtspPlaybackException(errorMessage)
                            else
                                TransportException(errorMessage)
                        )
                    }

                    401 -> {
                        // Authentication is retried at most once, and only when user info is
                        // known. hasRetriedAuth sends a second 401 to the error branch.
                        if (rtspClient.userInfo != null && !rtspClient.hasRetriedAuth) {
                            // Unauthorized.
                            val authHeaders =
                                headers.entries.get(RtspHeaders.canonicalName("WWW-Authenticate"))
                            if (authHeaders.isEmpty()) {
                                throw MalformedDataException.malformed(
                                    "Missing WWW-Authenticate header in a 401 response.",
                                    null
                                )
                            }
                            // Each parsed header overwrites authenticationInfo, and the loop stops
                            // at the first with scheme 2. For example, with headers of schemes 1,
                            // 2 and 1, the second header is kept; with no scheme 2, the last
                            // header is kept.
                            for (i in 0 until authHeaders.size) {
                                val authenticationInfo =
                                    RtspMessageUtil.parseAuthenticationHeader(authHeaders[i] as String)
                                rtspClient.authenticationInfo = authenticationInfo
                                if (authenticationInfo.scheme == 2) {
                                    break
                                }
                            }
                            // Resends the last request, which now uses the stored
                            // authenticationInfo.
                            messageSender.retryLastRequest()
                            rtspClient.hasRetriedAuth = true
                        } else {
                            // A 401 without user info, or one after the single retry, ends as an
                            // error naming the method and 401.
                            RtspClient.dispatchError(
                                rtspClient,
                                RtspPlaybackException(
                                    RtspMessageUtil.toMethodString(
                                        method
                                    ) + " " + statusCodeString
                                )
                            )
                        }
                    }

                    301, 302 -> {
                        // A redirect resets the state to 0, except that state -1 is left as it is.
                        if (rtspClient.state != -1) {
                            rtspClient.state = 0
                        }
                        val locationHeader = headers.value("Location")
                        if (locationHeader == null) {
                            eventListener.onSessionError("Redirection without new location.", null)
                            return
                        }
                        val newPlaybackURI = Uri.parse(locationHeader)
                        // The stored uri has its user info stripped. The credentials are kept
                        // apart in userInfo.
                        rtspClient.uri = RtspMessageUtil.removeUserInfo(newPlaybackURI)

                        val ret = RtspMessageUtil.parseUserInfo(newPlaybackURI)
                        // When the new location carries no user info, the previous userInfo is
                        // kept.
                        if (ret != null) {
                            rtspClient.userInfo = ret
                        }

                        val playbackURI = rtspClient.uri
                        val sessionID = rtspClient.sessionId
                        // Restarts with DESCRIBE at the redirected uri, reusing the current
                        // session id.
                        messageSender.sendRequest(
                            messageSender.getRequestWithCommonHeaders(
                                2,
                                sessionID,
                                FrozenMaps.create(
                                    1,
                                    arrayOf<Any?>("Accept", "application/sdp"),
                                    null
                                ),
                                playbackURI
                            )
                        )
                    }

                    else -> {
                        // Any other status code ends the session with an error such as the method
                        // name followed by " 404".
                        val errorMessage = RtspMessageUtil.toMethodString(method) + " " + statusCodeString
                        RtspClient.dispatchError(
                            rtspClient,
                            RtspPlaybackException(
                                errorMessage
                            )
                        )
                    }
                }

            } catch (e: MalformedDataException) {
                // Parse failures are wrapped, so the listener always receives a
                // RtspPlaybackException.
                RtspClient.dispatchError(rtspClient, RtspPlaybackException(e))
            } catch (e: IllegalArgumentException) {
                RtspClient.dispatchError(rtspClient, RtspPlaybackException(e))
            }
        } else {
            // A first line that isn't a status line must match the request-line pattern, or
            // checkArgument throws.
            val requestLine = response[0]
            val requestLineMatcher =
                RtspMessageUtil.REQUEST_LINE_PATTERN.matcher(requestLine)
            Checks.checkArgument(requestLineMatcher.matches())

            val method = requestLineMatcher.group(1)
            RtspMessageUtil.parseMethodString(method!!)
            val playbackUriString = requestLineMatcher.group(2)
            Uri.parse(playbackUriString!!)

            // The headers and body are split at the first empty line, the same way as in the
            // response branch.
            val responseHeaderFieldsEnd = response.indexOf("")
            Checks.checkArgument(responseHeaderFieldsEnd > 0)
            val headerFields = response.subList(1, responseHeaderFieldsEnd)

            val headerBuilder = HeaderBuilder(6)
            headerBuilder.addLines(headerFields)
            val headers = RtspHeaders(headerBuilder)

            LineJoiner(RtspMessageUtil.CRLF, 4)
                .join(response.subList(responseHeaderFieldsEnd + 1, response.size))

            // The request's CSeq is required. It is echoed in the reply and used below to advance
            // the local counter.
            val requestSequence = headers.value("CSeq")
            val sequenceNumber = requestSequence!!.toInt()
            val client = messageSender.client
            // The reply headers carry the client's userAgent, its sessionId and the echoed CSeq.
            val status = HeaderBuilder(client.userAgent, client.sessionId, sequenceNumber)

            // Every incoming request is answered with 405 and an empty body.
            val ret = RtspResponse(
                405,
                RtspHeaders(status),
                ""
            ) //respond to method not allowed
            val output = ret.headers as RtspHeaders
            val responseStatusCode = ret.status // status code
            // The reply must carry a CSeq, which the header builder above is expected to set.
            Checks.checkArgument(output.value("CSeq") != null)

            val rtspStatusLine = FrozenListBuilder<String>(4)

            // Serializes the reply as lines: the status line, one line per header value, an empty
            // line, then the body.
            val statusJson = run {
                val statusText = when (responseStatusCode) {
                    200 -> "OK"
                    301 -> "Move Permanently"
                    302 -> "Move Temporarily"
                    400 -> "Bad Request"
                    401 -> "Unauthorized"
                    404 -> "Not Found"
                    405 -> "Method Not Allowed"
                    454 -> "Session Not Found"
                    455 -> "Method Not Valid In This State"
                    456 -> "Header Field Not Valid"
                    457 -> "Invalid Range"
                    461 -> "Unsupported Transport"
                    500 -> "Internal Server Error"
                    505 -> "RTSP Version Not Supported"
                    else -> {
                        // A status code outside this table calls Failures.unreachable, and the
                        // block yields null.
                        Failures.unreachable()
                        return@run null
                    }
                }
                // For the 405 reply, this gives "RTSP/1.0 405 Method Not Allowed".
                rtspStatusLine.add("RTSP/1.0 $responseStatusCode $statusText")
                val headers = output.entries
                val headerTags = headers.map.keys.iterator()
                while (headerTags.hasNext()) {
                    val tag = headerTags.next() as String
                    val fields = headers.get(tag)
                    // A header with several values gives one "name: value" line per value.
                    // Locale.US keeps the formatting independent of the device locale.
                    for (i in 0 until fields.size) {
                        rtspStatusLine.add(java.lang.String.format(Locale.US, "%s: %s", tag, fields[i]))
                    }
                }
                // The empty line ends the headers. The empty body then adds one more empty line.
                rtspStatusLine.add("")
                rtspStatusLine.add(ret.messageBody as String)
                rtspStatusLine.build()
            }
            val responseHeaderLines = statusJson

            // Sends the serialized reply over the client's message channel.
            client.messageChannel.send(responseHeaderLines)
            val nextSequenceNumber = messageSender.cSeq
            // Moves the next outgoing sequence number past the server's CSeq so that our own
            // requests do not reuse it. For example, cSeq = 3 with a server CSeq of 7 gives 8.
            messageSender.cSeq = Math.max(
                nextSequenceNumber,
                sequenceNumber + 1
            )
        }
    }

    private fun collectConfig(
        config: ConfigSet?
    ) {
        val removedItems = HashSet<Any?>()
        // A null config is accepted and contributes no items.
        if (config != null) {
            removedItems.addAll(config.items)
        }
    }

    /**
     * Disposes the handle in first, then the one in second. A null element fails the cast to
     * DisposableHandle.
     */
    private fun closeHandles(
        first: kotlin.jvm.internal.Ref.ObjectRef<*>,
        second: kotlin.jvm.internal.Ref.ObjectRef<*>
    ) {
        (first.element as DisposableHandle).dispose()
        (second.element as DisposableHandle).dispose()
    }

    private fun sendToken(
        emitMethod: MethodChannel,
        token: String
    ) {
        // Sends the token as the map {"token": token} under method "token". Any Exception from
        // invokeMethod is caught and dropped.
        try {
            val arg = Collections.singletonMap("token", token)
            emitMethod.invokeMethod("token", arg)
        } catch (e: Exception) {
        }
    }

    private fun deliverResult(
        result: MethodChannel.Result,
        value: Any?
    ) {
        result.success(value)
    }

    private fun deliverPending(
        channel: AgendaChannel,
        contacts: LinkedHashSet<*>
    ) {
        // The set is copied to a list in its insertion order.
        val list = contacts.toList()
        val result =
            channel.pendingResult
        // pendingResult is cleared before success is called, so a second run finds null and
        // delivers nothing.
        if (result != null) {
            channel.pendingResult = null
            result.success(list)
        }
    }

    private fun updatePending(
        payload: FrameScheduler,
        extra: AppComponents
    ) {
        // Builds a value from extra and payload.config with 0 as the last argument, and stores it
        // in payload.pending.
        val policyID = payload.build(extra, payload.config, 0)
        payload.pending.set(policyID)
    }

    /**
     * The renderer is updated outside the lock. action then runs with frameLock's lock held,
     * after prepare.
     */
    private fun runLocked(
        task: RenderTask,
        action: TaskRunner
    ) {
        val mUnsafeHost = task.renderer as Renderer
        mUnsafeHost.update()

        val mAudioTrack = task.frameLock as LockedState
        // prepare and action run in one synchronized block, so no other code locking
        // frameLock.lock can run between them.
        synchronized(mAudioTrack.lock) {
            mAudioTrack.prepare()
            action.run()
        }
    }

    private fun deliverList(
        forwarder: ResultForwarder,
        items: ArrayList<*>
    ) {
        forwarder.result.success(items)
    }

    private fun loadPlaylist(
        bundle: PlaylistBundle,
        uri: Uri
    ) {
        // loadPending is cleared before loading starts, so a new load can be requested while this
        // one runs.
        bundle.loadPending = false
        bundle.loadPlaylist(uri)
    }

    private fun registerDualOutput(
        processor: DualProcessor,
        output: OutputSurface
    ) {
        // The callback is a kind-3 DispatchingCallback, whereas the single-input registerOutput
        // uses kind 2. The surface is registered with the renderer and recorded in outputSurfaces
        // under its output.
        val generic = output.getSurface(processor.executor, DispatchingCallback(3, processor, output))
        processor.renderer.registerOutputSurface(generic)
        processor.outputSurfaces[output] = generic
    }

    private fun attachDualInput(
        processor: DualProcessor,
        request: SurfaceRequest
    ) {
        // The input count rises before the checks below, so it is incremented even if a check
        // throws.
        processor.inputSurfaceCount++
        val renderer = processor.renderer
        val isFront = request.isFront
        val resolution = request.resolution
        // The renderer must be initialized, and this must run on its GL thread.
        GlChecks.checkFlag(renderer.initialized, true)
        GlChecks.checkThread(renderer.glThread)

        // A front request binds primaryTextureId, and any other request binds secondaryTextureId.
        // The buffer size follows the requested resolution.
        val textureId = if (isFront) renderer.primaryTextureId else renderer.secondaryTextureId
        val surfaceTexture = SurfaceTexture(textureId)
        surfaceTexture.setDefaultBufferSize(resolution.width, resolution.height)
        val surface = Surface(surfaceTexture)
        request.provideSurface(surface, processor.executor, TextureReleaser(processor, surfaceTexture, surface))

        // Only the secondary texture gets a frame-available listener, delivered on glHandler. The
        // primary texture is stored without one.
        if (isFront) processor.primaryTexture = surfaceTexture
        else {
            processor.secondaryTexture = surfaceTexture
            surfaceTexture.setOnFrameAvailableListener(
                processor,
                processor.glHandler
            )
        }
    }

    private fun fetchValue(
        call: BlockingCall,
        source: CompletionSource
    ) {
        // Blocks on call.call(). The value or any thrown Exception completes source, so waiters
        // are released either way.
        try {
            source.setResult(call.call())
        } catch (e: Exception) {
            source.setException(e)
        }
    }

    private fun fetchToken(
        messaging: FirebaseMessaging,
        source: CompletionSource
    ) {
        // blockingGetToken blocks until a token or an error is available. Either outcome completes
        // source.
        try {
            source.setResult(messaging.blockingGetToken())
        } catch (e: Exception) {
            source.setException(e)
        }
    }

    private fun onRoutedDeviceChanged(
        routingListener: OnRoutingChangedListenerApi24,
        device: AudioDeviceInfo
    ) {
        // Nothing happens unless routingListener.listener is set.
        if (routingListener.listener != null) {
            val localAudioTrack =
                ((routingListener.sinkHolder as SinkHolder).sink as AudioOutput).capabilitiesReceiver
            // Capabilities are re-resolved only when the routed device actually changes, so a
            // repeat of the same device sends no update.
            if (localAudioTrack != null && !device.equals(
                    localAudioTrack.routedDevice as AudioDeviceInfo?
                )
            ) {
                localAudioTrack.routedDevice = device
                localAudioTrack.onCapabilitiesChanged(
                    Capabilities.resolve(
                        localAudioTrack.context as Context,
                        localAudioTrack.attributes as PlaybackAttributes,
                        device
                    )
                )
            }
        }
    }

    /**
     * Re-posts as kind 2 so that the capability update runs on routingListener's handler. A null
     * routed device is ignored.
     */
    private fun onRoutingChanged(routingListener: OnRoutingChangedListenerApi24, routing: AudioRouting) {
        val routedDevice = routing.routedDevice
        if (routedDevice != null) {
            (routingListener.handler as Handler).post(
                TaskRunner(
                    2,
                    routingListener,
                    routedDevice
                )
            )
        }
    }

    private fun dispatchEvent(
        dispatch: EventDispatch,
        event: DecodingEvent
    ) {
        // Hands the event to AppComponents.dispatch with the registry reached through
        // dispatch.owner.host.
        AppComponents.dispatch(dispatch.owner.host.registry, event)
    }

    private fun checkPrintJob(
        tracker: printing.PrintJobTracker,
        pending: BooleanArray
    ) {
        val callback = tracker.callback
        val printJob = tracker.printJob
        // A null printJob is handled as STATE_FAILED, so it reports "Unable to print" and clears
        // the flag.
        val printJobState = if (printJob == null) PrintJobInfo.STATE_FAILED else printJob.info.state
        // Each terminal state reports once and clears pending[0]. Any other state leaves the flag
        // untouched and reports nothing.
        if (printJobState == PrintJobInfo.STATE_COMPLETED) {
            callback.onFinished(tracker, true, null)
            pending[0] = false
            return
        }
        if (printJobState == PrintJobInfo.STATE_CANCELED) {
            callback.onFinished(tracker, false, null)
            pending[0] = false
            return
        }
        if (printJobState == PrintJobInfo.STATE_FAILED) {
            val errorMessage = "Unable to print"
            callback.onFinished(tracker, false, errorMessage)
            pending[0] = false
        }
    }

    private fun reportPrintError(
        tracker: printing.PrintJobTracker,
        error: Exception
    ) {
        val callback = tracker.callback
        val printJob = tracker.printJob
        // The error's message is always reported. Success is true only when a print job exists and
        // is already completed.
        val success = printJob != null && printJob.isCompleted
        callback.onFinished(tracker, success, error.message)
    }

    private fun abortCaptureSequence(
        wrapper: CaptureCallbackWrapper,
        session: CameraCaptureSession
    ) {
        val ret = wrapper.callback
        // A fixed id of -1 is passed as the sequence id.
        val sequence = -1
        ret.onCaptureSequenceAborted(session, sequence)
    }

    private fun issueCapture(
        controller: CaptureController,
        config: CaptureConfig
    ) {
        controller.issue(config)
    }

    private fun releaseSurface(
        surface: Surface,
        texture: SurfaceTexture
    ) {
        // The Surface is released before the SurfaceTexture it was created from.
        surface.release()
        texture.release()
    }

    private fun runGuarded(
        guard: ReentrancyGuard,
        task: Runnable
    ) {
        val flag = guard.executing
        // The flag is set before task runs, so code inside task sees the guard as active.
        flag.set(true)
        // The flag is removed in finally, so it is cleared even when task throws.
        try {
            task.run()
        } finally {
            flag.remove()
        }
    }

    private fun registerOutput(
        processor: DefaultProcessor,
        output: OutputSurface
    ) {
        val provider = processor.executor
        // The kind-2 DispatchingCallback ties later surface events to this processor and output.
        // The resulting surface is registered with the renderer and kept in outputSurfaces under
        // output.
        val transformation = DispatchingCallback(2, processor, output)
        val settable =
            output.getSurface(
                provider, transformation
            )
        processor.renderer.registerOutputSurface(settable)
        processor.outputSurfaces[output] = settable
    }

    private fun attachInput(
        processor: DefaultProcessor,
        request: SurfaceRequest
    ) {
        // The input count rises before the GL checks, so it is incremented even if a check fails.
        processor.inputSurfaceCount++
        val renderer = processor.renderer
        GlChecks.checkFlag(renderer.initialized, true)
        GlChecks.checkThread(renderer.glThread)

        // The single external texture backs the input, sized to the requested resolution.
        val textureId = renderer.externalTextureId
        val surfaceTexture = SurfaceTexture(textureId)
        surfaceTexture.setDefaultBufferSize(
            request.resolution.width, request.resolution.height
        )

        val surface = Surface(surfaceTexture)
        val executor = processor.executor
        val mergedCallback = DispatchingListener(10, processor, request)
        // The listener and executor are installed under request.lock, and transformationInfo is
        // read under the same lock, so info that already exists cannot be missed.
        val transformationInfo = synchronized(request.lock) {
            request.transformationListener = mergedCallback
            request.transformationExecutor = executor
            request.transformationInfo
        }
        // Info that already exists is delivered at once through the processor's executor. No info
        // means no call here.
        if (transformationInfo != null) {
            executor.execute(ListenerInvocation(mergedCallback, transformationInfo, 0))
        }
        // SurfaceReleaser receives the processor, the request, the texture and the surface when
        // the surface is provided.
        request.provideSurface(surface, processor.executor, SurfaceReleaser(processor, request, surfaceTexture, surface))
        // Frame-available callbacks go to processor on glHandler.
        surfaceTexture.setOnFrameAvailableListener(
            processor,
            processor.glHandler
        )
    }

    /**
     * The AtomicReference must hold a Consumer when this runs; an empty reference makes the cast
     * throw.
     */
    private fun notifyOutput(
        outputSurface: OutputSurface,
        consumerRef: AtomicReference<*>
    ) {
        (consumerRef.get() as Consumer<OutputEvent>).accept(OutputEvent(outputSurface))
    }

    /**
     * Looks up the bundle for chunk.playlistUrl in the tracker and loads it with true. A missing
     * bundle fails the non-null cast.
     */
    private fun reloadPlaylist(loader: PlaylistLoader, chunk: PlaylistChunk) {
        val trackerRef = loader.trackerRef
        val playlistUrl = chunk.playlistUrl
        ((trackerRef.value as PlaylistSource).tracker.bundles.get(playlistUrl) as PlaylistBundle).load(true)
    }

    private fun handleIntent(
        handler: IntentHandler,
        intent: Intent
    ) {
        handler.handle(intent)
    }
}
