// Stands in for camera-pipe's camera id source: the CameraManager provider (a), threads (b), cached ids (g under lock f).
package app.camera2

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

class t0_2(@JvmField val a: inject.ValueProvider, @JvmField val b: threading.CameraThreads) {
    @JvmField val f = Any()
    @JvmField var g: List<String>? = null
    // The provider of its CameraIdSourceComponent, where one is given.
    @JvmField var d: inject.ValueProvider? = null

    // The current camera ids, or null when the CameraManager cannot list them.
    fun d(): List<String>? = try {
        (a.get() as CameraManager).cameraIdList.toList()
    } catch (e: Exception) {
        null
    }

    companion object {
        @JvmStatic fun e(scope: ProducerScope<Any?>, ids: Any) {
            scope.trySend(ids)
        }
    }
}
