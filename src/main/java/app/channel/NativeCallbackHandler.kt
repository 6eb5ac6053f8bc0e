/*
 * Adapts one object to many callback interfaces: the integer kind picks the behavior, and payload
 * is cast to the type that behavior needs, so a kind paired with the wrong payload fails with
 * ClassCastException when called. Task listeners complete an intent or a messaging request, cancel
 * a scheduled future, or close a barcode scanner. Continuations either retry a token fetch or turn
 * a finished task's Bundle into a string. Method-channel handling serves contact reading, an
 * overlay bubble and voice calls. Camera paths set zoom and give a Flutter surface to a preview
 * request, and sample input goes to SeiParser with the payload's outputs.
 */
package app.channel

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.seldevex.openchatge.LigacaoVozService
import br.com.seldevex.openchatge.MainActivity

import callbacks.ConsumerHandler
import camera.PreviewSurfaceProvider
import app.media.extractor.SeiParser
import checks.Checks
import control.CameraControlImpl
import errors.Failures
import app.push.AgendaChannel
import app.push.AgendaTask
import app.push.OverlayBubble
import app.push.PushNotifications
import app.push.VoiceCallHandler
import androidx.core.util.Consumer
import installations.InstallationStore
import functions.Transformer
import media.SampleConsumer
import messaging.MessagingRequest
import messaging.WakefulIntents
import app.media.util.ByteReader
import push.MessagingClient
import results.MappedResult
import scanner.CameraSession
import scanner.CameraUnavailableException
import scanner.ScannerHandler
import scanner.SurfaceProducerCallback
import surface.SurfaceRequest
import tasks.CompleteListener
import tasks.FailureListener
import tasks.TaskContinuation
import tasks.TaskExecutionException
import tasks.TaskHandle
import tasks.TaskHandleImpl
import tasks.TaskTransform
import text.StringUtils

import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.TextureRegistry

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture

/**
 * Callback shared by several features: [kind] selects the behavior and [payload] holds the object
 * that behavior acts on.
 */
