// Stands in for flutter_secure_storage's KeyCipher interface (obfuscated a_2): wraps and unwraps the AES key with a keystore key.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public interface a_2 {
    // Deletes the key.
    void b() throws Exception;

    // The key alias.
    String c();

    // A cipher for the key, or null when the key is used through wrap/unwrap.
    Cipher d(Context context) throws Exception;

    // Unwraps a wrapped AES key.
    Key e(byte[] wrapped) throws Exception;

    // Wraps an AES key.
    byte[] g(SecretKeySpec key) throws Exception;
}
