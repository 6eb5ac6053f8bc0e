/*
 * Builds and posts one push notification when invoked as a function object. When the stored
 * preference to hide content is on and the data is not yet marked hidden, it instead passes a
 * generic title and a filtered copy of the data to PushNotifications.dispatchAviso. Otherwise
 * chat-like categories and private messages get a MessagingStyle appended to the one already shown
 * under the same tag, plus a conversation shortcut and reply actions, while other categories get a
 * big picture or big text layout. Private messages are posted only when their push generation
 * matches PushRegistration.updateCount.
 */
package app.push

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import br.com.seldevex.openchatge.R
import java.security.MessageDigest

class PushNotifier(val context: Context, val data: Map<String, String?>,
                   val category: String, val url: String?, val tag: String?,
                   val channelId: String, val avatar: Bitmap, val senderName: String,
                   val title: String, val body: String, val picture: Bitmap?) : () -> Unit {
    override fun invoke() {
        // The "conteudo_oculto" marker added below makes this branch skip data that already went
        // through it.
        if (context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).getBoolean("flutter.avisos_ocultar_conteudo", false) && data["conteudo_oculto"] != "1") {
            val genericTitle = context.getString(R.string.sitechat_nova)
            val safeData = LinkedHashMap<String, String?>().apply {
                for ((key, value) in data) {
                    // Only these five routing and generation keys survive; message text, sender
                    // and every other key are dropped.
                    if (setOf("conta", "conversa", "mensagens_privadas", "push_geracao", "sessao_geracao").contains(key)) put(key, value)
                }
            }
            PushNotifications.dispatchAviso(context, category, "Cortex", genericTitle, url, tag, safeData + mapOf("conteudo_oculto" to "1"))
        } else {
            val group = data["grupo"] ?: ""
            var conversation = ""
            var text = data["texto_puro"] ?: ""
            // An absent or empty texto_puro falls back to the body passed in.
            if (text.isEmpty()) text = body

            val manager = NotificationManagerCompat.from(context)

            // Notificacao base
            val builder = NotificationCompat.Builder(context, channelId).apply {
                setSmallIcon(R.drawable.ic_notificacao)
                setAutoCancel(true)
                setPriority(NotificationCompat.PRIORITY_HIGH)
                // A null tag hashes to 0; the reply and assumir intents below use this code plus 1
                // and plus 2 so the three intents stay distinct.
                setContentIntent(PushNotifications.buildContentIntent(context, url, tag.hashCode(), data))
                setLargeIcon(avatar)
                setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
                data["nao_lidas"]?.let { field ->
                    field.toIntOrNull()?.let { number ->
                        if (number > 0) {
                            setNumber(number)
                        }
                    }
                }
            }

            if (category in setOf("equipe", "whatsapp", "convites") || data["mensagens_privadas"] == "1") {
                // Estilo mensagens
                val personKey = data["remetente_id"] ?: ""
                // The sender key falls back to the display name when remetente_id is missing or
                // empty.
                val key = if (personKey.isEmpty()) senderName else personKey
                val compatIcon = IconCompat.createWithBitmap(avatar)
                val sender = Person.Builder()
                    .setName(senderName)
                    .setIcon(compatIcon)
                    .setUri(null)
                    .setKey(key)
                    .setBot(false)
                    .setImportant(false)
                    .build()
                conversation = data["conversa"] ?: conversation
                val convKey = data["conta"] ?: ""
                val combined = "$convKey|${conversation.ifEmpty { tag }}"
                val digest = MessageDigest.getInstance("SHA-256").digest(combined.toByteArray(Charsets.UTF_8))
                // The shortcut id is the first 12 SHA-256 bytes of "conta|conversa" as 24 hex
                // digits; with no conversa the tag is used, and a null tag enters the text as
                // "null".
                val hex = digest.take(12).joinToString("") { "%02x".format(it) }
                val shortcutId = "cortex-push-$hex"

                if (category != "convites" && PushNotifications.validDeepLink(url) != null) {
                    try {
                        val shortcut = ShortcutInfoCompat.Builder(context, shortcutId)
                            .setShortLabel((if (group.isEmpty()) senderName else group).take(60))
                            .setIcon(IconCompat.createWithBitmap(avatar))
                            .setPerson(sender)
                            .setLongLived(true)
                            .setIntent(PushNotifications.buildLaunchIntent(context, url, data))
                            .build()
                        ShortcutManagerCompat.addDynamicShortcuts(context, listOf(shortcut))
                        // The notification is linked to the shortcut only when the push succeeds;
                        // any exception leaves it without a shortcut but still posted.
                        if (ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)) builder.setShortcutId(shortcutId)
                    } catch (e: Exception) {
                    }
                }

                val meName = context.getString(R.string.voce)
                val me = Person.Builder()
                    .setName(meName)
                    .setIcon(null)
                    .setUri(null)
                    .setKey(null)
                    .setBot(false)
                    .setImportant(false)
                    .build()

                val systemService = context.getSystemService(NotificationManager::class.java)
                // Matches on tag alone; an existing notification's MessagingStyle is reused so the
                // new message is appended to its history.
                val foundStatus = systemService?.activeNotifications?.firstOrNull { it.tag == tag }
                val style = foundStatus?.let { status ->
                    NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(status.notification)
                }

                val messaging = style ?: NotificationCompat.MessagingStyle(me)

                if (group.isNotEmpty()) {
                    messaging.setConversationTitle(group)
                    messaging.setGroupConversation(true)
                }

                val message = NotificationCompat.MessagingStyle.Message(text, System.currentTimeMillis(), sender)
                messaging.messages.add(message)
                // Keeps at most 25 messages by dropping the oldest, so the 26th add removes the
                // first.
                if (messaging.messages.size > 25) messaging.messages.removeAt(0)

                builder.setStyle(messaging)
                builder.setCategory("msg")

                // Private messages, invitations and the other chat categories are bundled into
                // three separate groups.
                if (data["mensagens_privadas"] == "1") builder.setGroup("cortex-site")
                else if (category == "convites") builder.setGroup("cortex-convites") else builder.setGroup("cortex-equipe")

                builder.setContentTitle(if (group.isEmpty()) senderName else group)
                // In group conversations the title is the group and the text is prefixed with the
                // sender name and a colon.
                builder.setContentText(if (group.isNotEmpty()) "$senderName: $text" else text)

                val replyTitle = context.getString(
                    if (category == "convites") R.string.convites_abrir else if (data["mensagens_privadas"] == "1") R.string.sitechat_responder else R.string.responder
                )
                // For private messages "?acao=responder" is appended to the URL; a null URL stays
                // null.
                val replyIntent = PushNotifications.buildContentIntent(context, if (data["mensagens_privadas"] == "1") url?.plus("?acao=responder") else url, tag.hashCode() + 1, data)
                builder.addAction(NotificationCompat.Action.Builder(0, replyTitle, replyIntent).build())

                if (data["mensagens_privadas"] == "1") {
                    val assumirTitle = context.getString(R.string.sitechat_assumir)
                    val assumirIntent = PushNotifications.buildContentIntent(context, url?.plus("?acao=assumir"), tag.hashCode() + 2, data)
                    builder.addAction(NotificationCompat.Action.Builder(0, assumirTitle, assumirIntent).build())
                    builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_ALL)
                }

            } else {
                // Estilo Padrao (Aviso)
                builder.setContentTitle(title)
                builder.setContentText(body)

                picture?.let {
                    val bigPicture = NotificationCompat.BigPictureStyle()
                    bigPicture.bigPicture(it)
                    // Clears the large icon in the expanded picture view so only the picture shows
                    // there.
                    bigPicture.bigLargeIcon(null as Bitmap?)
                    bigPicture.setSummaryText(body)
                    builder.setStyle(bigPicture)
                } ?: run {
                    val bigText = NotificationCompat.BigTextStyle()
                    bigText.bigText(body)
                    builder.setStyle(bigText)
                }

                if (category == "aviso" && !data["remetente"].isNullOrEmpty()) {
                    // Sender shown as subtext, cut to 40 characters.
                    val truncatedSender = (data["remetente"] ?: "").take(40)
                    builder.setSubText(truncatedSender)
                }
            }

            // Fim do estilo
            if (data["mensagens_privadas"] != "1" || data["push_geracao"] == PushRegistration.updateCount.toString()) {
                // Non-private notifications are always passed to notify; private ones only when
                // push_geracao equals PushRegistration.updateCount, and a SecurityException from
                // notify drops the notification silently.
                try {
                    manager.notify(tag, 0, builder.build())
                } catch (e: SecurityException) {
                }
            }
        }
    }
}
