// Stands in for camera-pipe's awaitClose blocks: each unregisters the availability callback it was given.
package app.util

import android.hardware.camera2.CameraManager
import app.camera2.CameraAvailabilityMonitor

class UnregisterAvailabilityCallback(private val kind: Int, private val owner: Any?, private val callback: Any?) : () -> Unit {
    override fun invoke() {
        val availabilityCallback = callback as CameraManager.AvailabilityCallback
        when (kind) {
            2, 4 -> (owner as CameraManager).unregisterAvailabilityCallback(availabilityCallback)
            3 -> (owner as CameraAvailabilityMonitor).cameraManager.unregisterAvailabilityCallback(availabilityCallback)
            else -> throw IllegalArgumentException("UnregisterAvailabilityCallback kind $kind")
        }
    }
}
