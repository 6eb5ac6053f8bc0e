package br.com.seldevex.openchatge;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;

/**
 * Foreground service that keeps a voice call alive while the app is in the background. It shows the
 * ongoing call's notification, takes "cortex.voice.update" intents for its call and tells Dart
 * "encerrar" when the user ends the call from the notification.
 */
public final class LigacaoVozService extends Service {
    public static final String CHANNEL_ID = "ligacao_voz";
    public static final int NOTIFICATION_ID = 2107;

    /** The voice channel of the activity that started the call; cleared by that activity only. */
    public static volatile MethodChannel channel;
    /** The call this service runs, or null. */
    public static volatile String activeCallId;

    private String callId;
    private boolean muted;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        String id = intent != null ? intent.getStringExtra("call_id") : null;
        if ("cortex.voice.update".equals(action)) {
            // Updates reach only the call this service runs.
            if (id != null && id.equals(callId)) {
                muted = intent.getBooleanExtra("muted", false);
                getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, buildNotification());
            }
            return START_NOT_STICKY;
        }
        if ("cortex.voice.end".equals(action)) {
            MethodChannel dart = channel;
            if (dart != null && callId != null) dart.invokeMethod("encerrar", Collections.singletonMap("id", callId));
            if (callId != null && callId.equals(activeCallId)) activeCallId = null;
            stopSelf();
            return START_NOT_STICKY;
        }
        // A start for a call that is no longer the active one (ended meanwhile) stops at once.
        if (id == null || !id.equals(activeCallId)) {
            startInForeground();
            stopSelf();
            return START_NOT_STICKY;
        }
        callId = id;
        muted = false;
        startInForeground();
        return START_NOT_STICKY;
    }

    private void startInForeground() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Ligação de voz", NotificationManager.IMPORTANCE_LOW));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(NOTIFICATION_ID, buildNotification());
        }
    }

    private Notification buildNotification() {
        Intent open = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent end = new Intent(this, LigacaoVozService.class).setAction("cortex.voice.end");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notificacao)
                .setContentTitle("Ligação com o Cortex")
                .setContentText(muted ? "Microfone desligado" : "Em andamento")
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_ID, open, flags))
                .addAction(0, "Encerrar", PendingIntent.getService(this, NOTIFICATION_ID, end, flags))
                .build();
    }


    @Override
    public void onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE);
        callId = null;
        super.onDestroy();
    }
}
