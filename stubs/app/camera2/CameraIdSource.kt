// Stands in for camera-pipe's camera id source: the CameraManager provider, threads, and the cached ids under their lock.
package app.camera2

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.channels.ProducerScope

class CameraIdSource(@JvmField val cameraManagerProvider: inject.ValueProvider, @JvmField val threads: threading.CameraThreads) {
    @JvmField val lock = Any()
    @JvmField var cachedIds: List<String>? = null
    // The provider of its CameraIdSourceComponent, where one is given.
    @JvmField var componentProvider: inject.ValueProvider? = null

    // The current camera ids, or null when the CameraManager cannot list them.
    fun currentIds(): List<String>? = try {
        (cameraManagerProvider.get() as CameraManager).cameraIdList.toList()
    } catch (e: Exception) {
        null
    }

    companion object {
        @JvmStatic fun send(scope: ProducerScope<Any?>, ids: Any) {
            scope.trySend(ids)
        }
    }
}
