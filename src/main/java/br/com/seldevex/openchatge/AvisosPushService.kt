package br.com.seldevex.openchatge

import android.os.Handler
import android.os.Looper
import app.push.PushNotifications
import app.tasks.TaskRunner
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/// O serviço que o Firebase Messaging inicia: cada push vai para PushNotifications, e cada token
/// novo vai para o Dart como "token".
class AvisosPushService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val dados = message.data
        PushNotifications.handleEncryptedPush(applicationContext, dados, dados["titulo"].orEmpty(), dados["texto"].orEmpty(), dados["tag"])
    }

    override fun onNewToken(token: String) {
        val canal = PushNotifications.flutterChannel ?: return
        Handler(Looper.getMainLooper()).post(TaskRunner(25, canal, token))
    }
}
