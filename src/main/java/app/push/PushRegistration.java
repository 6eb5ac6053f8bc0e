/*
 * Keeps a push registration on the device. saveEncryptedRegistration checks a 32-byte value and an
 * id, seals the value with an AES-GCM key that getOrCreateKey finds or makes in the Android
 * keystore, and writes the id and sealed bytes to one private preferences file. clearRegistration
 * deletes that key and file, then removes this app's push shortcuts and non-ongoing notifications.
 * The same string names both the key alias and the preferences file. lookup serves as OkHttp's Dns
 * and returns a resolved list only if no address falls in a local, private or reserved range. Each
 * save or clear call bumps updateCount, rejected ones included.
 */
package app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.service.notification.StatusBarNotification;
import android.util.Base64;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import okhttp3.Dns;

import network.HostLookupTask;

import diagnostics.AppLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Process-wide holder for the push registration. It also acts as OkHttp's Dns, returning a
 * host's addresses only when every one of them is public.
 */
public final class PushRegistration implements Dns {
   /**
    * Shared instance; save and clear are synchronized on their receiver, so calls made through
    * this one object run one at a time.
    */
   public static final PushRegistration INSTANCE = new PushRegistration();
   /**
    * Incremented at the start of every save and clear call, whether or not that call then
    * succeeds.
    */
   public static volatile long updateCount;

   // Collapses control characters and whitespace runs into single spaces, trims and cuts to maxLength.
   public static final String sanitizeText(int maxLength, String text) {
      // Example: with maxLength 5, "  ab\n\tcd  " becomes " ab cd " after replaceAll and "ab cd"
      // after trim, which fits and is returned whole; a negative maxLength makes take throw.
      Pattern pattern = Pattern.compile("[\\p{Cntrl}\\s]+");
      String collapsed = pattern.matcher(text).replaceAll(" ");
      return StringsKt.take(StringsKt.trim(collapsed).toString(), maxLength);
   }

   /**
    * Returns the AES key stored under the alias. When none exists it returns null if
    * createIfMissing is false, and otherwise generates one inside the keystore. An entry that is
    * not a SecretKey counts as missing.
    */
   public static SecretKey getOrCreateKey(boolean createIfMissing) throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
      KeyStore store = KeyStore.getInstance("AndroidKeyStore");
      // The keystore must be loaded before getKey; null means no input stream and no password.
      store.load(null);
      Key key = store.getKey("cortex.mensagens.push.v1", null);
      SecretKey secretKey;
      if (key instanceof SecretKey) {
         secretKey = (SecretKey)key;
      } else {
         secretKey = null;
      }

