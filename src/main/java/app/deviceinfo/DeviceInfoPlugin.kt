/*
 * Connects a Flutter engine to a device-info method channel. On attach it builds one handler from
 * the application context's package manager, activity manager and content resolver and registers
 * it on the channel. On detach it removes that handler.
 */
package app.deviceinfo

import android.app.ActivityManager
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

class DeviceInfoPlugin : FlutterPlugin {
    /**
     * Set only in onAttachedToEngine, so reading it before attach throws.
     */
    private lateinit var methodChannel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        val context = binding.applicationContext
        
        methodChannel = MethodChannel(messenger, "dev.fluttercommunity.plus/device_info")
        
        val handler = DeviceInfoHandler(
            context.packageManager,
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager,
            context.contentResolver
        )
        
        methodChannel.setMethodCallHandler(handler)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared, so calls arriving on this channel afterwards no longer
        // reach DeviceInfoHandler.
        methodChannel.setMethodCallHandler(null)
    }
}
