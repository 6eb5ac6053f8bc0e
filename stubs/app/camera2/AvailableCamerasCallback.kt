// Stands in for camera-pipe's availability callback: sends the available camera ids each time one comes or goes.
package app.camera2

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

class AvailableCamerasCallback(private val scope: ProducerScope<Any?>) : CameraManager.AvailabilityCallback() {
    private val ids = LinkedHashSet<String>()

    override fun onCameraAvailable(cameraId: String) = update { ids.add(cameraId) }

    override fun onCameraUnavailable(cameraId: String) = update { ids.remove(cameraId) }

    private fun update(change: () -> Boolean) {
        synchronized(ids) {
            if (change()) scope.trySend(ids.toList())
        }
    }
}
