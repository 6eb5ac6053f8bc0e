/*
 * Delivers one push message. Under a shared lock it checks the session, then forwards the data to
 * the Flutter side over a method channel. If that call throws and the message is not silent, it
 * shows a local notification instead.
 */
package app.push

import android.content.Context
import io.flutter.plugin.common.MethodChannel

class NotificationTask(
    private val context: Context,
    private val sessionId: String,
    private val data: Map<String, String?>,
    private val channel: MethodChannel,
    private val type: String,
    private val title: String,
    private val body: String,
    private val silent: Boolean,
    private val tag: String?
) : Runnable {
    override fun run() {
        val valid = synchronized(NoticeHelper.arrivalLock) {
            NoticeHelper.isSessionValid(context, sessionId, data, true)
        }
        
        // Messages flagged private pass only when their generation value equals the current
        // registration count as text.
        if (valid && (data["mensagens_privadas"] != "1" || data["push_geracao"] == PushRegistration.updateCount.toString())) {
            try {
                val filteredData = data.filterKeys { it != "title" && it != "body" }
                val payloadArgs = mapOf(
                    "sessao_geracao" to sessionId,
                    "tipo" to type,
                    "titulo" to title,
                    "texto" to body,
                    "link" to (data["link"] ?: "")
                )

                // Map plus keeps the right-hand entry, so payload values win over raw data keys of
                // the same name.
                val dispatchArgs = filteredData + payloadArgs
                channel.invokeMethod("recebido", dispatchArgs)
                return
            } catch (ignored: Exception) {}
            
            // The Flutter side could not be reached, so show a local notification instead.
            if (!silent) {
                // An empty map becomes an immutable single-entry map; otherwise an ordered copy
                // gets the session entry added.
                val augmentData = if (data.isEmpty()) {
                    java.util.Collections.singletonMap("sessao_geracao", sessionId)
                } else {
                    LinkedHashMap(data).apply { this["sessao_geracao"] = sessionId }
                }

                PushNotifications.dispatchAviso(context, type, title, body, data["link"], tag, augmentData)
            }
        }
    }
}
