/*
 * Static one-call wrappers over Android APIs for notification channel setup, broadcast receiver
 * registration and camera output configuration. Each wrapper passes its arguments straight to the
 * platform call.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

import androidx.annotation.NonNull;

import app.billing.BillingBroadcastReceiver;

/// Chamadas a APIs do Android isoladas em métodos estáticos.
public abstract class AndroidCompat {
  public static void enableChannelVibration(@NonNull NotificationChannel channel) {
    channel.enableVibration(true);
  }

  public static void setChannelPrivateOnLockscreen(@NonNull NotificationChannel channel) {
    // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its sensitive
    // content.
    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
  }

  public static void registerBillingReceiver(
      @NonNull Context context,
      @NonNull BillingBroadcastReceiver receiver,
      @NonNull IntentFilter filter,
      int flags) {
    // Registers with a broadcast permission, so only senders holding the Play Billing Library
    // broadcast permission reach the receiver. The scheduler handler is null, so onReceive runs on
    // the main thread.
    context.registerReceiver(
        receiver,
        filter,
        "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
        null,
        flags);
  }

  public static void registerReceiverCompat(
      @NonNull Context context,
      @NonNull BillingBroadcastReceiver receiver,
      @NonNull IntentFilter filter,
      int flags) {
    // Same registration as above, but without requiring any permission from the sender.
    context.registerReceiver(receiver, filter, flags);
  }

  @NonNull
  public static OutputConfiguration createOutputConfiguration(
      @NonNull Size size, @NonNull Class<?> cls) {
    return new OutputConfiguration(size, cls);
  }

  @NonNull
  public static NotificationChannel createNotificationChannel(
      int level, @NonNull String id, @NonNull String name) {
    // Argument order differs: level comes first here but last in the NotificationChannel
    // constructor.
    return new NotificationChannel(id, name, level);
  }
}
