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

  /** The device's token; null while no token can be had (then a() fails as Firebase does offline). */
  public static volatile String token = UUID.randomUUID().toString().replace("-", "");

  /** Topics this device is subscribed to. */
  public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

  /** The Firebase app this instance belongs to (set where the app is initialised). */
  public platform.AppInstance a;

  public static FirebaseMessaging getInstance() {
    return INSTANCE;
  }

  /** The blocking token fetch. */
  public String a() throws IOException {
    String current = token;
    if (current == null) throw new IOException("SERVICE_NOT_AVAILABLE");
    return current;
  }

  public void subscribeToTopic(String topic) {
    topics.add(topic);
  }

  public void unsubscribeFromTopic(String topic) {
    topics.remove(topic);
  }
}
