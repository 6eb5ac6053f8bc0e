/*
 * Connects a voice-call channel to a foreground service. A pending Result and call id wait until
 * startVoiceService can launch the service, and that Result is answered once. The call id is
 * copied into the service's static activeCallId. stopVoiceService stops the service only while
 * that static value still matches this handler's call, and leaves the service running if another
 * id has replaced it.
 */
package app.push

import android.content.Intent
import android.os.Build
import br.com.seldevex.openchatge.LigacaoVozService
import br.com.seldevex.openchatge.MainActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class VoiceCallHandler(@JvmField val activity: MainActivity, flutterEngine: FlutterEngine) {
    @JvmField val channel = MethodChannel(
        flutterEngine.dartExecutor.binaryMessenger,
        "openchat.ge/ligacao_voz",
    )

    @JvmField var pendingResult: MethodChannel.Result? = null
    @JvmField var pendingCallId: String? = null
    var activeCallId: String? = null

    fun startVoiceService() {
        // Nothing happens unless both pending values are set.
        val result = pendingResult ?: return
        val callId = pendingCallId ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            pendingResult = null
            pendingCallId = null
            result.error("voice_ended", null, null)
            return
        }
        if (!activity.hasNotificationPermission()) {
            // Sem a permissão, o pedido continua pendente.
            return
        }
        // Both values are cleared before the service starts, so the Result cannot be answered
        // twice.
        pendingResult = null
        pendingCallId = null

        try {
            activeCallId = callId
            LigacaoVozService.activeCallId = callId
            val intent = Intent(activity, LigacaoVozService::class.java).apply {
                putExtra("call_id", callId)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent)
            } else {
                activity.startService(intent)
            }
            result.success(null)
        } catch (e: Exception) {
            // The static id is cleared only if it still belongs to this call.
            if (LigacaoVozService.activeCallId == callId) {
                LigacaoVozService.activeCallId = null
            }
            activeCallId = null
            result.error("voice_foreground_unavailable", null, null)
        }
    }

    fun stopVoiceService() {
        val callId = activeCallId
        activeCallId = null
        if (callId != null && LigacaoVozService.activeCallId == callId) {
            LigacaoVozService.activeCallId = null
            activity.stopService(Intent(activity, LigacaoVozService::class.java))
        }
    }
}
