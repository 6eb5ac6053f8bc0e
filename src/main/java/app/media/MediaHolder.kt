package app.media

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Messenger
import android.os.PowerManager
import android.os.RemoteException
import android.os.Trace
import android.util.Log
import android.util.Pair
import android.util.Range
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import androidx.camera.core.internal.compat.quirk.ImageCaptureFailedForSpecificCombinationQuirk
import androidx.camera.core.internal.compat.quirk.PreviewGreenTintQuirk
import api.ApiClientKey
import apibase.BasePendingResult
import apibase.StatusException
import factory.ClientFactory
import platform.AppInstance
import audiooutput.OffloadSupport
import app.tasks.TaskRunner
import audiosupport.OffloadSupportBuilder
import audiosystem.AudioManagers
import br.com.seldevex.openchatge.R
import camerabase.CameraSetting
import camerabase.DynamicRangeSpec
import cameraimpl.AttachedSurfaceData
import app.camera.CameraInfoImpl as CameraInfoSource
import cameraimpl.CameraSettings
import cameraimpl.ConfigFactory
import cameraimpl.StreamConfig
import cameraimpl.SurfaceSizes
import cameraimpl.UseCaseSettings
import camerapipe.CameraTraceNames
import app.support.ArgumentChecks
import util.Logger as CameraLog
import app.support.StateChecks
import flow.StateCells as StateHolders
import camerautil.TargetNames
import camerautil.UseCaseChecks
import capture.CameraProperties
import capture.UseCaseCameraRequestControl
import capture.CaptureDefaults
import capture.CaptureSessionProxy
import capture.SessionStateHolder
import codec.CodecAdapter
import codec.FrameRenderedRelay
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.BaseGmsClient
import crypto.CryptoData
import diagnostics.AppLogger
import dualprocessing.DualSurfaceProcessorImpl
import emsg.EventMessageData
import executors.DirectExecutors
import extractor.ExtractorSource
import extractor.OutputSink
import extractor.SeekSearchResult
import extractor.TimestampSearcher
import futures.ResultCallback
import geometry.RectUtil
import highspeed.HighSpeedResolver
import hls.MainPlaylist
import hls.MediaPlaylistInfo
import hls.PlaylistParserFactory
import holders.MultiHolder
import holders.MultiRoleHolder
import inject.ValueProvider
import installations.InstallationEntry
import installations.InstallationEntryBuilder
import installations.RegistrationStatus
import lambdas.StabilizationCheck
import mediacommon.BitReader
import app.media.util.MediaUtil
import app.media.util.ByteReader as ParsableBytes
import mediacommon.TimeOffsetAdjuster
import formats.PlaybackAttributes as AudioAttrs
import mediaformat.MediaFormatInfo
import mediaformat.MimeTypeUtil
import messaging.CompatMessenger
import messaging.RpcClient
import mpeg.PackHeaders
import offline.FilteringParser
import org.json.JSONException
import org.json.JSONObject
import pipe.CameraCombinations
import pipe.CheckingMethod
import pipe.CombinationRegistry
import pipe.FeatureSettings
import pipe.SurfaceConfigSource
import player.AudioPlayerBackend
import player.AudioPlayerController
import player.BufferingListener
import player.CompletionListener
import player.ErrorListener
import player.LoadCompleteHandler
import player.PreparedListener
import player.SeekCompleteListener
import player.SoundPoolEntry
import playservices.AvailabilityChecker
import preconditions.Guards
import processing.OutputTarget
import processing.SurfaceOutputHandle
import processing.SurfaceProcessorImpl
import quirks.DeviceQuirks
import rpc.RpcContinuations
import runnables.OneOperandTask
import sessioncallbacks.CallbackList
import sharing.SharedStreamCase
import sound.AudioSettings
import sound.EventLogger
import sources.PlayerSource
import stabilization.StabilizationMode
import streamspec.ConfigPair
import streamspec.StreamSpecResolver
import streamspec.StreamSpecResult
import tasks.TaskHandle
import tasks.CompleteListener
import tasks.TaskContinuation
import tasks.TaskSource
import threading.CameraThreads
import errors.UncheckedFailures
import mpeg.ScrReader
import tsreader.SectionConsumer
import tsreader.SectionParser
import tsreader.TrackIds
import tsreader.TsParser
import tsreader.PmtParser
import upstream.LoadableParser
import video.FrameListener
import zoom.ZoomHandler
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Collections
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * What primary and secondary hold depends on the constructor and kind. Each method casts them to
 * the types its constructor stored, so a method called on a holder built for another purpose
 * throws ClassCastException.
 */
