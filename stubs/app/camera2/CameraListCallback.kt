// Stands in for camera-pipe's availability callback: on each change sends the current camera id list once it differs.
package app.camera2

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

class CameraListCallback private constructor(
    private val scope: ProducerScope<Any?>,
    private val monitor: CameraAvailabilityMonitor?,
    private val source: CameraIdSource?,
) : CameraManager.AvailabilityCallback() {
    private var last: List<String>? = null

    constructor(scope: ProducerScope<Any?>, monitor: CameraAvailabilityMonitor) : this(scope, monitor, null)
    constructor(source: CameraIdSource, scope: ProducerScope<Any?>) : this(scope, null, source)

    override fun onCameraAvailable(cameraId: String) = changed()

    override fun onCameraUnavailable(cameraId: String) = changed()

    private fun changed() {
        val ids: List<String>? = if (source != null) {
            source.currentIds().also { synchronized(source.lock) { source.cachedIds = it } }
        } else {
            try { monitor!!.cameraManager.cameraIdList.toList() } catch (e: Exception) { null }
        }
        if (ids == null) return
        synchronized(this) {
            if (ids == last) return
            last = ids
        }
        if (source != null) CameraIdSource.send(scope, ids) else scope.trySend(ids)
    }
}