class NativeCallbackHandler(val kind: Int, val payload: Any?) :
    SampleConsumer,
    CompleteListener,
    TaskContinuation,
    MethodChannel.MethodCallHandler,
    TaskTransform,
    FailureListener,
    Consumer<Any?>,
    Transformer,
    PreviewSurfaceProvider,
    ZoomSuggestionOptions.ZoomCallback {

    /**
     * Stores producer as the payload with kind 15, for onSurfaceRequested, which casts payload to
     * a SurfaceProducer.
     */
    constructor(session: CameraSession, producer: TextureRegistry.SurfaceProducer) : this(15, producer)

    /**
     * Kind is not consulted here, so payload must be a ScannerHandler; the result is false only
     * when the session has no camera, and true otherwise.
     */
    override fun setZoom(zoomRatio: Float): Boolean {
        val scannerHandler = payload as ScannerHandler

        return try {
            val session = scannerHandler.cameraSession
            // A missing camera throws here so that the catch below turns it into a false result.
            val camera = session.camera ?: throw CameraUnavailableException()
            val control = camera.cameraControl()

            // A null control skips the zoom but still reports true.
            if (control != null) {
                (control as CameraControlImpl).setZoomRatio(zoomRatio)
            }

            true
        } catch (ex: CameraUnavailableException) {
            false
        }
    }

    /**
     * Runs payload as a one-argument function and casts its return to MappedResult; a null or
     * other-typed return throws at the cast.
     */
    override fun apply(o: Any?): MappedResult {
        val f = payload as (Any?) -> Any?

        return f.invoke(o) as MappedResult
    }

    /**
     * Same call as apply, but the return must be null or a Void, and Void has no instances, so a
     * successful transform always yields null.
     */
    override fun transform(o: Any?): Any? {
        val f = payload as (Any?) -> Any?

        return f.invoke(o) as Void?
    }

    /**
     * Kind 10, kind 16 and any other kind all invoke payload as a function with o and drop its
     * return.
     */
    override fun accept(o: Any?) {
        when (kind) {
            10 -> (payload as (Any?) -> Any?).invoke(o)
            16 -> (payload as (Any?) -> Any?).invoke(o)
            else -> (payload as (Any?) -> Any?).invoke(o)
        }
    }

    /**
     * Kind 0 hands samples to SeiParser.consume and every other kind uses consumeUserData; either
     * way payload must be SampleOutputs, whose outputs receive the parsed data.
     */
    override fun consume(timestamp: Long, data: ByteReader) {
        when (kind) {
            0 -> SeiParser.consume(timestamp, data, (payload as SampleOutputs).outputs)
            else -> SeiParser.consumeUserData(timestamp, data, (payload as SampleOutputs).outputs)
        }
    }

    /**
     * Registers a SurfaceProducerCallback for this request, sizes the producer to the requested
     * resolution, then provides the producer's surface.
     */
    override fun onSurfaceRequested(surfaceRequest: SurfaceRequest) {
        val surfaceProducer = payload as TextureRegistry.SurfaceProducer

        surfaceProducer.setCallback(SurfaceProducerCallback(surfaceRequest))

        val preferredSize = surfaceRequest.resolution

        // The size is set before the surface is read, so a 1280x720 request gives setSize(1280,
        // 720) first.
        surfaceProducer.setSize(preferredSize.width, preferredSize.height)

        val surface = surfaceProducer.surface

        // Each request gets its own single-thread executor, which runs the kind 2 listener for
        // this surface and then shuts down.
        val executor = Executors.newSingleThreadExecutor()
        val listener = ConsumerHandler(2, surface)

        surfaceRequest.provideSurface(surface, executor, androidx.core.util.Consumer<Any?> { listener.accept(it); executor.shutdown() })
    }

    /**
     * Kind 4 completes a wakeful intent, 5 sets the request's completion to a null result, 6
     * cancels the future without interrupting a run already in progress, and any other kind closes
     * a BarcodeScanner. The task is not inspected, so these run after success and failure alike.
     */
    override fun onComplete(task: TaskHandle) {
        when (kind) {
            4 -> WakefulIntents.completeIntent(payload as Intent)

            5 -> {
                val request = payload as MessagingRequest

                request.completion.setResult(null)
            }

            6 -> {
                val loop = payload as ScheduledFuture<*>

                loop.cancel(false)
            }

            else -> {
                val barcodeScanner = payload as BarcodeScanner

                barcodeScanner.close()
            }
        }
    }

    /**
     * Kind 11 logs the failure and answers the Flutter result with null, so a missing token
     * reaches Dart as a success. Other kinds pass a message string to payload as a function.
     */
    override fun onFailure(exception: Exception) {
        when (kind) {
            11 -> {
                val result = payload as MethodChannel.Result

                Log.w("PushCortex", "sem token: " + exception.message)

                result.success(null)
            }

            else -> {
                val callback = payload as (Any?) -> Any?
                val localizedMessage = exception.localizedMessage

                // Falls back to toString when localizedMessage is null, so the callback always
                // receives a non-null string.
                callback.invoke(localizedMessage ?: exception.toString())
            }
        }
    }

    /**
     * Kind 2 returns a successful task unchanged, and also any failure not about FID_ALREADY_USED.
     * Other kinds read a completed task's Bundle into a string.
     */
    override fun then(task: TaskHandle): Any? {
        when (kind) {
            2 -> {
                val auth = payload as MessagingClient

                if (task.isSuccessful()) {
                    return task
                }

                val exception = task.getException()

                // The retry needs a non-empty message containing FID_ALREADY_USED:; a null
                // exception or any other message returns the original failed task.
                if (exception == null || TextUtils.isEmpty(exception.message) || !exception.message!!.contains("FID_ALREADY_USED:")) {
                    return task
                }

                Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!")

                // Deletes the installations' persisted data file, the cache the log line names,
                // before asking for a new token with retryToken.
                val installations = auth.installations

                (installations as InstallationStore).persistence.dataFile().delete()

                return auth.retryToken()
            }

            else -> {
                // Other kinds need a TaskHandleImpl, whose completion flag, exception and result
                // are read together under its lock.
                val pendingTask = task as TaskHandleImpl

                val response = synchronized(pendingTask.lock) {
                    // Throws if the task has not completed, so this continuation may only run on a
                    // finished task.
                    Checks.checkState(
                        "Task is not yet complete",
                        pendingTask.complete
                    )

                    if (pendingTask.canceled) {
                        throw CancellationException("Task is already canceled.")
                    }

                    // An IOException is rethrown as itself; any other exception is wrapped in
                    // TaskExecutionException.
                    val classCheck = (IOException::class.java.isInstance(pendingTask.exception))

                    if (classCheck) {
                        throw IOException::class.java.cast(pendingTask.exception)
                    }

                    if (pendingTask.exception != null) {
                        throw TaskExecutionException(pendingTask.exception)
                    }

                    pendingTask.result
                }

                // The task result must be a Bundle or null; null is raised as
                // SERVICE_NOT_AVAILABLE below.
                val result = response as Bundle?

                if (result != null) {
                    // Keys are checked in order: registration_id, then unregistered, then error.
                    // The first present key decides, e.g. a Bundle with both registration_id and
                    // error returns the id.
                    val registrationId =
                        result.getString("registration_id")
                    if (registrationId != null) {
                        return registrationId
                    }

                    val unregistered =
                        result.getString("unregistered")
                    if (unregistered != null) {
                        return unregistered
                    }

                    val error =
                        result.getString("error")
                    // Error RST is raised as INSTANCE_ID_RESET; any other error string is raised
                    // unchanged.
                    if ("RST" == error) {
                        Failures.raise("INSTANCE_ID_RESET")
                    } else if (error != null) {
                        Failures.raise(error)
                    } else {
                        // A Bundle with none of the three keys is logged with a stack trace and
                        // raised as SERVICE_NOT_AVAILABLE.
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())

                        Failures.raise("SERVICE_NOT_AVAILABLE")
                    }
                } else {
                    Failures.raise("SERVICE_NOT_AVAILABLE")
                }

                // Reached only if Failures.raise returns instead of throwing.
                return null
            }
        }
    }

    /**
     * Kind 7 serves contacts, kind 8 the overlay bubble, and every other kind voice calls; each
     * branch casts payload to its own owner type.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (kind) {
            7 -> {
                val contacts = payload as AgendaChannel
                val activity: MainActivity = contacts.activity
                val method = call.method

                // Only ler is served. A second ler while one result is held errors with
                // agenda_ocupada rather than replacing the held result.
                if (method != "ler") {
                    result.notImplemented()
                } else if (contacts.pendingResult != null) {
                    result.error("agenda_ocupada", null, null)
                } else {
                    // The result is held on AgendaChannel for a later answer. With permission
                    // granted, AgendaTask runs on the channel's executor; otherwise READ_CONTACTS
                    // is requested with code 4229.
                    contacts.pendingResult = result

                    if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                        contacts.executor.execute(AgendaTask(contacts, 0))
                    } else {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf("android.permission.READ_CONTACTS"),
                            4229
                        )
                    }
                }
            }

            8 -> {
                val overlay = payload as OverlayBubble
                val activity = overlay.activity

                // Used when the arguments or the appearance entry are missing or of the wrong
                // type.
                val emptyArgs = emptyMap<String, Any?>()

                try {
                    when (call.method) {
                        "pedirPermissao" -> {
                            // Opens the system overlay-permission screen for this package; success
                            // means the screen was launched, not that permission was granted.
                            val intent = Intent(
                                "android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                Uri.parse("package:${activity.packageName}")
                            )

                            activity.startActivity(intent)

                            result.success(null)
                        }

                        "podeSobrepor" -> result.success(
                            Settings.canDrawOverlays(activity)
                        )

                        "mostrar" -> {
                            // Non-map arguments count as empty, so every field below takes its
                            // default.
                            val args = (call.arguments as? Map<*, *>) ?: emptyArgs

                            // Defaults are an empty id and label, mood neutro, motion not reduced,
                            // and following the pointer.
                            overlay.noteId = (args["sinapseId"] as? String) ?: ""
                            overlay.label = (args["nome"] as? String) ?: ""
                            overlay.appearance = (args["aparencia"] as? Map<String, Any?>) ?: emptyArgs
                            overlay.mood = (args["humor"] as? String) ?: "neutro"
                            overlay.reduceMotion = (args["reduzirMovimento"] as? Boolean) ?: false
                            overlay.followPointer = (args["seguirMouse"] as? Boolean) ?: true

                            val alerta = args["alerta"] as? Map<*, *>
                            val id = alerta?.get("id") as? String

                            // Alert ids must be 64 lowercase hex characters.
                            overlay.alertId = if (id != null && id.matches(Regex("^[a-f0-9]{64}$"))) id else ""

                            // Alert type defaults to atencao, including when no alerta map is
                            // given.
                            overlay.alertType = (alerta?.get("tipo") as? String) ?: "atencao"
                            // visible is true only when StringUtils.isBlank rejects noteId, so an
                            // empty sinapseId leaves the bubble hidden.
                            overlay.visible = !StringUtils.isBlank(overlay.noteId)

                            // A bubble already shown is rebuilt with the new content where it stands.
                            overlay.hideBubble()
                            if (overlay.visible) overlay.showBubble()

                            result.success(null)
                        }

                        "esconder" -> {
                            // visible is cleared first, so the check below always takes the hide
                            // path.
                            overlay.visible = false

                            if (overlay.visible) overlay.showBubble() else overlay.hideBubble()

                            result.success(null)
                        }

                        "atualizar" -> {
                            // Only mood changes; a missing humor keeps the current mood, and
                            // invalidate redraws the bubble only if one exists.
                            overlay.mood = (call.argument<String>("humor")) ?: overlay.mood

                            overlay.bubble?.invalidate()

                            result.success(null)
                        }

                        else -> result.notImplemented()
                    }
                } catch (e: Exception) {
                    // On any failure the bubble is shown or hidden to match visible as last set,
                    // and the error reports only the exception's class name.
                    if (overlay.visible) overlay.showBubble() else overlay.hideBubble()

                    result.error("sinapse_bolha", e.javaClass.simpleName, null)
                }
            }

            else -> {
                val voice = payload as VoiceCallHandler

                when (call.method) {
                    "start" -> {
                        val id = call.argument<String>("id")

                        // Ids must be exactly 32 lowercase hex characters; a null or malformed id
                        // gets voice_invalid_call. Otherwise start goes ahead only when no start
                        // is pending and neither this handler nor LigacaoVozService has an active
                        // call id; if not, the answer is voice_busy.
                        if (id == null || !id.matches(Regex("^[a-f0-9]{32}$"))) {
                            result.error("voice_invalid_call", null, null)
                        } else if (voice.pendingResult == null && voice.activeCallId == null && LigacaoVozService.activeCallId == null) {
                            // A call starts only while PushNotifications.flutterActive is true.
                            if (!PushNotifications.flutterActive) {
                                result.error("voice_foreground_unavailable", null, null)
                            } else {
                                // The result and id are held until startVoiceService or the permission
                                // answer completes them.
                                voice.pendingResult = result
                                voice.pendingCallId = id

                                // RECORD_AUDIO is checked on every version. BLUETOOTH_CONNECT is
                                // checked only from API 31 (S), where it is a runtime permission.
                                val permissions = mutableListOf<String>()

                                if (ContextCompat.checkSelfPermission(voice.activity, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                                    permissions.add("android.permission.RECORD_AUDIO")
                                }

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(
                                        voice.activity,
                                        "android.permission.BLUETOOTH_CONNECT"
                                    ) != PackageManager.PERMISSION_GRANTED
                                ) {
                                    permissions.add("android.permission.BLUETOOTH_CONNECT")
                                }

                                // With nothing missing, the service starts at once; otherwise the
                                // missing permissions are requested with code 2107, and the held
                                // result waits.
                                if (permissions.isEmpty()) {
                                    voice.startVoiceService()
                                } else {
                                    ActivityCompat.requestPermissions(
                                        voice.activity,
                                        permissions.toTypedArray(),
                                        2107
                                    )
                                }
                            }
                        } else {
                            result.error("voice_busy", null, null)
                        }
                    }

                    "end" -> {
                        // A held start result is failed with voice_ended before the service stops,
                        // so it does not stay unanswered.
                        val pending = voice.pendingResult

                        pending?.error("voice_ended", null, null)

                        voice.pendingResult = null
                        voice.pendingCallId = null

                        voice.stopVoiceService()

                        result.success(null)
                    }

                    "mute" -> {
                        // Mute goes only to the service's current call; with no active call, or a
                        // different one, it succeeds without effect.
                        val callId = voice.activeCallId

                        if (callId == null || LigacaoVozService.activeCallId != callId) {
                            result.success(null)
                        } else {
                            try {
                                val context = voice.activity

                                val serviceIntent = Intent(
                                    voice.activity,
                                    LigacaoVozService::class.java
                                ).apply {
                                    // The update carries the call id and muted, which is true only
                                    // when the argument is Boolean true; any other value unmutes.
                                    action = "cortex.voice.update"

                                    putExtra(
                                        "call_id",
                                        callId
                                    )

                                    putExtra(
                                        "muted",
                                        call.arguments == true
                                    )
                                }

                                // startService can throw, for example IllegalStateException when
                                // the app may not start services; that is reported as
                                // voice_foreground_unavailable.
                                context.startService(serviceIntent)

                                result.success(null)
                            } catch (ex: Exception) {
                                result.error("voice_foreground_unavailable", null, null)
                            }
                        }
                    }

                    "connected" -> {
                        // connected is acknowledged with no further action.
                        result.success(null)
                    }

                    else -> {
                        result.notImplemented()
                    }
                }
            }
        }
    }
}
