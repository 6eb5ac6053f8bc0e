// Stand-in for Firebase Messaging's RemoteMessage: a push's data, as the messaging service receives it.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
  private final Bundle extras;

  public RemoteMessage(Bundle extras) {
    this.extras = extras != null ? extras : new Bundle();
  }

  /** The push's data pairs, without the transport's own google. and gcm. keys. */
  public Map<String, String> getData() {
    Map<String, String> data = new LinkedHashMap<>();
    for (String key : extras.keySet()) {
      Object value = extras.get(key);
      // Keeps from, message_type and collapse_key, which Firebase's getData also drops.
      if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) data.put(key, (String) value);
    }
    return data;
  }
}
