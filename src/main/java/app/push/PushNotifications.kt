/*
 * Turns incoming push data into Android notifications, or hands it to the Flutter side when that
 * side is active. Encrypted site messages enter through handleEncryptedPush, are decrypted into a
 * plain map, and then pass through the same routine again. Plain data goes to dispatchAviso, which
 * checks the session, user preferences and content hiding before calling postNotification; that
 * call builds the icons and posts through PushNotifier. The session read, session validation and
 * the final post all run under NoticeHelper.arrivalLock, so a session change cannot fall between
 * the check and the post. Channels are created or migrated before every post.
 */
package app.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

import br.com.seldevex.openchatge.MainActivity
import br.com.seldevex.openchatge.R

import com.google.firebase.messaging.FirebaseMessaging

import io.flutter.plugin.common.MethodChannel

import java.io.ByteArrayOutputStream
import java.util.Arrays

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

import org.json.JSONObject

internal object PushNotifications {
    /**
     * Maps each push "tipo" to a triple of channel id, name resource and description resource. The
     * linked map keeps insertion order, so channels are registered in this order.
     */
    val channelSpecs = linkedMapOf(
        "convites" to Triple("convites", R.string.canal_convites, R.string.canal_convites_desc),
        "aviso" to Triple("avisos_conta_alta", R.string.canal_avisos_conta, R.string.canal_avisos_conta_desc),
        "tarefa" to Triple("tarefas", R.string.canal_tarefas, R.string.canal_tarefas_desc),
        "automacao" to Triple("automacoes", R.string.canal_automacoes, R.string.canal_automacoes_desc),
        "creditos" to Triple("creditos", R.string.canal_creditos, R.string.canal_creditos_desc),
        "equipe" to Triple("equipe_alta", R.string.canal_equipe, R.string.canal_equipe_desc),
        "sinapse" to Triple("sinapses_alta", R.string.canal_sinapses, R.string.canal_sinapses_desc),
        "whatsapp" to Triple("whatsapp_alta", R.string.canal_whatsapp, R.string.canal_whatsapp_desc),
        "mcp" to Triple("conexoes_mcp", R.string.canal_mcp, R.string.canal_mcp_desc)
    )

    /**
     * Maps each renamed channel id to the id it replaced. The creation code migrates settings from
     * the old id and then deletes it. isPriorityChannel treats every renamed channel as high
     * priority.
     */
    val channelAliases = mapOf(
        "avisos_conta_alta" to "avisos_conta",
        "equipe_alta" to "equipe",
        "sinapses_alta" to "sinapses",
        "whatsapp_alta" to "whatsapp"
    )

    /**
     * Channels without a legacy id that are still created at IMPORTANCE_HIGH, with lock-screen
     * privacy and vibration. Every other channel without a legacy id uses IMPORTANCE_DEFAULT.
     */
    val highPriorityChannels = setOf("conexoes_mcp", "convites")

    const val APP_WIDE_TOPIC = "cortex_todos"

    /**
     * Set from outside this object and read on the push thread. The volatile field makes a new
     * value visible to that thread at once.
     */
    @Volatile @JvmField
    var flutterChannel: MethodChannel? = null

    @Volatile @JvmField
    var flutterActive: Boolean = false

    /**
     * For example, "aviso" resolves to a renamed id and gives true. "mcp" is in
     * highPriorityChannels and gives true. "tarefa" and an unknown tipo both give false.
     */
    fun isPriorityChannel(tipo: String?): Boolean {
        val channelId = channelSpecs[tipo]?.first
        return channelId != null && channelAliases.containsKey(channelId) || channelId in highPriorityChannels
    }

    fun channelIdFor(tipo: String): String? = channelSpecs[tipo]?.first

    /**
     * Channels need API 26 or later, so this does nothing on older releases. Running it again is
     * harmless because createNotificationChannel on an existing id keeps the user's settings.
     */
    @JvmStatic fun createNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return