      if (secretKey != null) {
         return secretKey;
      } else if (!createIfMissing) {
         return null;
      } else {
         KeyGenerator generator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
         // The key both encrypts and decrypts. GCM only accepts NoPadding.
         KeyGenParameterSpec spec = (new KeyGenParameterSpec.Builder("cortex.mensagens.push.v1", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build();
         generator.init(spec);
         return generator.generateKey();
      }
   }

   // Resolves the host with a one-second timeout and rejects the result if any address is local, private or reserved.
   @Override
   public List lookup(String hostname) {
      try {
         // The lookup runs on the shared executor so the wait can be bounded. get throws
         // TimeoutException after one second, and cancel in finally interrupts the task on every
         // path; after success it has no effect.
         Future future = ImageLoader.executor.submit(new HostLookupTask(1, hostname));
         List addresses;
         try {
            addresses = (List) future.get(1L, TimeUnit.SECONDS);
         } finally {
            future.cancel(true);
         }

         // Every break to this label falls through to the log and the null return, as does an
         // empty list, which skips the loop; only a list whose addresses all pass reaches the
         // return inside.
         rejected: {
            if (!addresses.isEmpty()) {
               Iterator iterator = addresses.iterator();

               while (iterator.hasNext()) {
                  InetAddress address = (InetAddress) iterator.next();
                  // The built-in checks run first and cover wildcard, loopback, link-local,
                  // site-local and multicast; for IPv4 the range tests below overlap some of them.
                  if (address.isAnyLocalAddress() || address.isLoopbackAddress()
                        || address.isLinkLocalAddress() || address.isSiteLocalAddress()
                        || address.isMulticastAddress()) {
                     break rejected;
                  }

                  byte[] raw = address.getAddress();
                  ArrayList<Integer> octets = new ArrayList<>(raw.length);
                  for (byte value : raw) {
                     // Masking turns signed bytes into 0–255, so byte -64 becomes 192 and the
                     // range tests compare plain numbers.
                     octets.add(value & 0xff);
                  }

                  if (octets.size() != 4) {
                     // IPv6: only global unicast (2000::/3) outside the 2001:00xx::, 2001:db8:: and 2002:: ranges passes
                     if (octets.size() == 16) {
                        // Example: 2a01::1 starts with byte 0x2a = 42, inside 32–63, and is
                        // neither 2001:00xx nor 2002, so it is accepted; 2001:db8::1 gives 32, 1,
                        // 13, 184 and is rejected.
                        int first = octets.get(0);
                        if (32 <= first && first < 64
                              && (octets.get(0) != 32 || octets.get(1) != 1
                                 || octets.get(2) != 0 && (octets.get(2) != 13 || octets.get(3) != 184))
                              && (octets.get(0) != 32 || octets.get(1) != 2)) {
                           // continue skips the IPv4 tests, which read four octets.
                           continue;
                        }
                     }
                     // Reached for IPv6 outside the accepted ranges and for any length other than
                     // 4 or 16.
                     break rejected;
                  }

                  // IPv4: reject this-network, private, loopback, CGNAT, link-local, benchmark and multicast/reserved ranges
                  if (octets.get(0) == 0 || octets.get(0) == 10 || octets.get(0) == 127 || octets.get(0) >= 224) {
                     break rejected;
                  }
                  if (octets.get(0) == 100) {
                     int second = octets.get(1);
                     if (64 <= second && second < 128) {
                        break rejected;
                     }
                  }
                  if (octets.get(0) == 169 && octets.get(1) == 254) {
                     break rejected;
                  }
                  if (octets.get(0) == 172) {
                     int second = octets.get(1);
                     if (16 <= second && second < 32) {
                        break rejected;
                     }
                  }
                  if (octets.get(0) == 192 && octets.get(1) == 168 || octets.get(0) == 192 && octets.get(1) == 0) {
                     break rejected;
                  }
                  if (octets.get(0) == 198) {
                     int second = octets.get(1);
                     if (18 <= second && second < 20) {
                        break rejected;
                     }
                  }
               }

               // The list is returned as resolved, in the resolver's order.
               return addresses;
            }
         }

         // Empty and rejected results both end here, and callers get null rather than an
         // exception.
         AppLogger.error("Failed requirement.");
         return null;
      } catch (Throwable error) {
         // Timeout, interruption and task failures are rethrown as they are, checked ones
         // included, without being wrapped.
         throw rethrowUndeclared(error);
      }
   }

   // Seals the 32-byte value with the keystore AES-GCM key, binding the id as AAD, and stores IV followed by ciphertext.
   public synchronized void saveEncryptedRegistration(Context context, String registrationId, byte[] encryptedRegistration) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
      INSTANCE.updateCount += 1L;
      // The value must be exactly 32 bytes, and the id 1 to 96 characters from letters, digits and
      // . _ : -. Anything else falls through to the IllegalArgumentException at the end.
      if (encryptedRegistration.length == 32) {
         Pattern pattern = Pattern.compile("[A-Za-z0-9._:-]{1,96}");
         if (pattern.matcher(registrationId).matches()) {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is supplied, so the provider picks one, and getIV reads it back.
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(true));
            // The id is bound as additional authenticated data, so decryption needs the same UTF-8
            // id or the GCM tag check fails. AAD has to be supplied before doFinal.
            byte[] idBytes = registrationId.getBytes(Charsets.UTF_8);
            cipher.updateAAD(idBytes);
            // The IV is read after init. It is needed again to decrypt, so it is stored in front
            // of the ciphertext.
            byte[] iv = cipher.getIV();
            // doFinal returns the ciphertext with the GCM tag appended.
            byte[] sealed = cipher.doFinal(encryptedRegistration);
            byte[] payload = ArraysKt.plus(iv, sealed);
            // Both values are written in one commit, so they are saved together or not at all.
            boolean saved = context.getSharedPreferences("cortex.mensagens.push.v1", Context.MODE_PRIVATE).edit().putString("aparelho", registrationId).putString("privada_selada", Base64.encodeToString(payload, Base64.NO_WRAP)).commit();
            // commit is synchronous; false means nothing was saved, and that is reported as
            // IllegalStateException.
            if (!saved) {
               throw new IllegalStateException("Check failed.");
            } else {
               return;
            }
         }
      }

