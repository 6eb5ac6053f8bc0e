// Stands in for camera-pipe's availability callback: on each change sends the current camera id list once it differs.
package app.camera2

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

class l0_2 private constructor(
    private val scope: ProducerScope<Any?>,
    private val monitor: m0_2?,
    private val source: t0_2?,
) : CameraManager.AvailabilityCallback() {
    private var last: List<String>? = null

    constructor(scope: ProducerScope<Any?>, monitor: m0_2) : this(scope, monitor, null)
    constructor(source: t0_2, scope: ProducerScope<Any?>) : this(scope, null, source)

    override fun onCameraAvailable(cameraId: String) = changed()

    override fun onCameraUnavailable(cameraId: String) = changed()

    private fun changed() {
        val ids: List<String>? = if (source != null) {
            source.d().also { synchronized(source.f) { source.g = it } }
        } else {
            try { monitor!!.Z.cameraIdList.toList() } catch (e: Exception) { null }
        }
        if (ids == null) return
        synchronized(this) {
            if (ids == last) return
            last = ids
        }
        if (source != null) t0_2.e(scope, ids) else scope.trySend(ids)
    }
}
