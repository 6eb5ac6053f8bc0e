// Stands in for flutter_secure_storage's KeyCipher interface (obfuscated a_2): wraps and unwraps the AES key with a keystore key.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public interface a_2 {
    void b() throws Exception;

    String c();

    Cipher d(Context context) throws Exception;

    Key e(byte[] wrapped) throws Exception;

    byte[] g(SecretKeySpec key) throws Exception;
}