        for ((_, spec) in channelSpecs) {
            val channelId = spec.first
            val descRes = spec.third
            val nameRes = spec.second
            val legacyId = channelAliases[channelId]
            // A channel that was never renamed is simply created or re-registered. The continue
            // skips the migration block below.
            if (legacyId == null) {
                val channel = AndroidCompat.createNotificationChannel(
                    if (channelId in highPriorityChannels) NotificationManager.IMPORTANCE_HIGH
                    else NotificationManager.IMPORTANCE_DEFAULT,
                    channelId,
                    context.getString(nameRes)
                )
                channel.description = context.getString(descRes)
                if (channelId in highPriorityChannels) {
                    AndroidCompat.setChannelPrivateOnLockscreen(channel)
                    AndroidCompat.enableChannelVibration(channel)
                }
                manager.createNotificationChannel(channel)
                continue
            }

            // Canal renomeado: migra do ID antigo, mantendo a importância se o usuário a reduziu.
            val currentChannel = manager.getNotificationChannel(channelId)
            val legacyChannel = manager.getNotificationChannel(legacyId)
            if (currentChannel == null) {
                val legacyImportance = legacyChannel?.importance?.takeIf { it < NotificationManager.IMPORTANCE_DEFAULT }
                val channel = AndroidCompat.createNotificationChannel(
                    legacyImportance ?: NotificationManager.IMPORTANCE_HIGH,
                    channelId,
                    context.getString(nameRes)
                )
                channel.description = context.getString(descRes)
                AndroidCompat.setChannelPrivateOnLockscreen(channel)
                AndroidCompat.enableChannelVibration(channel)
                if (legacyChannel != null && legacyImportance != null) {
                    channel.setShowBadge(legacyChannel.canShowBadge())
                }
                manager.createNotificationChannel(channel)
            } else {
                val channel = AndroidCompat.createNotificationChannel(
                    currentChannel.importance,
                    channelId,
                    context.getString(nameRes)
                )
                channel.description = context.getString(descRes)
                manager.createNotificationChannel(channel)
            }
            // The old id is deleted only after the new one exists. The migration therefore runs
            // once, and later passes take the branch above.
            if (legacyChannel != null) {
                manager.deleteNotificationChannel(legacyId)
            }
        }
    }

    /**
     * Builds the avatar, the optional large image and the small icon, then posts through
     * PushNotifier. Image loading happens outside the lock. The session is checked again under
     * arrivalLock just before the post, so a logout during loading stops the notification.
     */
    fun postNotification(
        context: Context,
        tipo: String,
        titulo: String,
        texto: String,
        link: String?,
        tag: String?,
        dados: Map<String, String?>,
        sessao: String
    ) {
        // An unknown tipo falls back to a fixed channel id. NoticeHelper creates that channel,
        // which is why both creation routines run before every post.
        val channelId = channelIdFor(tipo) ?: "cortex_avisos"
        NoticeHelper.createNotificationChannels(context)
        createNotificationChannels(context)

        // With no sender in the data, team, WhatsApp and invite pushes use the title as the
        // sender. Any other type uses the default name, which later selects the mascot icon.
        val senderName = dados["remetente"].orEmpty().ifEmpty {
            if (tipo in setOf("equipe", "whatsapp", "convites")) titulo else "Cortex"
        }
        // Foto enviada no próprio push: recortada em círculo.
        var avatarBitmap: Bitmap? = try {
            val fotoB64 = dados["foto_b64"]
            // Caps are checked before decoding. The Base64 text may have at most 32768 characters,
            // and the bounds-only pass rejects images wider or taller than 512 pixels before any
            // pixels are allocated. Any decoding error gives null.
            if (fotoB64 != null && fotoB64.isNotEmpty() && fotoB64.length <= 32768) {
                val bytes = Base64.decode(fotoB64, Base64.DEFAULT)
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
                if (bounds.outWidth in 1..512 && bounds.outHeight in 1..512) {
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { source ->
                        val side = minOf(source.width, source.height)
                        val round = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(round)
                        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                        val radius = side / 2f
                        canvas.drawCircle(radius, radius, radius, paint)
                        // SRC_IN keeps source pixels only where the circle was drawn, so the
                        // corners stay transparent.
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        val left = (source.width - side) / 2
                        val top = (source.height - side) / 2
                        val right = (source.width + side) / 2
                        val bottom = (source.height + side) / 2
                        canvas.drawBitmap(source, Rect(left, top, right, bottom), Rect(0, 0, side, side), paint)
                        round
                    }
                } else {
                    null
                }
            } else {
                null
            }
        } catch (_: Exception) {
            null
        }
        // For private messages with no inline photo, the sender photo is fetched, then the channel
        // icon, each limited to 128 KiB and 128 px.
        if (avatarBitmap == null && dados["mensagens_privadas"] == "1") {
            avatarBitmap = ImageLoader.loadBitmap(maxBytes = 131072, url = dados["foto_url"], sizePx = 128)
                ?: ImageLoader.loadBitmap(maxBytes = 131072, url = dados["icone_url"], sizePx = 128)
        }
        // A large picture is loaded only for "aviso" pushes that are not private messages, and
        // only if the URL matches ImageLoader.imageUrlPattern. The limits are 256 KiB and 1024 px.
        val imageBitmap = if (
            tipo == "aviso" &&
            dados["mensagens_privadas"] != "1"
        ) {
            val imagemUrl = dados["imagem_url"]
            if (imagemUrl != null && ImageLoader.imageUrlPattern.matches(imagemUrl)) {
                ImageLoader.loadBitmap(maxBytes = 262144, url = imagemUrl, sizePx = 1024)
            } else {
                null
            }
        } else {
            null
        }
        // Sem foto: mascote para o Cortex, senão um avatar com as iniciais.
        val smallIcon = avatarBitmap ?: if (senderName == "Cortex") {
            BitmapFactory.decodeResource(context.resources, R.drawable.mascote_aviso)
        } else {
            // The color comes from the sender id, or the name if there is none, so one sender
            // always gets the same color. Masking with Int.MAX_VALUE clears the sign bit, so the
            // index stays in 0..3 even for a negative hashCode.
            val distinctKey = dados["remetente_id"].orEmpty().ifEmpty { senderName }
            val prefix = (if (dados["mensagens_privadas"] == "1") "S" else "")
            val bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val palette = intArrayOf(0xFF4763A9.toInt(), 0xFF227969.toInt(), 0xFF875599.toInt(), 0xFFA45438.toInt())
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = palette[(distinctKey.hashCode() and Int.MAX_VALUE) % palette.size]
            canvas.drawCircle(64f, 64f, 64f, paint)
            paint.color = 0xFFFFFFFF.toInt()
            paint.textSize = 48f
            paint.textAlign = Paint.Align.CENTER
            // Takes the first letter of the first and last words that start with a letter or
            // digit. "ana maria silva" gives "AS", "joão" gives "J", and "@x" is skipped. A name
            // with no such word gives "C".
            val initials = senderName.trim().split("\\s+".toRegex())
                .filter { it.isNotEmpty() && Character.isLetterOrDigit(it.codePointAt(0)) }
                .let { words -> listOfNotNull(words.firstOrNull(), words.takeIf { it.size > 1 }?.last()) }
                .joinToString("") { it.take(1) }
                .uppercase()
                .ifEmpty { "C" }
            // ascent is negative, so this subtracts half the glyph's height offset and centers the
            // text vertically on y=64.
            val y = 64f - (paint.descent() + paint.ascent()) / 2f
            canvas.drawText(initials, 64f, y, paint)
            // Private messages get a small badge with an "S" in the lower-right corner of the
            // avatar.
            if (prefix.isNotEmpty()) {
                paint.color = 0xFF227969.toInt()
                canvas.drawCircle(106f, 106f, 22f, paint)
                paint.color = 0xFFFFFFFF.toInt()
                paint.textSize = 22f
                canvas.drawText(prefix, 106f, 106f - (paint.descent() + paint.ascent()) / 2f, paint)
            }
            bitmap
        }
        val notifier = PushNotifier(context, dados, tipo, link, tag, channelId, smallIcon, senderName, titulo, texto, imageBitmap)
        // Validation and posting share the lock with session changes, so a notification cannot
        // appear for a session that has just ended.
        synchronized(NoticeHelper.arrivalLock) {
            if (NoticeHelper.isSessionValid(context, sessao, dados, allowSiteSession = false)) {
                notifier.invoke()
            }
        }
    }

    /**
     * Entry point for data pushes. A push with no resolvable session is dropped. Encrypted site
     * messages are decrypted and sent through this same routine. Silent pushes and pushes that
     * arrive while Flutter is active go to the Flutter channel. Everything else goes to
     * dispatchAviso.
     */
    fun handleEncryptedPush(context: Context, data: Map<String, String?>, title: String, body: String, tag: String?) {
        val sessao = NoticeHelper.resolveSessionId(context, data, true) ?: return
        if (data["mensagens_cifradas_v1"] == "1") {
            // Decryption runs under the PushRegistration lock, so it cannot interleave with
            // changes to the key or stored secret.
            val mensagem = synchronized(PushRegistration.INSTANCE) { decryptSiteMessage(context, data) } ?: return
            val mutable = mensagem.toMutableMap()
            // When Flutter is active, a missing photo is fetched and embedded as NO_WRAP PNG
            // Base64. The Flutter side then gets the image inline.
            if (flutterActive && mutable["foto_b64"].isNullOrBlank()) {
                val foto = ImageLoader.loadBitmap(maxBytes = 131072, url = mutable["foto_url"], sizePx = 128)
                    ?: ImageLoader.loadBitmap(maxBytes = 131072, url = mutable["icone_url"], sizePx = 128)
                if (foto != null) {
                    val output = ByteArrayOutputStream()
                    foto.compress(Bitmap.CompressFormat.PNG, 100, output)
                    mutable["foto_b64"] = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
                }
            }
            // Recurses once. The decrypted map has no "mensagens_cifradas_v1" key, and its
            // push_geracao equals updateCount, so the second pass clears the private-message
            // check. The tag keeps one notification per conversation.
            handleEncryptedPush(
                context,
                mutable + ("sessao_geracao" to sessao),
                mutable["titulo"].orEmpty(),
                mutable["texto"].orEmpty(),
                "cortex-site-${mutable["conversa"].orEmpty()}"
            )
            return
        }
        // Private messages are accepted only if their push_geracao equals the current updateCount.
        // Pushes from an older registration are dropped here.
        if (data["mensagens_privadas"] == "1" && data["push_geracao"] != PushRegistration.updateCount.toString()) return

        val tipo = data["tipo"] ?: return
        val silencioso = data["silencioso"] == "1"
        val mainHandler = Handler(Looper.getMainLooper())
        val channel = flutterChannel
        // A silent push only feeds the Flutter side, so it is dropped when no active channel
        // exists.
        if (silencioso && !(flutterActive && channel != null)) return
        if (flutterActive && channel != null) {
            // MethodChannel calls have to run on the platform main thread, so the task is posted
            // to the main looper rather than run here.
            mainHandler.post(NotificationTask(context, sessao, data, channel, tipo, title, body, silencioso, tag))
            return
        }
        dispatchAviso(context, tipo, title, body, data["link"], tag, data + ("sessao_geracao" to sessao))
    }

    /**
     * Two layers of decryption. First, the stored sealed secret is opened with the key from
     * PushRegistration. Its first 12 bytes are the GCM nonce, and the device id is the
     * authenticated data. That secret then decrypts the push envelope. A device id mismatch, a
     * missing value, a failed tag check, a wrong event type, moderation or an invalid id all give
     * null.
     */
    private fun decryptSiteMessage(context: Context, payload: Map<String, String?>): Map<String, String>? {
        return try {
            val preferences = context.getSharedPreferences(
                "cortex.mensagens.push.v1",
                Context.MODE_PRIVATE
            )
            val aparelho = preferences.getString("aparelho", null)
            // The stored device id must equal the one the payload was addressed to, otherwise
            // nothing is decrypted.
            if (aparelho == null || aparelho != payload["aparelho_id"]) return null
            val selado = preferences.getString("privada_selada", null) ?: return null
            val fixed = Base64.decode(selado, Base64.DEFAULT)
            val innerCipher = Cipher.getInstance("AES/GCM/NoPadding")
            val innerKey = PushRegistration.getOrCreateKey(false) ?: return null
            innerCipher.init(
                Cipher.DECRYPT_MODE,
                innerKey,
                GCMParameterSpec(128, fixed.copyOfRange(0, 12))
            )
            innerCipher.updateAAD(aparelho.toByteArray(Charsets.UTF_8))
            val textoAberto = innerCipher.doFinal(fixed.copyOfRange(12, fixed.size))
            val textoJson = try {
                NoticeHelper.decryptPayload(
                    textoAberto,
                    aparelho,
                    Base64.decode(payload["envelope"], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
                )
            } finally {
                // Both plaintext buffers are zeroed in finally blocks, so they are cleared even
                // when parsing throws.
                Arrays.fill(textoAberto, 0)
            }
            val json = try {
                JSONObject(String(textoJson, Charsets.UTF_8))
            } finally {
                Arrays.fill(textoJson, 0)
            }
            if (json.optString("tipo_evento") != "site_notificacao") return null
            if (json.optBoolean("moderada") || json.optBoolean("bloqueada")) return null
            val conta = json.optString("conta_id")
            val conversa = json.optString("conversa_id")
            // The account and conversation ids are restricted to a short character set and at most
            // 80 characters. They are later placed into a deep link and a notification tag.
            if (!conta.matches("site:[A-Za-z0-9_.-]{1,80}".toRegex())) return null
            if (!conversa.matches("[A-Za-z0-9_.@+\\-]{1,80}".toRegex())) return null
            val visitante = json.optJSONObject("visitante") ?: JSONObject()
            val canal = json.optJSONObject("canal") ?: JSONObject()
            // An unnamed visitor becomes the localized visitor label plus the first four
            // characters of the conversation id in upper case. For example, "ab12cd" gives the
            // label followed by "AB12".
            val nomeVisitante = PushRegistration.sanitizeText(80, visitante.optString("nome"))
                .ifBlank {
                    "${context.getString(R.string.sitechat_visitante)} ${conversa.take(4).uppercase()}"
                }
            val texto = PushRegistration.sanitizeText(180, json.optString("texto"))
                .ifBlank { context.getString(R.string.sitechat_nova) }
            // The result is shaped like a normal private "whatsapp" push. push_geracao is set to
            // the current updateCount, so the second pass clears the generation check.
            mapOf(
                "tipo" to "whatsapp",
                "push_geracao" to PushRegistration.updateCount.toString(),
                "titulo" to nomeVisitante,
                "texto" to texto,
                "texto_puro" to texto,
                "remetente" to nomeVisitante,
                "conversa" to "$conta/$conversa",
                "remetente_id" to conversa,
                "grupo" to PushRegistration.sanitizeText(60, canal.optString("nome")),
                "foto_url" to visitante.optString("foto"),
                "icone_url" to canal.optString("icone"),
                "conta" to payload["conta"].orEmpty(),
                "foto_b64" to visitante.optString("foto_b64").ifBlank { canal.optString("icone_b64") },
                "link" to "cortex://mensagens/$conta/$conversa",
                "mensagens_privadas" to "1",
                "precisa_humano" to json.optBoolean("precisa_humano").toString()
            )
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Only synchronous exceptions from FirebaseMessaging are caught and logged. The topic change
     * itself completes asynchronously.
     */
    fun setTopicSubscribed(subscribed: Boolean) {
        try {
            val messaging = FirebaseMessaging.getInstance()
            if (subscribed) messaging.subscribeToTopic(APP_WIDE_TOPIC)
            else messaging.unsubscribeFromTopic(APP_WIDE_TOPIC)
        } catch (error: Exception) {
            Log.w("PushCortex", "topico sem mudanca: ${error.message}")
        }
    }

    /**
     * Checks whether a launch intent belongs to the active session. An intent without the session
     * extra is accepted only when allowGlobal is false. Otherwise, both the stored generation and
     * the stored account must equal the intent's extras, and an empty generation is always
     * rejected.
     */
    @JvmStatic fun isCurrentSession(context: Context, intent: Intent?, allowGlobal: Boolean): Boolean {
        if (intent == null || !intent.hasExtra("cortex_aviso_geracao")) return !allowGlobal
        val dados = mapOf(
            "conta" to intent.getStringExtra("cortex_aviso_conta").orEmpty(),
            "sessao_geracao" to intent.getStringExtra("cortex_aviso_geracao").orEmpty()
        )
        synchronized(NoticeHelper.arrivalLock) {
            val sessao = dados["sessao_geracao"].orEmpty()
            if (sessao.isEmpty()) return false
            val geracao = context.getSharedPreferences("cortex.avisos.sessao.v1", Context.MODE_PRIVATE)
                .getString("geracao", "").orEmpty()
            if (geracao != sessao || !dados.containsKey("conta")) return false
            val contaAtual = context.getSharedPreferences("cortex.avisos.sessao.v1", Context.MODE_PRIVATE)
                .getString("conta", "").orEmpty()
            return dados["conta"] == contaAtual
        }
    }

    /**
     * Builds the intent opened from a notification.
     */
    fun buildLaunchIntent(
        context: Context,
        link: String?,
        dados: Map<String, String?>
    ): Intent {
        val intent = Intent(context, MainActivity::class.java)
        validDeepLink(link)?.let { intent.data = Uri.parse(it) }
        intent.action = Intent.ACTION_VIEW
        intent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        val sessao = dados["sessao_geracao"].orEmpty()
        // Intent equality includes categories. A per-session category stops FLAG_UPDATE_CURRENT
        // from reusing a PendingIntent created under another session.
        intent.addCategory("br.com.seldevex.openchatge.aviso.$sessao")
        intent.putExtra("cortex_aviso_geracao", sessao)
        intent.putExtra("cortex_aviso_conta", dados["conta"].orEmpty())
        return intent
    }

    fun validDeepLink(link: String?): String? {
        val value = link?.trim().orEmpty()
        return value.takeIf { value.isNotEmpty() && Uri.parse(value).scheme == "cortex" }
    }

    /**
     * Reads the Flutter shared_preferences store, which prefixes keys with "flutter.". A missing
     * key or a read error counts as enabled.
     */
    fun isPushEnabled(context: Context, tipo: String): Boolean {
        return try {
            val prefs =
                context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            prefs.getBoolean("flutter.push_pref_$tipo", true)
        } catch (_: Exception) {
            true
        }
    }

    /**
     * Rewrites the last intent of the shortcut to open the notice list, and fills in the account
     * and session extras when they are missing. It then rebuilds the shortcut under the same id
     * with the mascot icon and a single non-bot person.
     */
    fun buildAvisoShortcut(context: Context, shortcutInfo: ShortcutInfoCompat): ShortcutInfoCompat? {
        val source = shortcutInfo.intents
        val rawIntent = Intent(source[source.size - 1])
        rawIntent.data = Uri.parse("cortex://avisos")
        val recovered = mapOf(
            "conta" to rawIntent.getStringExtra("cortex_aviso_conta").orEmpty(),
            "sessao_geracao" to rawIntent.getStringExtra("cortex_aviso_geracao").orEmpty()
        )
        val accountId = recovered["conta"].orEmpty()
        val sessionId = recovered["sessao_geracao"].orEmpty().ifEmpty { "sem-sessao" }
        rawIntent.putExtra("cortex_aviso_conta", accountId)
        rawIntent.putExtra("cortex_aviso_geracao", sessionId)
        val shortcutIcon = IconCompat.createWithResource(
            context.resources,
            context.packageName,
            R.drawable.mascote_aviso
        )
        val assistantPerson = Person.Builder()
            .setName("Cortex")
            .setIcon(shortcutIcon)
            .setUri(null)
            .setKey("cortex")
            .setBot(false)
            .setImportant(false)
            .build()
        val builder = ShortcutInfoCompat.Builder(context, shortcutInfo.id)
            .setShortLabel("Cortex")
            .setLongLabel("Cortex")
            .setIcon(shortcutIcon)
            .setPersons(arrayOf(assistantPerson))
            .setLongLived(false)
            .setIntents(arrayOf(rawIntent))
        return builder.build()
    }

    /**
     * Checks the generation and session, attaches the stored account and session to the data, and
     * respects the per-type setting and content hiding. It then posts the rich notification,
     * falling back to a plain one if building that fails.
     */
    fun dispatchAviso(
        context: Context,
        tipo: String,
        titulo: String,
        texto: String,
        link: String?,
        tag: String?,
        dados: Map<String, String?>
    ) {
        if (
            dados["mensagens_privadas"] == "1" &&
            dados["push_geracao"] != PushRegistration.updateCount.toString()
        ) return
        // allowLocalFallback is false, so only a session id that the data itself carries can pass.
        // The stored account is added under the same lock as the session read, so the two match.
        val persistedData = synchronized(NoticeHelper.arrivalLock) {
            NoticeHelper.resolveSessionId(context, dados, allowLocalFallback = false)?.let {
                val conta = context.getSharedPreferences("cortex.avisos.sessao.v1", Context.MODE_PRIVATE)
                    .getString("conta", "").orEmpty()
                dados + mapOf("conta" to conta, "sessao_geracao" to it)
            }
        } ?: return
        val sessao = persistedData["sessao_geracao"].orEmpty()
        if (!isPushEnabled(context, tipo)) return

        val prefs =
            context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        val ocultarConteudo = prefs.getBoolean("flutter.avisos_ocultar_conteudo", false)
        // With hiding on, the routine calls itself once with a generic title and text and only the
        // routing keys. conteudo_oculto="1" makes that second pass skip this branch.
        if (ocultarConteudo && dados["conteudo_oculto"] != "1") {
            dispatchAviso(
                context,
                tipo,
                "Cortex",
                context.getString(R.string.sitechat_nova),
                link,
                tag,
                (persistedData.filterKeys {
                    it in setOf("conta", "conversa", "mensagens_privadas", "push_geracao", "sessao_geracao")
                } + mapOf("conteudo_oculto" to "1"))
            )
            return
        }

        // Any failure in the rich path, such as an image or bitmap error, falls back to a
        // text-only notification on the same channel.
        try {
            postNotification(context, tipo, titulo, texto, link, tag, persistedData, sessao)
        } catch (_: Exception) {
            Log.w("PushCortex", "aviso com foto indisponível")
            val channelId = channelIdFor(tipo) ?: "cortex_avisos"
            NoticeHelper.createNotificationChannels(context)
            createNotificationChannels(context)
            val builder = NotificationCompat.Builder(context, channelId)
                .setNumber(0)
                .setContentTitle(titulo)
                .setContentText(texto)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(texto)
                )
                .setSmallIcon(R.drawable.ic_notificacao)
                .setAutoCancel(true)
                .setPriority(if (isPriorityChannel(tipo)) NotificationCompat.PRIORITY_HIGH else NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(if (isPriorityChannel(tipo)) "msg" else "status")
                .setContentIntent(buildContentIntent(context, link, (tag ?: "").hashCode(), persistedData))
            val notification = builder.build()
            try {
                synchronized(NoticeHelper.arrivalLock) {
                    if (!NoticeHelper.isSessionValid(context, sessao, persistedData, allowSiteSession = false)) return
                    // Posts if hiding was already on when this call began. Otherwise the setting
                    // is read again, and the post is skipped if hiding has been turned on since
                    // then.
                    if (ocultarConteudo || !prefs.getBoolean("flutter.avisos_ocultar_conteudo", false)) {
                        NotificationManagerCompat.from(context).notify(tag, 0, notification)
                    }
                }
            } catch (_: SecurityException) {
                // O sistema pode negar a exposição visual.
            }
        }
    }

    /**
     * FLAG_IMMUTABLE stops receivers from changing the intent. FLAG_UPDATE_CURRENT replaces the
     * extras of an existing matching PendingIntent with the latest session data.
     */
    fun buildContentIntent(
        context: Context,
        link: String?,
        requestCode: Int,
        dados: Map<String, String?>
    ): PendingIntent =
        PendingIntent.getActivity(
            context,
            requestCode,
            buildLaunchIntent(context, link, dados),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
}
