// Stands in for camera-pipe's awaitClose blocks: each unregisters the availability callback it was given.
package app.util

import android.hardware.camera2.CameraManager
import app.camera2.m0_2

class i0_2(private val kind: Int, private val a: Any?, private val b: Any?) : () -> Unit {
    override fun invoke() {
        val callback = b as CameraManager.AvailabilityCallback
        when (kind) {
            2, 4 -> (a as CameraManager).unregisterAvailabilityCallback(callback)
            3 -> (a as m0_2).Z.unregisterAvailabilityCallback(callback)
            else -> throw IllegalArgumentException("i0_2 kind $kind")
        }
    }
}