      throw new IllegalArgumentException("Failed requirement.");
   }

   /**
    * Removes the registration. The keystore key goes first, then every value in the preferences
    * file. Shortcuts and notifications are touched only after a successful commit, so a failed
    * commit throws and leaves them as they were.
    */
   public synchronized void clearRegistration(Context context) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
      INSTANCE.updateCount += 1L;
      KeyStore store = KeyStore.getInstance("AndroidKeyStore");
      store.load(null);
      store.deleteEntry("cortex.mensagens.push.v1");
      boolean cleared = context.getSharedPreferences("cortex.mensagens.push.v1", Context.MODE_PRIVATE).edit().clear().commit();
      if (!cleared) {
         throw new IllegalStateException("Check failed.");
      } else {
         NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
         // Only ids starting with cortex-push-, compared case-sensitively, are removed; other
         // dynamic shortcuts stay.
         List shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context);
         ArrayList pushShortcuts = new ArrayList();
         Iterator shortcutIterator = shortcuts.iterator();

         Object entry;
         while(shortcutIterator.hasNext()) {
            entry = shortcutIterator.next();
            String id = ((ShortcutInfoCompat)entry).getId();
            if (StringsKt.startsWith(id, "cortex-push-", false)) {
               pushShortcuts.add(entry);
            }
         }

         // The initial capacity matches the filtered list, and the same ids feed both remove
         // calls, for dynamic and for long-lived shortcuts.
         ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(pushShortcuts, 10));
         Iterator pushIterator = pushShortcuts.iterator();

         while(pushIterator.hasNext()) {
            entry = pushIterator.next();
            ids.add(((ShortcutInfoCompat)entry).getId());
         }

         ShortcutManagerCompat.removeDynamicShortcuts(context, ids);
         ShortcutManagerCompat.removeLongLivedShortcuts(context, ids);
         StatusBarNotification[] activeNotifications;
         // getSystemService can return null, in which case notification cleanup is skipped.
         if (notificationManager != null) {
            // getActiveNotifications lists only this app's posted notifications, so cancelling by
            // tag and id reaches each one.
            activeNotifications = notificationManager.getActiveNotifications();
         } else {
            activeNotifications = null;
         }

         if (activeNotifications != null) {
            ArrayList clearable = new ArrayList();

            // Ongoing notifications are left in place.
            for(int index = 0; index < activeNotifications.length; ++index) {
               StatusBarNotification notification = activeNotifications[index];
               if ((notification.getNotification().flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                  clearable.add(notification);
               }
            }

            Iterator clearableIterator = clearable.iterator();

            while(clearableIterator.hasNext()) {
               StatusBarNotification notification = (StatusBarNotification)clearableIterator.next();
               notificationManager.cancel(notification.getTag(), notification.getId());
            }
         }

      }
   }

   /**
    * The generic cast is erased at run time, so any Throwable, checked or not, leaves unchanged
    * without a throws clause. The RuntimeException return type lets callers write throw, so the
    * compiler sees the path end.
    */
   private static <T extends Throwable> RuntimeException rethrowUndeclared(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
