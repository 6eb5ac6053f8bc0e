// Stand-in for device_info_plus' method handler: answers "getDeviceInfo" with the device's build and memory facts.
package app.deviceinfo

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.os.Build
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DeviceInfoHandler(
    private val packageManager: PackageManager,
    private val activityManager: ActivityManager,
    private val contentResolver: ContentResolver,
) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method != "getDeviceInfo") return result.notImplemented()
        val features: Array<android.content.pm.FeatureInfo>? = packageManager.systemAvailableFeatures
        val memory = ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
        // Sends fewer keys than device_info_plus (board, bootloader, hardware, host and id are
        // absent), and isPhysicalDevice only checks the fingerprint, where the plugin tests
        // several build fields for emulator traits.
        result.success(
            mapOf(
                "brand" to Build.BRAND,
                "device" to Build.DEVICE,
                "manufacturer" to Build.MANUFACTURER,
                "model" to Build.MODEL,
                "product" to Build.PRODUCT,
                "fingerprint" to Build.FINGERPRINT,
                "supportedAbis" to Build.SUPPORTED_ABIS.toList(),
                "isPhysicalDevice" to !Build.FINGERPRINT.contains("generic"),
                "systemFeatures" to features.orEmpty().mapNotNull { it.name },
                "isLowRamDevice" to activityManager.isLowRamDevice,
                "physicalRamSize" to memory.totalMem / 1048576L,
                "availableRamSize" to memory.availMem / 1048576L,
                "deviceName" to android.provider.Settings.Global.getString(contentResolver, "device_name"),
                "version" to mapOf("sdkInt" to Build.VERSION.SDK_INT, "release" to Build.VERSION.RELEASE),
            ),
        )
    }
}
