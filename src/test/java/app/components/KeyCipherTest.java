/*
 * Tests AppComponents's key-wrapping role on the JVM by swapping the Android keystore for an
 * in-memory one. PAIRS maps each alias to an RSA pair, Generator creates and stores a pair under
 * the alias named in the KeyGenParameterSpec, and Store answers keystore lookups from PAIRS. The
 * test checks the alias, the untouched default locale, a wrap and unwrap across two instances, and
 * that deleting the key makes unwrap fail.
 */
package app.components;

import static org.junit.Assert.*;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storage.StorageOptions;

@RunWith(RobolectricTestRunner.class)
public class KeyCipherTest {
    /**
     * Generator and Store share this map, and the providers create them by class name, so it is
     * static; as a ConcurrentHashMap it cannot store a null alias.
     */
    static final Map<String, KeyPair> PAIRS = new ConcurrentHashMap<>();

    // AndroidKeyStore in software: RSA pairs in memory by alias; OAEP by the JDK's own RSA cipher.
    @BeforeClass
    public static void install() {
        // Removing first clears providers left registered by an earlier run, since
        // Security.addProvider refuses a name that is already installed.
        remove();
        for (String name : new String[] {"AndroidKeyStore", "AndroidKeyStoreBCWorkaround"}) {
            Provider p = new Provider(name, "1", "test") {};
            p.put("KeyStore.AndroidKeyStore", Store.class.getName());
            p.put("KeyPairGenerator.RSA", Generator.class.getName());
            p.put("Cipher.RSA", "com.sun.crypto.provider.RSACipher");
            Security.addProvider(p);
        }
    }

    @AfterClass
    public static void remove() {
        Security.removeProvider("AndroidKeyStore");
        Security.removeProvider("AndroidKeyStoreBCWorkaround");
    }

    @Test
    public void wrapsAndUnwrapsAnAesKeyUnderThePackageAlias() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A non-English default locale is set so the assertion below can show that the cipher
        // leaves it as it found it.
        Locale.setDefault(new Locale("pt", "BR"));
        AppComponents cipher = new AppComponents(context, new StorageOptions(null));
        String alias = context.getPackageName() + ".FlutterSecureStoragePluginKeyOAEP";
        assertEquals(alias, cipher.getKeyAlias());
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        SecretKeySpec aes = new SecretKeySpec(new byte[16], "AES");
        byte[] wrapped = cipher.wrap(aes);
        // A second instance loads the stored pair instead of making a new one.
        assertArrayEquals(aes.getEncoded(), new AppComponents(context, new StorageOptions(null)).unwrap(wrapped).getEncoded());
        cipher.deleteKey();
        assertFalse(PAIRS.containsKey(alias));
        // After deleteKey the alias is gone from PAIRS, so unwrap fails with a message naming the
        // alias.
        assertEquals("No key found under alias: " + alias, assertThrows(Exception.class, () -> cipher.unwrap(wrapped)).getMessage());
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        /**
         * A key size carries no alias, so this form is ignored; the spec form must run before
         * generateKeyPair, or PAIRS rejects the null alias.
         */
        @Override public void initialize(int keysize, SecureRandom random) {}

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override public KeyPair generateKeyPair() {
            try {
                // Makes a real pair with the JDK's SunRsaSign provider and stores it before
                // returning it, so Store can find it; checked security failures become
                // ProviderException, the unchecked type this method may throw.
                KeyPair pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").generateKeyPair();
                PAIRS.put(alias, pair);
                return pair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            // Answers with the private half of the stored pair, or null when the alias is unknown.
            return PAIRS.containsKey(alias) ? PAIRS.get(alias).getPrivate() : null;
        }

        @Override public Certificate engineGetCertificate(String alias) {
            KeyPair pair = PAIRS.get(alias);
            // A minimal certificate that carries the stored public key, which is how the public
            // half of a pair is reached through the keystore.
            return pair == null ? null : new Certificate("X.509") {
                @Override public byte[] getEncoded() { return pair.getPublic().getEncoded(); }
                @Override public void verify(PublicKey key) {}
                @Override public void verify(PublicKey key, String provider) {}
                @Override public String toString() { return alias; }
                @Override public PublicKey getPublicKey() { return pair.getPublic(); }
            };
        }

        @Override public void engineDeleteEntry(String alias) { PAIRS.remove(alias); }
        @Override public boolean engineContainsAlias(String alias) { return PAIRS.containsKey(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(PAIRS.keySet()); }
        @Override public int engineSize() { return PAIRS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return PAIRS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineLoad(InputStream stream, char[] password) {}
        @Override public void engineStore(OutputStream stream, char[] password) {}
        /**
         * Writes do nothing because Generator puts pairs into PAIRS directly.
         */
        @Override public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) {}
        @Override public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) {}
        @Override public void engineSetCertificateEntry(String a, Certificate c) {}
    }
}
