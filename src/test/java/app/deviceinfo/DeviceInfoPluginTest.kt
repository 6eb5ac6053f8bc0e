/*
 * Boots a Flutter engine under Robolectric and registers DeviceInfoPlugin with it. It then sends a
 * getDeviceInfo method call on the plugin's channel and checks that the reply map carries the
 * emulated device's model and its SDK level nested under "version".
 */
package app.deviceinfo

import android.os.Build
import org.robolectric.RuntimeEnvironment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceInfoPluginTest {
    @Test
    fun answersItsChannelWithTheDevicesInfo() {
        val engine = FlutterEngine(RuntimeEnvironment.getApplication())
        engine.plugins.add(DeviceInfoPlugin())
        var info: Map<*, *>? = null
        // The assertions read info right after send, so they rely on the reply arriving
        // synchronously. If no reply comes, info stays null and the !! below throws; an error or
        // notImplemented reply fails the test at once.
        engine.dartExecutor.send("dev.fluttercommunity.plus/device_info", MethodCall("getDeviceInfo", null), object : MethodChannel.Result {
            override fun success(value: Any?) { info = value as Map<*, *> }
            override fun error(code: String, message: String?, details: Any?) = throw AssertionError(code)
            override fun notImplemented() = throw AssertionError()
        })
        assertEquals(Build.MODEL, info!!["model"])
        assertEquals(Build.VERSION.SDK_INT, (info!!["version"] as Map<*, *>)["sdkInt"])
    }
}
