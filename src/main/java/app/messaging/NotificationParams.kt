/*
 * Wraps one untyped value behind an integer kind tag and exposes many unrelated interfaces over
 * it. Each method casts value to the one type it needs, so a method works only on an instance
 * built by the matching constructor. The largest group reads a message Bundle: getString resolves
 * a key, the typed getters parse its text, and getLocalizedString combines literal text with
 * string resources and format arguments. Other methods send telemetry over a binder, merge child
 * track groups once every child is prepared, update a priority cell with a compare-and-set loop,
 * forward buffers to a MediaCodec, or describe a single fixed segment.
 */
package app.messaging

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.media.MediaCodec
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_SATELLITE
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkCapabilities.TRANSPORT_WIFI_AWARE
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import atomic.AtomicValue
import characteristics.CharacteristicsCompat
import camerasettings.CameraSettings
import codec.BufferEnqueuer
import concurrency.Atomics
import config.Config
import config.ConfigProvider
import crypto.CryptoData
import flow.StateCell
import flow.StateCells
import flowinternal.Symbols
import format.FormatConstants
import app.media.common.TrackGroup as TrackGroupInfo
import functions.RequestFunction
import htmlprint.HtmlRenderCallback
import initializers.DeferredInitializer
import inject.ValueProvider
import lifecycle.CreationState
import lifecycle.Creator
import diagnostics.AppLogger
import media.LoadCallback
import media.Loadable
import media.Period
import media.TrackGroupList
import merging.LoadSettings
import merging.MergedPeriod
import parcels.ParcelHelper
import app.telemetry.ClientNotificationTelemetryClient
import app.telemetry.ClientNotificationTelemetryProxy
import app.telemetry.ClientTelemetryClient
import app.telemetry.ClientTelemetryProxy
import pool.ConnectionStore
import priority.IdlePriority
import priority.LockedPriority
import priority.PriorityGroup
import priority.PriorityHandler
import priority.PriorityItem
import priority.PriorityRequest
import priority.ResettablePriority
import requests.ReportRequest
import scheduling.SharedTasks
import segments.SegmentIndex
import settings.SettingsDefaults
import state.ChannelInfo
import state.StateHolder
import tasks.TaskSource
import tasks.RemoteOperation
import telemetrymodel.TelemetryRecord
import threads.NamedThreadFactory
import thresholds.Thresholds
import uri.SegmentUri
import java.io.File
import java.io.IOException
import java.util.Arrays
import java.util.MissingFormatArgumentException
import java.util.UUID
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONException

/**
 * The meaning of value is set by the constructor used. Calling a method meant for another kind
 * fails with a ClassCastException at its cast, or with a NullPointerException where a non-null
 * cast meets a null value.
 */
