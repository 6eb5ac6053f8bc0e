// Stands in for flutter_secure_storage's KeyCipher interface: wraps and unwraps the AES key with a keystore key.
package com.it_nomads.fluttersecurestorage.ciphers;

import android.content.Context;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public interface KeyCipher {
    void deleteKey() throws Exception;

    String getKeyAlias();

    Cipher getCipher(Context context) throws Exception;

    Key unwrap(byte[] wrapped) throws Exception;

    byte[] wrap(SecretKeySpec key) throws Exception;
}
