// Stands in for Firebase Messaging's entry point: no server is reached; the token is made on this
// device, and topic subscriptions are only recorded.
package com.google.firebase.messaging;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class FirebaseMessaging {
  private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

  public static volatile String token = UUID.randomUUID().toString().replace("-", "");

  public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

  public platform.AppInstance firebaseApp;

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  public String blockingGetToken() throws IOException {
    String current = token;
    if (current == null) throw new IOException("SERVICE_NOT_AVAILABLE");
    return current;
  }

  /**
   * Both this and unsubscribeFromTopic return void, unlike Firebase's, which return a Task
   * completed by the server call.
   */
  public void subscribeToTopic(String topic) {
    topics.add(topic);
  }

  /** Hands a push to the app's messaging service, as the transport does when one arrives. */
  public static void deliver(android.content.Context context, java.util.Map<String, String> data) {
    android.content.Intent intent = new android.content.Intent(FirebaseMessagingService.ACTION_MESSAGE).setPackage(context.getPackageName());
    for (java.util.Map.Entry<String, String> pair : data.entrySet()) intent.putExtra(pair.getKey(), pair.getValue());
    context.startService(intent);
  }

  public void unsubscribeFromTopic(String topic) {
    topics.remove(topic);
  }
}