class NotificationParams : Holder, SegmentIndex, LoadCallback, ValueProvider, PriorityHandler, ConfigProvider,
    BufferEnqueuer, RemoteOperation {
    /**
     * Set exactly once by each constructor; among the methods, only accept() branches on it.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable after construction; setValueIfAbsent can fill it later when it is still null.
     */
    @JvmField
    var value: Any? = null

    /**
     * Uses a marker file in the no-backup directory, which Android excludes from backups. A
     * restored install therefore has stored preferences but no marker, and the stored state is
     * cleared once.
     */
    constructor(context: Context) {
        kind = 15
        val appIdPreferences: SharedPreferences =
            context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        value = appIdPreferences
        val backupFlagFile = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!backupFlagFile.exists()) {
            try {
                // createNewFile returns true only for the call that actually created the file, so
                // the clear runs at most once while the marker exists.
                if (backupFlagFile.createNewFile() && synchronized(this) {
                    !appIdPreferences.all.isEmpty()
                }) {
                    Log.i("FirebaseMessaging", "App restored, clearing state")
                    synchronized(this) {
                        // commit writes synchronously, so the clear is on disk before the
                        // constructor returns.
                        appIdPreferences.edit().clear().commit()
                    }
                }
            } catch (e: IOException) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    /**
     * The flag is not used, and value stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Picks a starting value by kind; any kind without its own branch, such as 3, gets
     * AtomicInteger(0).
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> value = StateCells.create(IdlePriority)
            8 -> value = LoadSettings(5, 1.0f, false)
            10 -> value = SparseArray<Any?>()
            17 -> value = ConnectionStore(SharedTasks.INSTANCE)
            22 -> value = SettingsDefaults.DEFAULT
            else -> value = AtomicInteger(0)
        }
    }

    constructor(config: Config) {
        kind = 20
        value = config
    }

    constructor(enabled: Boolean) {
        kind = 29
        value = AtomicBoolean(enabled)
    }

    constructor(kind: Int, value: Any?) {
        this.kind = kind
        this.value = value
    }

    /**
     * Bundle's copy constructor copies the mappings, so keys added to or removed from the caller's
     * bundle later are not seen here.
     */
    constructor(data: Bundle) {
        kind = 14
        this.value = Bundle(data)
    }

    constructor(settings: CameraSettings?, thresholds: Thresholds?, cameraCharacteristics: CharacteristicsCompat?) {
        kind = 0
        value = settings
        val initializer = DeferredInitializer(10, this)
        lazy(initializer)
    }

    /**
     * The creator is not stored; the atomic starts at PENDING and is later swapped by markCreated.
     */
    constructor(creator: Creator) {
        kind = 28
        value = Atomics.atomicOf(CreationState.PENDING)
    }

    /**
     * With zero core threads and a SynchronousQueue, each task is handed straight to an idle or a
     * new thread; idle threads end after 60 seconds.
     */
    constructor(threadFactory: NamedThreadFactory) {
        kind = 27
        val queue = SynchronousQueue<Runnable>()
        val unit = TimeUnit.SECONDS
        value = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, unit, queue, threadFactory)
    }

    val defaultCount: Int
        get() = 1

    override fun maybeThrowError() = Unit

    override fun isExplicit(): Boolean = true

    /**
     * Together with the overrides below, this describes one segment with index 0, starting at time
     * 0 and lasting the whole period.
     */
    override fun getFirstSegmentIndex(): Long = 0L

    override fun getSegmentCount(periodDurationUs: Long): Long = 1L

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUs: Long): Long = 1L

    fun handle(period: Period?) = Unit

    fun release(period: Period?) = Unit

    suspend fun shutdownForResult() {
        throw NullPointerException()
        if (!(value as AtomicValue).compareAndSet(CreationState.PENDING, CreationState.CREATING)) {
            throw NullPointerException()
        }
    }

    /**
     * Accepts "1" or any casing of "true"; a missing key gives parseBoolean(null), which is false.
     * "TRUE" gives true, "yes" gives false.
     */
    fun getBoolean(key: String): Boolean {
        val text = getString(key)
        return "1" == text || java.lang.Boolean.parseBoolean(text)
    }

    fun getChannelInfo(): ChannelInfo? = null

    /**
     * Only valid for kind 6, whose value is a StateCell.
     */
    fun getCurrentState(): PriorityItem? = (value as StateCell).current() as PriorityItem?

    fun getStateHolder(): StateHolder? = value as StateHolder?

    fun getInteger(key: String): Int? {
        // A missing or empty value returns null without logging; only text that fails to parse,
        // such as "12a", is logged.
        val text = getString(key)
        if (!TextUtils.isEmpty(text)) {
            try {
                return Integer.parseInt(text)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix(key) + "(" + text + ") into an int"
                )
                return null
            }
        }
        return null
    }

    fun getJSONArray(key: String): JSONArray? {
        val text = getString(key)
        // Same pattern as getInteger: empty text returns null silently, malformed JSON is logged
        // and also returns null.
        if (!TextUtils.isEmpty(text)) {
            try {
                return JSONArray(text)
            } catch (e: JSONException) {
                Log.w(
                    "NotificationParams",
                    "Malformed JSON for key " + stripNotificationPrefix(key) + ": " + text + ", falling back to default"
                )
                return null
            }
        }
        return null
    }

    /**
     * Expects exactly three entries: a color string, then two ints. For ["#FF0000",100,200] the
     * result is the parsed color followed by 100 and 200; optInt turns non-numeric entries into 0.
     */
    fun getLightSettings(): IntArray? {
        val array = getJSONArray("gcm.n.light_settings") ?: return null
        val settings = IntArray(3)
        try {
            if (array.length() != 3) {
                throw JSONException("lightSettings don't have all three fields")
            }
            // parseColor throws IllegalArgumentException for an unknown color string, which the
            // second catch handles.
            val parseColor = Color.parseColor(array.optString(0))
            // This one parsed value is also rejected, with its own message.
            if (parseColor == -16777216) {
                throw IllegalArgumentException("Transparent color is invalid")
            }
            settings[0] = parseColor
            settings[1] = array.optInt(1)
            settings[2] = array.optInt(2)
            return settings
        } catch (e: JSONException) {
            Log.w("NotificationParams", "LightSettings is invalid: " + array + ". Skipping setting LightSettings")
        } catch (e: IllegalArgumentException) {
            Log.w(
                "NotificationParams",
                "LightSettings is invalid: " + array + ". " + e.message + ". Skipping setting LightSettings"
            )
        }
        return null
    }

    /**
     * Each element is converted with optString, so [5,"x"] becomes ["5","x"].
     */
    fun getLocArgs(key: String): Array<out Any?>? {
        val array = getJSONArray(key + "_loc_args") ?: return null
        val length = array.length()
        val args = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            args[i] = array.optString(i)
        }
        return args
    }

    fun getLocKey(key: String): String? = getString(key + "_loc_key")

    /**
     * Same parse-or-null handling as getInteger, but for a long under a fixed key.
     */
    fun getEventTime(): Long? {
        val text = getString("gcm.n.event_time")
        if (!TextUtils.isEmpty(text)) {
            try {
                return java.lang.Long.parseLong(text)
            } catch (e: NumberFormatException) {
                Log.w(
                    "NotificationParams",
                    "Couldn't parse value of " + stripNotificationPrefix("gcm.n.event_time") + "(" + text + ") into a long"
                )
                return null
            }
        }
        return null
    }

    /**
     * Resolution order: literal text under key wins; otherwise the string resource named by key +
     * "_loc_key" is used, formatted with key + "_loc_args" when that array exists.
     */
    fun getLocalizedString(resources: Resources, packageName: String?, key: String): String? {
        val text = getString(key)
        if (!TextUtils.isEmpty(text)) {
            return text
        }
        val locKey = getLocKey(key)
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val identifier = resources.getIdentifier(locKey, "string", packageName)
        // getIdentifier returns 0 when no resource of that name and type exists in the package.
        if (identifier == 0) {
            Log.w(
                "NotificationParams",
                stripNotificationPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
            )
            return null
        }
        // Without an args array, the resource is returned unformatted.
        val args = getLocArgs(key) ?: return resources.getString(identifier)
        try {
            return resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w(
                "NotificationParams",
                "Missing format argument for " + stripNotificationPrefix(key) + ": " + Arrays.toString(args) +
                    " Default value will be used.",
                e
            )
            return null
        }
    }

    fun getUuid(): UUID = FormatConstants.DEFAULT_UUID

    // Falls back to the "gcm.notification." form of a "gcm.n." key when only that one is present.
    fun getString(key: String): String? {
        val bundle = value as Bundle
        var resolvedKey = key
        // The fallback is tried only when the exact key is missing. "gcm.n.title" then becomes
        // "gcm.notification.title"; if neither key exists, getString returns null.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            val alternateKey = if (!key.startsWith("gcm.n.")) {
                key
            } else {
                key.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternateKey)) {
                resolvedKey = alternateKey
            }
        }
        return bundle.getString(resolvedKey)
    }

    /**
     * At least two entries are needed. [0,500,250] becomes three longs, and optLong turns
     * non-numeric entries into 0.
     */
    fun getVibrateTimings(): LongArray? {
        val array = getJSONArray("gcm.n.vibrate_timings") ?: return null
        try {
            if (array.length() <= 1) {
                throw JSONException("vibrateTimings have invalid length")
            }
            val length = array.length()
            val timings = LongArray(length)
            for (i in 0 until length) {
                timings[i] = array.optLong(i)
            }
            return timings
        } catch (e: JSONException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        } catch (e: NumberFormatException) {
            Log.w(
                "NotificationParams",
                "User defined vibrateTimings is invalid: " + array + ". Skipping setting vibrateTimings."
            )
            return null
        }
    }

    /**
     * Kind 25 sends a ReportRequest through the notification telemetry service; every other kind
     * sends a TelemetryRecord. Both write the request into the parcel returned by service.a() and
     * send it with transaction code 1.
     */
    override fun accept(client: Any?, result: Any?) {
        val operation = result as TaskSource
        when (kind) {
            25 -> {
                val service = (client as ClientNotificationTelemetryClient).getService() as ClientNotificationTelemetryProxy
                val request = value as ReportRequest
                val parcel = service.a()
                ParcelHelper.writeParcelable(parcel, request)
                try {
                    // The call is one-way and no reply parcel is passed. The parcel is
                    // recycled even when transact throws; then setResult is skipped and the
                    // exception propagates.
                    service.c.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                } finally {
                    parcel.recycle()
                }
                operation.setResult(null)
            }
            else -> {
                val service = (client as ClientTelemetryClient).getService() as ClientTelemetryProxy
                val request = value as TelemetryRecord
                val parcel = service.a()
                ParcelHelper.writeParcelable(parcel, request)
                try {
                    service.c.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
                } finally {
                    parcel.recycle()
                }
                operation.setResult(null)
            }
        }
    }

    fun reportHtmlError(message: String?) {
        // The error text and the job's id are sent as the arguments map of an "onHtmlError" call
        // on the plugin's channel.
        val job = (value as HtmlRenderCallback).job
        val plugin = job.plugin
        val arguments = HashMap<String, Any?>()
        arguments["error"] = message
        arguments["job"] = job.jobId
        plugin.channel.invokeMethod("onHtmlError", arguments)
    }

    override fun getTimeUs(segmentIndex: Long): Long = 0L

    /**
     * Called once per child; only the call that drops pendingChildren to zero or below merges. The
     * first pass counts groups to size the array, the second copies them in child order. Children
     * with 2 and 3 groups fill slots 0–1 and then 2–4.
     */
    fun visitMethodEnd() {
        val merged = value as MergedPeriod
        if (--merged.pendingChildren > 0) {
            return
        }
        var total = 0
        for (child in merged.children) {
            child.checkPrepared()
            total += child.trackGroups.length
        }
        val groups = arrayOfNulls<TrackGroupInfo>(total)
        var index = 0
        for (child in merged.children) {
            child.checkPrepared()
            val count = child.trackGroups.length
            var groupIndex = 0
            while (groupIndex < count) {
                child.checkPrepared()
                groups[index] = child.trackGroups.get(groupIndex)
                groupIndex++
                index++
            }
        }
        // trackGroups is set before onPrepared, so the callback sees the merged list.
        merged.trackGroups = TrackGroupList(groups)
        merged.callback.onPrepared(merged)
    }

    /**
     * Keeps only "from" and keys starting with "google.c.a.". {from, google.c.a.e, gcm.n.title}
     * becomes {from, google.c.a.e}. The loop reads the original's keys and removes from the copy,
     * so no set is changed while it is being iterated.
     */
    fun getAnalyticsParams(): Bundle {
        val bundle = value as Bundle
        val analyticsParams = Bundle(bundle)
        for (key in bundle.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                analyticsParams.remove(key)
            }
        }
        return analyticsParams
    }

    fun markCreated() {
        val state = value as AtomicValue
        if (AtomicValue.UPDATER.getAndSet(state, CreationState.CREATED) == CreationState.CREATING) {
            throw NullPointerException()
        }
    }

    override fun flush() = Unit

    /**
     * Delegates to the stored provider; with no provider it calls AppLogger.fail and returns null.
     */
    override fun get(): Any? {
        val provider = value as ValueProvider?
        if (provider != null) {
            return provider.get()
        }
        AppLogger.fail()
        return null
    }

    override fun getConfig(): Config = value as Config

    /**
     * Input offset is always 0; the encryption layout comes from the CryptoData's framework info.
     */
    override fun queueSecureInputBuffer(index: Int, cryptoData: CryptoData, presentationTimeUs: Long, flags: Int) {
        (value as MediaCodec).queueSecureInputBuffer(index, 0, cryptoData.frameworkCryptoInfo, presentationTimeUs, flags)
    }

    /**
     * An idle or resettable current item is always replaced by state. A PriorityGroup is replaced
     * only by a strictly higher priority: current 3 with new 5 becomes 5, with new 3 it stays. A
     * LockedPriority is kept, and any other type throws.
     */
    fun updateState(state: PriorityItem) {
        val cell = value as StateCell
        var current: Any?
        var next: Any?
        do {
            current = cell.current()
            val currentItem = current as PriorityItem?
            next = currentItem
            if (if (next is ResettablePriority) false else next != IdlePriority) {
                if (next !is PriorityGroup) {
                    if (next !is LockedPriority) {
                        throw NoWhenBranchMatchedException()
                    }
                } else if (state.priority > next.priority) {
                    next = state
                }
            } else {
                next = state
            }
            // Nulls on either side are passed to casState as Symbols.NULL.
            val nullSymbol = Symbols.NULL
            if (current == null) {
                current = nullSymbol
            }
            if (next == null) {
                next = nullSymbol
            }
        } while (!cell.casState(current, next))
    }

    /**
     * Same forwarding as queueSecureInputBuffer, with offset 0 and the given size.
     */
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (value as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    /**
     * Reports the merged period to its callback, not the child source that asked.
     */
    override fun onContinueLoading(source: Loadable?) {
        val merged = value as MergedPeriod
        merged.callback.onContinueLoading(merged)
    }

    /**
     * The single segment spans the full period, so its duration equals periodDurationUs.
     */
    override fun getDurationUs(segmentIndex: Long, periodDurationUs: Long): Long = periodDurationUs

    override fun getSegmentIndex(timeUs: Long, periodDurationUs: Long): Long = 0L

    override fun getNextAvailableTimeUs(periodDurationUs: Long, nowUs: Long): Long = -9223372036854775807L

    /**
     * Every index maps to the same stored URI, or to null when value is null.
     */
    override fun getSegmentUri(segmentIndex: Long): SegmentUri? = value as SegmentUri?

    override fun process(request: PriorityRequest?): Any? = (value as RequestFunction).invoke(request)

    /**
     * The bundle is passed unchanged to the stored codec.
     */
    override fun setParameters(bundle: Bundle?) {
        (value as MediaCodec).setParameters(bundle)
    }

    override fun shutdown() = Unit

    override fun start() = Unit

    override fun getFirstAvailableSegmentIndex(periodDurationUs: Long, nowUs: Long): Long = 0L

    companion object {
        @JvmStatic
        fun getTransportNames(capabilities: NetworkCapabilities?): ArrayList<String> {
            val list = ArrayList<String>()
            if (capabilities == null || !capabilities.hasCapability(NET_CAPABILITY_INTERNET)) {
                list.add("none")
                return list
            }
            if (capabilities.hasTransport(TRANSPORT_WIFI) || capabilities.hasTransport(TRANSPORT_WIFI_AWARE)) {
                list.add("wifi")
            }
            if (capabilities.hasTransport(TRANSPORT_ETHERNET)) {
                list.add("ethernet")
            }
            if (capabilities.hasTransport(TRANSPORT_VPN)) {
                list.add("vpn")
            }
            if (capabilities.hasTransport(TRANSPORT_CELLULAR)) {
                list.add("mobile")
            }
            if (capabilities.hasTransport(TRANSPORT_BLUETOOTH)) {
                list.add("bluetooth")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
                capabilities.hasTransport(TRANSPORT_SATELLITE)
            ) {
                list.add("satellite")
            }
            // Internet access through a transport not listed above gives ["other"].
            if (list.isEmpty() && capabilities.hasCapability(NET_CAPABILITY_INTERNET)) {
                list.add("other")
            }
            if (list.isEmpty()) {
                list.add("none")
            }
            return list
        }

        @JvmStatic
        fun isNotificationMessage(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun setValueIfAbsent(params: NotificationParams, provider: ValueProvider?) {
            if (params.value == null) {
                params.value = provider
                return
            }
            AppLogger.fail()
        }

        @JvmStatic
        fun stripNotificationPrefix(key: String): String {
            return if (key.startsWith("gcm.n.")) {
                key.substring(6)
            } else {
                key
            }
        }
    }
}
