// Stand-in for Firebase Messaging's service base: the push or new token that the intent carries reaches
// onMessageReceived or onNewToken. No server sends anything: FirebaseMessaging.deliver starts it with a push.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
  public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";
  public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

  public void onMessageReceived(RemoteMessage message) {}

  public void onNewToken(String token) {}

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Calls back on the main thread; Firebase calls onMessageReceived and onNewToken on a
    // background thread.
    if (intent != null && ACTION_MESSAGE.equals(intent.getAction())) onMessageReceived(new RemoteMessage(intent.getExtras()));
    else if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) onNewToken(intent.getStringExtra("token"));
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