class MediaHolder : ZoomHandler, AudioPlayerBackend, CompleteListener, TimestampSearcher,
    SectionConsumer, ResultCallback, TaskContinuation, PlaylistParserFactory, CodecAdapter {
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    /**
     * Kind 16 nests a MediaHolder of kind 15. Kinds not listed hold the two device quirks.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                this.primary = CaptureSessionProxy()
                this.secondary = StateHolders.create(Unit)
            }

            16 -> {
                val holder = SessionStateHolder()
                holder.state = StateHolders.create(Unit)
                this.primary = holder
                this.secondary = MediaHolder(15)
            }

            18 -> {
                this.primary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                this.secondary = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }

            24 -> {
                val checker = AvailabilityChecker.INSTANCE
                this.primary = SparseIntArray()
                this.secondary = checker
            }

            26 -> {
                this.primary = emptySet<Any?>()
                this.secondary = emptyMap<Any?, Any?>()
            }

            28 -> {
                val stream = ByteArrayOutputStream(512)
                this.primary = stream
                this.secondary = DataOutputStream(stream)
            }

            else -> {
                this.primary = DeviceQuirks.quirks.get(ImageCaptureFailedForSpecificCombinationQuirk::class.java)
                this.secondary = DeviceQuirks.quirks.get(PreviewGreenTintQuirk::class.java)
            }
        }
    }

    constructor(secondaryValue: Any?, primaryValue: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        this.secondary = secondaryValue
        this.primary = primaryValue
    }

    /**
     * Wraps the binder in whichever messenger its descriptor names, so exactly one of primary and
     * secondary is set. Any other descriptor is logged and rejected with RemoteException.
     */
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        this.kind = 8
        val interfaceDescriptor = binder.interfaceDescriptor
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            this.primary = Messenger(binder)
            this.secondary = null
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w(
                    "MessengerIpcClient",
                    "Invalid interface descriptor: " + interfaceDescriptor
                )
                throw RemoteException()
            }
            this.secondary = CompatMessenger(binder)
            this.primary = null
        }
    }

    constructor(str: String?, settings: ClientFactory?, options: ApiClientKey?) {
        this.kind = 14
        this.secondary = str
        this.primary = settings
    }

    constructor(owner: MediaHolder, source: TaskSource) {
        this.kind = 20
        this.primary = source
        this.secondary = owner
    }

    constructor(controller: AudioPlayerController) {
        this.kind = 6
        this.primary = controller
        val mp = MediaPlayer()
        mp.setOnPreparedListener(PreparedListener(controller))
        mp.setOnCompletionListener(CompletionListener(controller))
        mp.setOnSeekCompleteListener(SeekCompleteListener(controller))
        mp.setOnErrorListener(ErrorListener(controller))
        mp.setOnBufferingUpdateListener(BufferingListener())
        mp.setAudioAttributes(controller.audioSettings.toAttributes())
        this.secondary = mp
    }

    constructor(kind: Int, primaryValue: Any?, secondaryValue: Any?) {
        this.kind = kind
        this.primary = primaryValue
        this.secondary = secondaryValue
    }

    constructor(context: Context?, kind: Int) {
        this.kind = kind
        when (kind) {
            23 -> {
                Guards.notNull(context)
                val resources = context!!.resources
                this.primary = resources
                // The package that owns this app's string resources; getStringByName looks names
                // up in it.
                this.secondary =
                    resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }

            else -> this.primary = context?.applicationContext
        }
    }

    constructor(adjuster: TimeOffsetAdjuster) {
        this.kind = 12
        this.primary = adjuster
        this.secondary = ParsableBytes()
    }

    constructor(app: AppInstance) {
        this.kind = 5
        this.secondary = app
    }

    /**
     * On API 35 and later with a loudness holder, the codec joins loudness.first only if there is
     * no controller or the controller accepted it. StateChecks fails when the codec is already in
     * the set.
     */
    constructor(codec: MediaCodec, loudness: MultiHolder?) {
        kind = 27
        primary = codec
        secondary = loudness
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && loudness != null) {
            val loudnessCodecController = loudness.third as LoudnessCodecController?
            if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(codec)) {
                val set = loudness.first as HashSet<MediaCodec>
                StateChecks.check(set.add(codec))
            }
        }
    }

    constructor(provider: ValueProvider, threads: CameraThreads) {
        this.kind = 29
        this.primary = provider
        this.secondary = threads
    }

    constructor(source: SurfaceConfigSource) {
        this.kind = 3
        this.primary = source
        this.secondary = null
    }

    constructor(operation: Job) {
        this.kind = 1
        this.primary = operation
        this.secondary = Dispatchers.Default
    }

    constructor(logger: EventLogger) {
        this.kind = 7
        this.primary = logger
        this.secondary = HashMap<Any?, Any?>()
    }

    constructor(parser: TsParser) {
        this.kind = 13
        this.secondary = parser
        this.primary = BitReader(4, ByteArray(4))
    }

    override fun setOutputSurface2(surface: Surface) {
        (this.primary as MediaCodec).setOutputSurface(surface)
    }

    /**
     * Searches at most 20000 bytes from the current position for MPEG program-stream packs and
     * compares each pack's adjusted SCR with targetTimestamp. Example: at position 1,000,000 of a
     * 1,005,000-byte input, only 5,000 bytes are searched.
     */
    override fun findSyncPoint(input: ExtractorSource, targetTimestamp: Long): SeekSearchResult {
        val position = input.getPosition()
        val bytesToSearch = Math.min(20000L, input.getLength() - position).toInt()
        val buffer = this.secondary as ParsableBytes
        buffer.reset(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch)
        var endOfLastPack = -1
        var startOfLastPack = -1
        // -9223372036854775807 marks "no SCR yet". readScr returns the same value for a pack
        // without a usable SCR, and that pack is skipped without affecting the result.
        var lastScrTime = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            // 442 is 0x1BA, the pack start code. Any other 4-byte word advances one byte, so the
            // scan finds a pack at any offset.
            if (PackHeaders.readCode(buffer.position, buffer.data) != 442) {
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = ScrReader.readScr(buffer)
            if (scr != -9223372036854775807L) {
                val time = (this.primary as TimeOffsetAdjuster).adjustTimestamp(scr)
                // The first SCR in the window is already past the target, so -1 with that time
                // means the target lies before this window. Otherwise the target lies between the
                // previous pack and this one, and the previous pack's offset is returned.
                if (time > targetTimestamp) {
                    if (lastScrTime == -9223372036854775807L) {
                        return SeekSearchResult(-1, time, position)
                    }
                    return SeekSearchResult(0, -9223372036854775807L, position + startOfLastPack)
                }
                startOfLastPack = buffer.position
                // A pack less than 100000 below the target is close enough, and its offset is
                // returned at once.
                if (time + 100000L > targetTimestamp) {
                    return SeekSearchResult(0, -9223372036854775807L, position + startOfLastPack)
                }
                lastScrTime = time
            }
            val limit = buffer.limit
            // Move past the rest of the current pack, stopping at the buffer limit when truncated
            run skipPack@{
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                } else {
                    buffer.skipBytes(9)
                    // The low 3 bits of this byte give the stuffing length, 0 to 7 bytes.
                    val stuffingLength = buffer.readUnsignedByte() and 7
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit)
                    } else {
                        buffer.skipBytes(stuffingLength)
                        if (buffer.bytesLeft() >= 4) {
                            // 443 (0x1BB) is the optional system header, skipped by its 16-bit
                            // length.
                            if (PackHeaders.readCode(buffer.position, buffer.data) == 443) {
                                buffer.skipBytes(4)
                                val headerLength = buffer.readUnsignedShort()
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit)
                                    return@skipPack
                                }
                                buffer.skipBytes(headerLength)
                            }
                            while (buffer.bytesLeft() >= 4) {
                                val code = PackHeaders.readCode(buffer.position, buffer.data)
                                // Stops at the next pack (442), at the end code 441 (0x1B9), or at
                                // a word without the 00 00 01 prefix. Every other start code is a
                                // packet skipped by its 16-bit length, clamped to the buffer
                                // limit.
                                if (code == 442 || code == 441 || code ushr 8 != 1) {
                                    break
                                }
                                buffer.skipBytes(4)
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit)
                                    break
                                }
                                val packetLength = buffer.readUnsignedShort()
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                            }
                        } else {
                            buffer.setPosition(limit)
                        }
                    }
                }
            }
            endOfLastPack = buffer.position
        }
        // Every SCR in the window was below the target. -2 with the last time and the end of the
        // last pack lets the search continue past it. A window with no SCR at all gives NO_RESULT.
        if (lastScrTime != -9223372036854775807L) {
            return SeekSearchResult(-2, lastScrTime, position + endOfLastPack)
        }
        return SeekSearchResult.NO_RESULT
    }

    override fun createSourceWrapper(): LoadableParser<*> {
        return FilteringParser(
            (this.primary as PlaylistParserFactory).createSourceWrapper(),
            (this.secondary as List<*>),
            false
        )
    }

    /**
     * A zero duration counts as unknown, like the -1 that getDuration maps to null.
     */
    override fun isDurationUnknown(): Boolean {
        val duration = getDuration()
        return duration == null || duration == 0
    }

    override fun setPlaybackSpeed(f: Float) {
        val mediaPlayer = this.secondary as MediaPlayer
        mediaPlayer.playbackParams = mediaPlayer.playbackParams.setSpeed(f)
    }

    override fun subscribeToVendorParameters2(list: ArrayList<String>) {
        (this.primary as MediaCodec).subscribeToVendorParameters(list)
    }

    override fun clearExtraData() {
        val buffer = this.secondary as ParsableBytes
        val bytes = MediaUtil.EMPTY_BYTES
        // Points the buffer at the shared empty array, dropping its reference to the earlier data.
        buffer.resetData(bytes.size, bytes)
    }

    override fun unsubscribeFromVendorParameters2(list: ArrayList<String>) {
        (this.primary as MediaCodec).unsubscribeFromVendorParameters(list)
    }

    /**
     * Resolves a stream spec for each new use case and re-resolves the attached ones against the
     * camera's supported combinations. It logs through AppLogger and returns null when a required
     * value is missing, when high-speed and other session types are mixed, when strict frame-rate
     * flags disagree, or when preview stabilization is unsupported in a feature-combo call.
     */
    fun resolveSuggestedStreamSpecs(
        cameraMode: Int,
        cameraInfo: CameraInfoSource,
        newUseCases: ArrayList<*>,
        attachedUseCases: ArrayList<*>,
        cameraConfig: CameraSettings,
        targetFrameRate: Range<*>,
        isFeatureComboInvocation: Boolean
    ): StreamSpecResult? {
        val attachedSurfaces = ArrayList<Any?>()
        val cameraId = cameraInfo.getCameraId()
        val attachedSpecs = LinkedHashMap<Any?, Any?>()
        val surfaceToUseCase = LinkedHashMap<Any?, Any?>()
        // Each attached use case must already have a stream spec and a surface resolution. Its
        // AttachedSurfaceData is mapped back to the use case so specs returned per surface can be
        // reassigned.
        for (item in attachedUseCases) {
            val useCase = item as CameraSetting
            val streamSpec = useCase.attachedStreamSpec
            if (streamSpec == null) {
                AppLogger.failRequirement("Attached stream spec cannot be null for already attached use cases.")
                return null
            }
            val registry = this.secondary as CombinationRegistry?
            if (registry == null) {
                AppLogger.failCheck("Required value was null.")
                return null
            }
            val inputFormat = useCase.currentConfig.getInputFormat()
            val resolution = useCase.getAttachedSurfaceResolution()
            if (resolution == null) {
                AppLogger.failRequirement("Attached surface resolution cannot be null for already attached use cases.")
                return null
            }
            val streamUseCase = useCase.currentConfig.getStreamUseCase()
            val containsKey = (registry.cameraCombinations as Map<Any?, Any?>).containsKey(cameraId)
            ArgumentChecks.check("No such camera id in supported combination list: " + cameraId, containsKey)
            // The map is read again under registry.lock. A null there still aborts with null.
            val combination = synchronized(registry.lock) {
                (registry.cameraCombinations as Map<Any?, Any?>)[cameraId] as CameraCombinations?
            }
            if (combination == null) {
                AppLogger.failRequirement("No such camera id in supported combination list: " + cameraId)
                return null
            }
            val surfaceConfig = combination.transformSurfaceConfig(cameraMode, inputFormat, resolution, streamUseCase)
            val imageFormat = useCase.currentConfig.getInputFormat()
            val surfaceSize = useCase.getAttachedSurfaceResolution()!!
            val dynamicRange = streamSpec.dynamicRange
            val captureTypes = ArrayList<Any?>()
            if (useCase is SharedStreamCase) {
                for (child in useCase.group.useCases as HashSet<CameraSetting>) {
                    captureTypes.add(child.currentConfig.getCaptureType())
                }
            } else {
                captureTypes.add(useCase.currentConfig.getCaptureType())
            }
            val options = streamSpec.options
            val sessionType = useCase.currentConfig.retrieveOption(UseCaseSettings.OPTION_SESSION_TYPE, 0) as Int
            val config = useCase.currentConfig
            val frameRate = config.retrieveOption(
                UseCaseSettings.OPTION_TARGET_FRAME_RATE,
                StreamConfig.UNSPECIFIED_FRAME_RATE
            ) as Range<Int>?
            if (frameRate == null) {
                AppLogger.failRequirement("Required value was null.")
                return null
            }
            val strictValue = useCase.currentConfig.retrieveOption(UseCaseSettings.OPTION_STRICT_FRAME_RATE, false) as Boolean?
            val isStrict = Objects.requireNonNull(strictValue) as Boolean
            val settings = useCase.currentConfig
            val rankSize = useCase.getAttachedSurfaceResolution()!!
            val sizeRank = settings.rankForSize(rankSize)
            val surfaceInfo = AttachedSurfaceData(
                surfaceConfig, imageFormat, surfaceSize, dynamicRange, captureTypes, options,
                sessionType, frameRate, isStrict, sizeRank
            )
            attachedSurfaces.add(surfaceInfo)
            surfaceToUseCase[surfaceInfo] = useCase
            attachedSpecs[useCase] = streamSpec
        }
        val pair = Pair(attachedSpecs, surfaceToUseCase)
        val surfaceMap = pair.second as Map<Any?, Any?>
        val configPairs = StreamSpecResolver.collectConfigs(
            newUseCases,
            cameraConfig.retrieveOption(CameraSettings.OPTION_CONFIG_FACTORY, ConfigFactory.EMPTY) as ConfigFactory,
            this.primary as SurfaceConfigSource,
            targetFrameRate
        )
        val newCameraId = cameraInfo.getCameraId()
        val suggestedSpecs = LinkedHashMap<Any?, Any?>()
        val frameRateLimit: Int
        if (!newUseCases.isEmpty()) {
            val configToUseCase = LinkedHashMap<Any?, Any?>()
            val configToSizes = LinkedHashMap<Any?, Any?>()
            var sensorRect: Rect? = null
            // A missing sensor rect shows up as NullPointerException and is treated as an unknown
            // sensor size, not a failure.
            try {
                sensorRect = cameraInfo.getSensorRect()
            } catch (e: NullPointerException) {
            }
            val sensorSize = if (sensorRect != null) RectUtil.toSize(sensorRect) else null
            val sizeSource = MultiRoleHolder(cameraInfo, sensorSize)
            for (item in newUseCases) {
                val useCase = item as CameraSetting
                val found = configPairs[useCase]
                if (found == null) {
                    AppLogger.failRequirement("Required value was null.")
                    return null
                }
                val configPair = found as ConfigPair
                val merged = useCase.mergeConfigs(cameraInfo, configPair.extendedConfig, configPair.defaultConfig)
                configToUseCase[merged] = useCase
                // Keys are merged configs, so configToUseCase is the only way back from a resolved
                // config to its use case.
                configToSizes[merged] = sizeSource.sizesWithinSensor(merged)
            }
            val stabilizationMode = UseCaseChecks.resolveStabilization(
                newUseCases,
                StabilizationCheck(5, configPairs, cameraInfo)
            )
            val registry = this.secondary as CombinationRegistry?
            if (registry == null) {
                AppLogger.failCheck("Required value was null.")
                return null
            }
            val attachedSurfaceList = ArrayList<Any?>(surfaceMap.keys)
            var hasVideoCapture = false
            for (item in newUseCases) {
                val useCase = item as CameraSetting?
                if (useCase != null && UseCaseChecks.isVideoCase(useCase)) {
                    hasVideoCapture = true
                    break
                }
            }
            val containsKey = (registry.cameraCombinations as Map<Any?, Any?>).containsKey(newCameraId)
            ArgumentChecks.check("No such camera id in supported combination list: " + newCameraId, containsKey)
            val combination = synchronized(registry.lock) {
                (registry.cameraCombinations as Map<Any?, Any?>)[newCameraId] as CameraCombinations?
            }
            if (combination == null) {
                AppLogger.failRequirement("No such camera id in supported combination list: " + newCameraId)
                return null
            }
            val displayInfo = combination.displayInfo
            // The preview size is recomputed under the display lock before the surface sizes are
            // rebuilt. The rebuilt SurfaceSizes carries the new preview size and all other sizes
            // unchanged.
            synchronized(displayInfo.lock) {
                displayInfo.previewSize = displayInfo.computePreviewSize()
            }
            if (combination.surfaceSizes == null) {
                combination.refreshSurfaceSizes()
            } else {
                val previewSize = combination.displayInfo.getPreviewSize()
                val analysisSize = combination.currentSurfaceSizes().analysisSize
                val s720pSizes = combination.currentSurfaceSizes().s720pSizes
                val s1440pSizes = combination.currentSurfaceSizes().s1440pSizes
                val recordSize = combination.currentSurfaceSizes().recordSize
                val maximumSizes = combination.currentSurfaceSizes().maximumSizes
                val maximum4x3Sizes = combination.currentSurfaceSizes().maximum4x3Sizes
                val ultraMaximumSizes = combination.currentSurfaceSizes().ultraMaximumSizes
                val s1080pSizes = combination.currentSurfaceSizes().s1080pSizes
                combination.surfaceSizes = SurfaceSizes(
                    analysisSize, s720pSizes, previewSize, s1440pSizes, recordSize,
                    maximumSizes, maximum4x3Sizes, ultraMaximumSizes, s1080pSizes
                )
            }
            val defaultFps = HighSpeedResolver.DEFAULT_FPS
            val newConfigs: Iterable<Any?> = configToSizes.keys
            val attachedSessionTypes = attachedSurfaceList.map { (it as AttachedSurfaceData).sessionType }
            val newSessionTypes = newConfigs.map {
                (it as UseCaseSettings).retrieveOption(UseCaseSettings.OPTION_SESSION_TYPE, 0) as Int
            }
            val sessionTypes = attachedSessionTypes + newSessionTypes
            // Session type 1 is high-speed. Once any attached or new surface uses it, all must.
            val isHighSpeed = sessionTypes.any { it == 1 }
            if (isHighSpeed && !sessionTypes.isEmpty()) {
                for (sessionType in sessionTypes) {
                    if (sessionType != 1) {
                        AppLogger.failRequirement("All sessionTypes should be high-speed when any of them is high-speed")
                        return null
                    }
                }
            }
            val sizesByConfig: Map<Any?, Any?>
            if (isHighSpeed) {
                val resolver = combination.highSpeedResolver
                // In high-speed mode each config keeps only sizes that every config offers and the
                // high-speed resolver supports. A config can end with an empty list.
                val commonSizes = HighSpeedResolver.commonSizes(configToSizes.values.toList())
                val supportedSizes = ArrayList<Any?>()
                for (size in commonSizes) {
                    if ((resolver.supportedSizes.value as List<*>).contains(size as Size)) {
                        supportedSizes.add(size)
                    }
                }
                sizesByConfig = configToSizes.mapValues { entry ->
                    (entry.value as List<*>).filter { supportedSizes.contains(it as Size) }
                }
            } else {
                sizesByConfig = configToSizes
            }
            val configList = sizesByConfig.keys.toList()
            val configOrder = ArrayList<Int>()
            val priorities = ArrayList<Int>()
            // configOrder holds indices into configList by descending OPTION_PRIORITY, with ties
            // in configList order. Example: priorities [0, 2, 0] give [1, 0, 2].
            for (config in configList) {
                val priority = (config as UseCaseSettings).retrieveOption(UseCaseSettings.OPTION_PRIORITY, 0) as Int
                if (!priorities.contains(priority)) {
                    priorities.add(priority)
                }
            }
            priorities.sort()
            priorities.reverse()
            for (priority in priorities) {
                val iterator = configList.iterator()
                while (iterator.hasNext()) {
                    val config = iterator.next() as UseCaseSettings
                    if (priority == config.retrieveOption(UseCaseSettings.OPTION_PRIORITY, 0) as Int) {
                        configOrder.add(configList.indexOf(config))
                    }
                }
            }
            val dynamicRanges = combination.dynamicRangeResolver.resolve(attachedSurfaceList, configList, configOrder)
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "resolvedDynamicRanges = $dynamicRanges")
            }
            // Image format 4101 on any attached or new surface sets isUltraHdr.
            val isUltraHdr = attachedSurfaceList.any { (it as AttachedSurfaceData).imageFormat == 4101 } ||
                sizesByConfig.keys.any { (it as UseCaseSettings).getInputFormat() == 4101 }
            // Attached and new surfaces must all agree on the strict frame-rate flag. With no
            // surfaces at all it is false.
            var strictFrameRate: Boolean? = null
            for (item in attachedSurfaceList) {
                val strict = (item as AttachedSurfaceData).isStrictFrameRate
                if (strictFrameRate != null && strictFrameRate != strict) {
                    AppLogger.failCheck("All isStrictFpsRequired should be the same")
                    return null
                }
                strictFrameRate = strict
            }
            for (config in configList) {
                val strict = (config as UseCaseSettings).retrieveOption(UseCaseSettings.OPTION_STRICT_FRAME_RATE, false) as Boolean?
                Objects.requireNonNull(strict)
                if (strictFrameRate != null && strictFrameRate != strict) {
                    AppLogger.failCheck("All isStrictFpsRequired should be the same")
                    return null
                }
                strictFrameRate = strict
            }
            val isStrict: Boolean = strictFrameRate ?: false
            var frameRange: Range<Int> = StreamConfig.UNSPECIFIED_FRAME_RATE
            // Attached surfaces are merged first, then new configs in priority order. Each one
            // narrows frameRange through mergeFrameRates using the shared strict flag.
            for (item in attachedSurfaceList) {
                val surfaceRange = (item as AttachedSurfaceData).targetFrameRate
                frameRange = CameraCombinations.mergeFrameRates(surfaceRange, frameRange, isStrict)
            }
            for (index in configOrder) {
                val config = configList[index] as UseCaseSettings
                val configRange = config.retrieveOption(
                    UseCaseSettings.OPTION_TARGET_FRAME_RATE,
                    StreamConfig.UNSPECIFIED_FRAME_RATE
                ) as Range<Int>
                frameRange = CameraCombinations.mergeFrameRates(configRange, frameRange, isStrict)
            }
            val isPreviewStabilization = stabilizationMode == StabilizationMode.PREVIEW
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d(
                    "CXCP",
                    "getSuggestedStreamSpecifications: isPreviewStabilizationSupported = " +
                        combination.isPreviewStabilizationSupported +
                        ", isFeatureComboInvocation = " + isFeatureComboInvocation
                )
            }
            if (isPreviewStabilization && !combination.isPreviewStabilizationSupported && isFeatureComboInvocation) {
                AppLogger.failRequirement("Preview stabilization is not supported by the camera.")
                return null
            }
            // One 10-bit resolved dynamic range raises the bit depth of the whole combination to
            // 10.
            var maxBitDepth = 8
            for (range in dynamicRanges.values) {
                if ((range as DynamicRangeSpec).bitDepth == 10) {
                    maxBitDepth = 10
                    break
                }
            }
            val featureSettings = FeatureSettings(
                cameraMode, maxBitDepth, hasVideoCapture, stabilizationMode, isUltraHdr,
                isHighSpeed, isFeatureComboInvocation, false, frameRange, isStrict
            )
            combination.applyFeatureSettings(featureSettings)
            val resolvedRanges = dynamicRanges.values
            val checkingMethod: CheckingMethod
            if (!isFeatureComboInvocation) {
                checkingMethod = CheckingMethod.WITHOUT_FEATURE_COMBO
            } else {
                // Counts the requested features: HDR range, a 60 fps upper bound, stabilization ON
                // or PREVIEW, and Ultra HDR. Two or more require the feature-combo query. Exactly
                // one tries without it first and retries with it only if resolveSpecs throws
                // IllegalArgumentException. Example: HDR plus 60 fps gives WITH_FEATURE_COMBO.
                var featureCount = if (resolvedRanges.contains(DynamicRangeSpec.HDR_RANGE)) 1 else 0
                val upper = frameRange.upper as Int?
                if (upper != null && upper == 60) {
                    featureCount++
                }
                if (stabilizationMode == StabilizationMode.ON || stabilizationMode == StabilizationMode.PREVIEW) {
                    featureCount++
                }
                if (isUltraHdr) {
                    featureCount++
                }
                checkingMethod = if (featureCount > 1) {
                    CheckingMethod.WITH_FEATURE_COMBO
                } else if (featureCount == 1) {
                    CheckingMethod.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT
                } else {
                    CheckingMethod.WITHOUT_FEATURE_COMBO
                }
            }
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP", "resolveSpecsByCheckingMethod: checkingMethod = $checkingMethod")
            }
            val specs = when (checkingMethod) {
                CheckingMethod.WITHOUT_FEATURE_COMBO -> {
                    // Each branch applies its settings to the combination before resolveSpecs, so
                    // the combination keeps the settings behind the returned result.
                    val settings = featureSettings.copy(requiresFeatureComboQuery = false)
                    combination.applyFeatureSettings(settings)
                    combination.resolveSpecs(settings, attachedSurfaceList, sizesByConfig, configList, configOrder, dynamicRanges)
                }

                CheckingMethod.WITH_FEATURE_COMBO -> {
                    if (isFeatureComboInvocation) {
                        val unspecifiedRange = StreamConfig.UNSPECIFIED_FRAME_RATE
                    }
                    val settings = featureSettings.copy(requiresFeatureComboQuery = true, targetFpsRange = frameRange)
                    combination.applyFeatureSettings(settings)
                    combination.resolveSpecs(settings, attachedSurfaceList, sizesByConfig, configList, configOrder, dynamicRanges)
                }

                CheckingMethod.WITHOUT_FEATURE_COMBO_FIRST_AND_THEN_WITH_IT -> {
                    try {
                        val settings = featureSettings.copy(requiresFeatureComboQuery = false)
                        combination.applyFeatureSettings(settings)
                        combination.resolveSpecs(settings, attachedSurfaceList, sizesByConfig, configList, configOrder, dynamicRanges)
                    } catch (e: IllegalArgumentException) {
                        if (CameraLog.isDebugEnabled("CXCP")) {
                            Log.d(
                                "CXCP",
                                "Failed to find a supported combination without feature combo, trying again with feature combo",
                                e
                            )
                        }
                        val settings = featureSettings.copy(requiresFeatureComboQuery = true)
                        combination.applyFeatureSettings(settings)
                        combination.resolveSpecs(settings, attachedSurfaceList, sizesByConfig, configList, configOrder, dynamicRanges)
                    }
                }
            }
            val newSpecs = specs.newSpecs
            val attachedResults = specs.attachedSpecs
            frameRateLimit = specs.frameRateLimit
            for (entry in configToUseCase.entries) {
                val useCase = entry.value
                val spec = newSpecs[entry.key]
                if (spec == null) {
                    AppLogger.failRequirement("Required value was null.")
                    return null
                }
                suggestedSpecs[useCase] = spec
            }
            // Only results for surfaces that came from attached use cases are copied back; any
            // other key is ignored.
            for (entry in attachedResults.entries) {
                if (surfaceMap.containsKey(entry.key)) {
                    val useCase = surfaceMap[entry.key]
                    if (useCase == null) {
                        AppLogger.failRequirement("Required value was null.")
                        return null
                    }
                    suggestedSpecs[useCase] = entry.value
                }
            }
        } else {
            // With no new use cases nothing is resolved. Attached specs are returned unchanged,
            // and the frame-rate limit is unbounded.
            frameRateLimit = Int.MAX_VALUE
        }
        // On a shared key the newly suggested spec replaces the attached one, because Map.plus
        // keeps the right-hand value.
        val allSpecs = (pair.first as Map<Any?, Any?>) + suggestedSpecs
        return StreamSpecResult(frameRateLimit, allSpecs)
    }

    /**
     * Keeps one SoundPool per distinct AudioAttributes, created on first use with up to 32
     * simultaneous streams. Later calls with equal attributes reuse it.
     */
    fun loadSound(settings: AudioSettings) {
        val audioAttributes = settings.toAttributes()
        val map = this.secondary as HashMap<AudioAttributes, SoundPoolEntry>
        if (!map.containsKey(audioAttributes)) {
            val pool = SoundPool.Builder().setAudioAttributes(audioAttributes)
                .setMaxStreams(32).build()
            (this.primary as EventLogger).info("Create SoundPool with $audioAttributes")
            val entry = SoundPoolEntry(Objects.requireNonNull(pool))
            pool.setOnLoadCompleteListener(LoadCompleteHandler(this, entry))
            map[audioAttributes] = entry
        }
    }

    /**
     * Serialises the scheme id, a NUL, the value, a NUL, a 64-bit duration, a 64-bit id, then the
     * raw message data. The shared stream is reset on each call, so calls must not overlap.
     * DataOutputStream.writeBytes keeps only the low byte of each char.
     */
    fun toBytes(message: EventMessageData): ByteArray? {
        val dataOutputStream = this.secondary as DataOutputStream
        val byteArrayOutputStream = this.primary as ByteArrayOutputStream
        byteArrayOutputStream.reset()
        return try {
            dataOutputStream.writeBytes(message.schemeIdUri)
            dataOutputStream.writeByte(0)
            dataOutputStream.writeBytes(message.value)
            dataOutputStream.writeByte(0)
            dataOutputStream.writeLong(message.durationMs)
            dataOutputStream.writeLong(message.id)
            dataOutputStream.write(message.messageData)
            dataOutputStream.flush()
            byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            // UncheckedFailures.rethrow handles the IOException; null is reached only if it returns.
            UncheckedFailures.rethrow(e)
            null
        }
    }

    /**
     * Offload needs API 29 or later and a known sample rate (-1 is unknown). Everything else is
     * UNSUPPORTED.
     */
    fun getOffloadSupport(format: MediaFormatInfo, attributes: AudioAttrs): OffloadSupport {
        val sampleRate = format.sampleRate
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 29 && sampleRate != -1) {
            val context = this.primary as Context?
            val cached = this.secondary as Boolean?
            val variableRateSupported: Boolean
            // The "offloadVariableRateSupported" query runs once and is cached in secondary.
            // Without a context, false is cached.
            if (cached != null) {
                variableRateSupported = cached
            } else {
                if (context != null) {
                    val parameters = AudioManagers.get(context).getParameters("offloadVariableRateSupported")
                    this.secondary = parameters != null && parameters == "offloadVariableRateSupported=1"
                } else {
                    this.secondary = false
                }
                variableRateSupported = this.secondary as Boolean
            }
            val mimeType = format.sampleMimeType
            val encoding = MimeTypeUtil.getEncoding(mimeType, format.codecs)
            // Encoding 0 means MimeTypeUtil found none. An encoding newer than the running SDK is
            // also unsupported.
            if (encoding != 0 && sdk >= MediaUtil.minSdkForEncoding(encoding)) {
                val channelMask = MediaUtil.channelMaskFor(format.channelCount)
                if (channelMask == 0) {
                    return OffloadSupport.UNSUPPORTED
                }
                val audioFormat: AudioFormat
                // AudioFormat.Builder rejects some rate, mask and encoding combinations with
                // IllegalArgumentException, which is reported as UNSUPPORTED.
                try {
                    audioFormat = AudioFormat.Builder().setSampleRate(sampleRate)
                        .setChannelMask(channelMask)
                        .setEncoding(encoding)
                        .build()
                } catch (e: IllegalArgumentException) {
                    return OffloadSupport.UNSUPPORTED
                }
                if (sdk >= 31) {
                    val playbackOffloadSupport =
                        AudioManager.getPlaybackOffloadSupport(audioFormat, attributes.getPlatformAttributes())
                    // From API 31 the offload level is read: 0 is not supported and 2 is gapless.
                    // Gapless is reported only above API 32.
                    if (playbackOffloadSupport == 0) {
                        return OffloadSupport.UNSUPPORTED
                    }
                    val builder = OffloadSupportBuilder()
                    val gaplessSupported = sdk > 32 && playbackOffloadSupport == 2
                    builder.isFormatSupported = true
                    builder.isGaplessSupported = gaplessSupported
                    builder.isSpeedChangeSupported = variableRateSupported
                    return builder.build()
                }
                // Before API 31 only the boolean check exists, so gapless is never reported.
                if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, attributes.getPlatformAttributes())) {
                    return OffloadSupport.UNSUPPORTED
                }
                val builder = OffloadSupportBuilder()
                builder.isFormatSupported = true
                builder.isSpeedChangeSupported = variableRateSupported
                return builder.build()
            }
            return OffloadSupport.UNSUPPORTED
        }
        return OffloadSupport.UNSUPPORTED
    }

    /**
     * Resolves the installation file lazily, with a second check inside the holder's lock. The
     * file lives in noBackupFilesDir, and a copy found in filesDir is moved there. If the move
     * fails, the filesDir copy is returned for this call.
     */
    fun getInstallationFile(): File {
        if (this.primary as File? == null) {
            synchronized(this) {
                if (this.primary as File? == null) {
                    val str = "PersistedInstallation." + (this.secondary as AppInstance).getPersistenceKey() + ".json"
                    val app = this.secondary as AppInstance
                    app.ensureAlive()
                    val noBackupFilesDir = app.context.noBackupFilesDir
                    val file = File(noBackupFilesDir, str)
                    this.primary = file
                    if (file.exists()) {
                        return this.primary as File
                    }
                    val app2 = this.secondary as AppInstance
                    app2.ensureAlive()
                    val filesDir = app2.context.filesDir
                    val file2 = File(filesDir, str)
                    if (file2.exists() && !file2.renameTo(this.primary as File)) {
                        Log.e(
                            "PersistedInstallation",
                            "Unable to move the file from back up to non back up directory",
                            IOException("Unable to move the file from back up to non back up directory")
                        )
                        return file2
                    }
                }
            }
        }
        return this.primary as File
    }

    /**
     * Returns null when the package has no string of that name (identifier 0).
     */
    fun getStringByName(str: String): String? {
        val packageName = this.secondary as String
        val resources = this.primary as Resources
        val identifier = resources.getIdentifier(str, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * Writes a temp file in filesDir and renames it onto the installation file, so the file is
     * replaced by one rename rather than rewritten in place. JSON and I/O failures are dropped,
     * and the existing file is left as it was.
     */
    fun writeInstallation(entry: InstallationEntry) {
        try {
            val jSONObject = JSONObject()
            jSONObject.put("Fid", entry.fid)
            // Status is stored as the enum ordinal, and readInstallation maps it back through
            // RegistrationStatus.values(). Reordering the enum changes the meaning of files
            // already stored.
            jSONObject.put("Status", entry.status.ordinal)
            jSONObject.put("AuthToken", entry.authToken)
            jSONObject.put("RefreshToken", entry.refreshToken)
            jSONObject.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            jSONObject.put("ExpiresInSecs", entry.expiresInSecs)
            jSONObject.put("FisError", entry.fisError)
            val app = this.secondary as AppInstance
            app.ensureAlive()
            val createTempFile: File = File.createTempFile(
                "PersistedInstallation",
                "tmp",
                app.context.filesDir
            )
            val fileOutputStream = FileOutputStream(createTempFile)
            fileOutputStream.use {
                it.write(jSONObject.toString().toByteArray(charset("UTF-8")))
            }
            if (!createTempFile.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (unused: JSONException) {
        } catch (unused2: IOException) {
        }
    }

    fun notifySessionClosed(str: String) {
        for (callback in (this.secondary as CallbackList).callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onClosed(this.primary as CaptureSessionProxy)
        }
    }

    fun notifyConfigureFailed(str: String) {
        for (callback in (this.secondary as CallbackList).callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onConfigureFailed(this.primary as CaptureSessionProxy)
        }
    }

    fun notifySessionConfigured(str: String) {
        for (callback in (this.secondary as CallbackList).callbacks as List<CameraCaptureSession.StateCallback>) {
            callback.onConfigured(this.primary as CaptureSessionProxy)
        }
    }

    /**
     * The executor overload of openCamera exists from API 28; older releases use the handler. The
     * trace section ends in finally even when openCamera throws.
     */
    @Throws(CameraAccessException::class)
    fun openCamera(str: String, callback: CameraDevice.StateCallback) {
        val threads = this.secondary as CameraThreads
        val cameraManager = (this.primary as ValueProvider).get() as CameraManager
        val sectionName = CameraTraceNames.forCamera(str) + "#openCamera"
        try {
            Trace.beginSection(sectionName)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val executor = threads.executor.value as Executor
                cameraManager.openCamera(str, executor, callback)
            } else {
                cameraManager.openCamera(str, callback, threads.getHandler())
            }
        } finally {
            Trace.endSection()
        }
    }

    /**
     * A missing, unreadable or malformed file reads as an empty object. That gives null ids and
     * tokens, status ATTEMPT_MIGRATION and zero times.
     */
    fun readInstallation(): InstallationEntry {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val bArr = ByteArray(16384)
        val jSONObject: JSONObject = try {
            FileInputStream(getInstallationFile()).use { fileInputStream ->
                while (true) {
                    val read = fileInputStream.read(bArr, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    byteArrayOutputStream.write(bArr, 0, read)
                }
                // ByteArrayOutputStream.toString() decodes with the platform default charset,
                // while writeInstallation writes UTF-8.
                JSONObject(byteArrayOutputStream.toString())
            }
        } catch (unused: IOException) {
            JSONObject()
        } catch (unused2: JSONException) {
            JSONObject()
        }
        val optString: String? = jSONObject.optString("Fid", null)
        val defaultStatus = RegistrationStatus.ATTEMPT_MIGRATION
        val optInt = jSONObject.optInt("Status", defaultStatus.ordinal)
        val optString2: String? = jSONObject.optString("AuthToken", null)
        val optString3: String? = jSONObject.optString("RefreshToken", null)
        val optLong = jSONObject.optLong("TokenCreationEpochInSecs", 0L)
        val optLong2 = jSONObject.optLong("ExpiresInSecs", 0L)
        val optString4: String? = jSONObject.optString("FisError", null)
        val entryFlags = InstallationEntry.DEFAULT_FLAGS
        val builder = InstallationEntryBuilder()
        // The defaults mark both time fields as set (bit 2 for token creation, bit 1 for expiry).
        // The stored values then overwrite them with the same bits, so both time fields are always
        // present.
        builder.tokenCreationEpochInSecs = 0L
        builder.setFlags = (builder.setFlags.toInt() or 2).toByte()
        builder.setStatus(defaultStatus)
        builder.expiresInSecs = 0L
        builder.setFlags = (builder.setFlags.toInt() or 1).toByte()
        builder.fid = optString
        builder.setStatus(RegistrationStatus.values()[optInt])
        builder.authToken = optString2
        builder.refreshToken = optString3
        builder.tokenCreationEpochInSecs = optLong
        val flags = (builder.setFlags.toInt() or 2).toByte()
        builder.expiresInSecs = optLong2
        builder.setFlags = (flags.toInt() or 1).toByte()
        builder.fisError = optString4
        return builder.build()
    }

    fun releaseLock() {
        try {
            (this.secondary as FileLock).release()
            (this.primary as FileChannel).close()
        } catch (unused: IOException) {
            Log.e(
                "CrossProcessLock",
                "encountered error while releasing, ignoring",
                unused
            )
        }
    }

    /**
     * Caches the availability result per minimum version from client.getMinApkVersion(). -1 is the "not cached"
     * marker, so a checker that returns -1 is queried again on every call.
     */
    fun getClientVersion(context: Context, client: BaseGmsClient): Int {
        Guards.notNull(context)
        Guards.notNull(client)
        val minVersion = client.getMinApkVersion()
        val cache = this.primary as SparseIntArray
        // The read and the fill take the lock separately. Two threads that miss at once may both
        // run the check, and the last put wins.
        val cached = synchronized(cache) { cache.get(minVersion, -1) }
        if (cached != -1) {
            return cached
        }
        val cache2 = this.primary as SparseIntArray
        synchronized(cache2) {
            var result = 0
            var index = 0
            while (true) {
                if (index >= cache2.size()) {
                    result = -1
                    break
                }
                val keyAt = cache2.keyAt(index)
                // A 0 already stored for a higher minimum version is reused for this lower one
                // without calling the checker. Example: with {20: 0} cached, a request for 15
                // returns 0. Any other stored value leads to a fresh check.
                if (keyAt > minVersion && cache2.get(keyAt) == 0) {
                    break
                }
                index++
            }
            if (result == -1) {
                result = (this.secondary as AvailabilityChecker).checkAvailability(context, minVersion)
            }
            cache2.put(minVersion, result)
            return result
        }
    }

    fun notifyCompletion(z: Boolean, status: Status) {
        val map = this.primary as Map<Any?, Any?>
        // Both maps are copied under their own locks, so the loops below run without holding them.
        val hashMap = synchronized(map) { HashMap(map) }
        val map2 = this.secondary as Map<Any?, Any?>
        val hashMap2 = synchronized(map2) { HashMap(map2) }
        for (entry in hashMap.entries) {
            if (!z && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as BasePendingResult).forceFailureUnlessReady(status)
        }
        for (entry in hashMap2.entries) {
            // Unless z is true, only entries whose value is true are failed with the status.
            if (!z && !(entry.value as Boolean)) {
                continue
            }
            (entry.key as TaskSource).trySetException(StatusException(status))
        }
    }

    /**
     * A released processor takes no new output, so the handle is closed here instead of being left
     * open.
     */
    override fun onSuccess(result: Any?) {
        when (this.kind) {
            17 -> {
                val output = result as SurfaceOutputHandle
                val processor = (this.secondary as MultiHolder).first as SurfaceProcessorImpl
                if (processor.isReleased.get()) {
                    output.close()
                } else {
                    processor.runSafely(TaskRunner(9, processor, output), OneOperandTask(29, output))
                }
            }

            else -> {
                val output = result as SurfaceOutputHandle
                val processor = (this.secondary as kotlin.Pair<*, *>).second as DualSurfaceProcessorImpl
                if (processor.isReleased.get()) {
                    output.close()
                } else {
                    processor.runSafely(TaskRunner(17, processor, output), OneOperandTask(29, output))
                }
            }
        }
    }

    override fun onTracksFound(adjuster: TimeOffsetAdjuster, output: OutputSink, idGenerator: TrackIds) {
    }

    override fun prepareAsync2() {
        (this.secondary as MediaPlayer).prepareAsync()
    }

    /**
     * Parses a program association section. The first byte must be table id 0 and the next must
     * have its top bit (section syntax indicator) set; any other section is ignored.
     */
    override fun parseProgramTable(data: ParsableBytes) {
        val parser = this.secondary as TsParser
        val readers = parser.readers
        val bits = this.primary as BitReader
        if (data.readUnsignedByte() == 0 && (data.readUnsignedByte() and 0x80) != 0) {
            // Skips the rest of the section header so data sits on the first 4-byte program entry.
            data.skipBytes(6)
            val programCount = data.bytesLeft() / 4
            for (i in 0 until programCount) {
                data.readBytes(bits.data, 0, 4)
                bits.setPosition(0)
                // Each entry is a 16-bit program number, 3 reserved bits and a 13-bit PID. Program
                // number 0 carries a network PID rather than a program map, so that PID is
                // skipped.
                val programNumber = bits.readBits(16)
                bits.skipBits(3)
                if (programNumber == 0) {
                    bits.skipBits(13)
                } else {
                    val pid = bits.readBits(13)
                    // A PID that already has a reader is not added again, so pendingPmtCount
                    // counts each distinct PMT PID once.
                    if (readers.get(pid) == null) {
                        readers.put(pid, SectionParser(PmtParser(parser, pid)))
                        parser.pendingPmtCount++
                    }
                }
            }
            // Unless parser.mode is 2, the reader on PID 0 is removed after this table.
            if (parser.mode != 2) {
                readers.remove(0)
            }
        }
    }

    override fun getMaxZoom(): Float {
        val upper = (this.secondary as Range<*>).upper
        return (upper as Number).toFloat()
    }

    override fun buildZoomRequest(session: UseCaseCameraRequestControl): Deferred<Any?> {
        val keys = arrayListOf<CaptureRequest.Key<*>>(CaptureRequest.CONTROL_ZOOM_RATIO)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            keys.add(CaptureRequest.CONTROL_SETTINGS_OVERRIDE)
        }
        // Also clears the override key on API 34 and later, matching what applyZoom may set.
        return session.removeParameters(keys, CaptureDefaults.DEFAULT)
    }

    override fun flush() {
        (this.primary as MediaCodec).flush()
    }

    override fun applyAudioAttributes(settings: AudioSettings) {
        val mediaPlayer = this.secondary as MediaPlayer
        mediaPlayer.setAudioAttributes(settings.toAttributes())
        if (settings.stayAwake) {
            val context = (this.primary as AudioPlayerController).plugin.context
            // A partial wake lock needs the WAKE_LOCK permission.
            mediaPlayer.setWakeMode(context.applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        }
    }

    override fun getCurrentPosition(): Int? {
        return (this.secondary as MediaPlayer).currentPosition
    }

    override fun getDuration(): Int? {
        val duration = (this.secondary as MediaPlayer).duration
        if (duration == -1) {
            return null
        }
        return duration
    }

    override fun getInputBuffer(i: Int): ByteBuffer? {
        return (this.primary as MediaCodec).getInputBuffer(i)
    }

    override fun getOutputBuffer(i: Int): ByteBuffer? {
        return (this.primary as MediaCodec).getOutputBuffer(i)
    }

    override fun getOutputFormat(): MediaFormat {
        return (this.primary as MediaCodec).outputFormat
    }

    override fun queueSecureInput(i: Int, crypto: CryptoData, j: Long, i2: Int) {
        (this.primary as MediaCodec).queueSecureInputBuffer(
            i,
            0,
            crypto.frameworkCryptoInfo,
            j,
            i2
        )
    }

    override fun getMinZoom(): Float {
        val lower = (this.secondary as Range<*>).lower
        return (lower as Number).toFloat()
    }

    override fun seekPosition(i: Int) {
        (this.secondary as MediaPlayer).seekTo(i)
    }

    override fun queueInput(i: Int, i2: Int, j: Long, i3: Int) {
        (this.primary as MediaCodec).queueInputBuffer(i, 0, i2, j, i3)
    }

    override fun releaseOutput(i: Int) {
        (this.primary as MediaCodec).releaseOutputBuffer(i, false)
    }

    override fun detachOutputSurface2() {
        (this.primary as MediaCodec).detachOutputSurface()
    }

    override fun releaseOutputAt(i: Int, j: Long) {
        (this.primary as MediaCodec).releaseOutputBuffer(i, j)
    }

    /**
     * Timeout 0 returns -1 at once when no input buffer is free.
     */
    override fun dequeueInput(): Int {
        return (this.primary as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun onComplete(task: TaskHandle) {
        ((this.secondary as MediaHolder).secondary as MutableMap<Any?, Any?>).remove(this.primary as TaskSource)
    }

    override fun setDataSource(source: PlayerSource) {
        // Resetting first lets a player in any state accept a new data source.
        reset()
        source.applyTo(this.secondary as MediaPlayer)
    }

    override fun pause() {
        (this.secondary as MediaPlayer).pause()
    }

    override fun setVolume2(f: Float, f2: Float) {
        (this.secondary as MediaPlayer).setVolume(f, f2)
    }

    override fun createSourceFromPath(mainPlaylist: MainPlaylist, mediaPlaylist: MediaPlaylistInfo): LoadableParser<*> {
        return FilteringParser(
            (this.primary as PlaylistParserFactory).createSourceFromPath(mainPlaylist, mediaPlaylist),
            (this.secondary as List<*>),
            false
        )
    }

    /**
     * For kind 6 the player is reset before release. For a codec, stop runs only on API 30 to 32.
     * The finally block releases the codec even if stop throws, unregistering it from the loudness
     * holder first on API 35 and later.
     */
    override fun release() {
        when (this.kind) {
            6 -> {
                val mediaPlayer = this.secondary as MediaPlayer
                mediaPlayer.reset()
                mediaPlayer.release()
            }

            else -> {
                val loudness = this.secondary as MultiHolder?
                val codec = this.primary as MediaCodec
                try {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= Build.VERSION_CODES.R && sdkInt < Build.VERSION_CODES.TIRAMISU) {
                        codec.stop()
                    }
                } finally {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && loudness != null) {
                        loudness.unregisterCodec(codec)
                    }
                    codec.release()
                }
            }
        }
    }

    override fun reset() {
        (this.secondary as MediaPlayer).reset()
    }

    /**
     * The ratio must lie within [min, max] inclusive; otherwise failRequirement is logged and null
     * returned. On API 34 and later, the zoom settings override (1) is requested only when the
     * camera lists it.
     */
    override fun applyZoom(f: Float, session: UseCaseCameraRequestControl): Deferred<Any?>? {
        val minZoom = getMinZoom()
        if (f <= getMaxZoom() && minZoom <= f) {
            val parameters = mutableMapOf<CaptureRequest.Key<*>, Any>(CaptureRequest.CONTROL_ZOOM_RATIO to f)
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 34) {
                val metadata = (this.primary as CameraProperties).metadata
                val overrides = metadata.get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES)
                if (overrides != null && overrides.contains(1)) {
                    parameters[CaptureRequest.CONTROL_SETTINGS_OVERRIDE] = 1
                }
            }
            return UseCaseCameraRequestControl.submitParameters(session, parameters)
        }
        AppLogger.failRequirement("Failed requirement.")
        return null
    }

    override fun setLooping(z: Boolean) {
        (this.secondary as MediaPlayer).isLooping = z
    }

    override fun setParameters(bundle: Bundle?) {
        (this.primary as MediaCodec).setParameters(bundle)
    }

    override fun start() {
        // Starts playback through the speed. MediaPlayer.setPlaybackParams with a non-zero speed
        // starts a prepared player and applies the controller's current rate.
        this.setPlaybackSpeed((this.primary as AudioPlayerController).playbackRate)
    }

    override fun stop() {
        (this.secondary as MediaPlayer).stop()
    }

    /**
     * INFO_OUTPUT_BUFFERS_CHANGED is swallowed here, so callers never see it.
     * Timeout 0 never blocks; -1 means try again.
     */
    override fun dequeueOutput(bufferInfo: MediaCodec.BufferInfo): Int {
        var dequeueOutputBuffer: Int
        do {
            dequeueOutputBuffer = (this.primary as MediaCodec).dequeueOutputBuffer(bufferInfo, 0L)
        } while (dequeueOutputBuffer == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
        return dequeueOutputBuffer
    }

    override fun then(task: TaskHandle): Any? {
        val rpc = this.primary as RpcClient
        val bundle = this.secondary as Bundle
        // A failed task is passed through unchanged. A successful result containing
        // "google.messenger" sends the same bundle again through rpc; any other result is returned
        // as is.
        if (!task.isSuccessful()) {
            return task
        }
        val result = task.getResult() as Bundle?
        return if (result != null && result.containsKey("google.messenger")) {
            rpc.sendRequest(bundle).continueWith(DirectExecutors.INSTANCE, RpcContinuations.INSTANCE)
        } else task
    }

    override fun setScalingMode(i: Int) {
        (this.primary as MediaCodec).setVideoScalingMode(i)
    }

    override fun getActiveArraySize(): Rect {
        val metadata = (this.primary as CameraProperties).metadata
        // Throws NullPointerException when the metadata lacks the active array size.
        return metadata.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!
    }

    override fun setFrameRenderedListener(listener: FrameListener, handler: Handler) {
        (this.primary as MediaCodec).setOnFrameRenderedListener(
            FrameRenderedRelay(this, listener, 1),
            handler
        )
    }

    override fun onFailure(th: Throwable) {
        when (this.kind) {
            17 -> {
                val targets = (this.primary as OutputTarget).targets
                // A cancelled VideoCapture request (targets 2) is expected and logged at debug
                // level only.
                if (targets == 2 && th is CancellationException) {
                    CameraLog.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CameraLog.warn(
                        "SurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets),
                        th
                    )
                }
            }

            else -> {
                val targets = (this.primary as OutputTarget).targets
                if (targets == 2 && th is CancellationException) {
                    CameraLog.debug("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
                } else {
                    CameraLog.warn(
                        "DualSurfaceProcessorNode",
                        "Downstream node failed to provide Surface. Target: " + TargetNames.describe(targets),
                        th
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Serialises work across processes with an exclusive lock on generatefid.lock; lock()
         * blocks until it is granted. IOException, Error and OverlappingFileLockException are
         * logged, resources already opened are released, and null is returned.
         * OverlappingFileLockException means this process already holds an overlapping lock. Other
         * throwables propagate.
         */
        @JvmStatic
        fun createCrossProcessLock(context: Context): MediaHolder? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                // Kind 0 with the channel in primary and the lock in secondary is the layout
                // releaseLock expects.
                return MediaHolder(0, channel, lock)
            } catch (error: Throwable) {
                if (error !is IOException && error !is Error && error !is OverlappingFileLockException) {
                    throw error
                }
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    error
                )
                if (lock != null) {
                    try {
                        lock.release()
                    } catch (unused2: IOException) {
                    }
                }
                if (channel != null) {
                    try {
                        channel.close()
                    } catch (unused3: IOException) {
                    }
                }
                return null
            }
        }
    }
}
