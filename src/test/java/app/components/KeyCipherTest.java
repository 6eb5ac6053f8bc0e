package app.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;

import org.robolectric.RuntimeEnvironment;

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

import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.spec.SecretKeySpec;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import storage.StorageOptions;

@RunWith(RobolectricTestRunner.class)
public class KeyCipherTest {
    @BeforeClass
    public static void installKeyStore() {
        // Another test's keystore may still be installed under the same name.
        removeKeyStore();
        Security.addProvider(new StoreProvider("AndroidKeyStore"));
        Security.addProvider(new StoreProvider("AndroidKeyStoreBCWorkaround"));
    }

    // The providers are JVM-wide; later test classes run in other sandboxes.
    @AfterClass
    public static void removeKeyStore() {
        Security.removeProvider("AndroidKeyStore");
        Security.removeProvider("AndroidKeyStoreBCWorkaround");
    }

    @Test
    public void wrapsAndUnwrapsAnAesKeyUnderThePackageAlias() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Locale.setDefault(new Locale("pt", "BR"));
        AppComponents cipher = new AppComponents(context, new StorageOptions(null));
        String alias = context.getPackageName() + ".FlutterSecureStoragePluginKeyOAEP";
        assertEquals(alias, cipher.c());
        // The key is generated under English and the caller's locale comes back.
        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        SecretKeySpec aes = new SecretKeySpec(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}, "AES");
        byte[] wrapped = cipher.g(aes);
        // A second instance loads the stored pair instead of making a new one.
        Key unwrapped = new AppComponents(context, new StorageOptions(null)).e(wrapped);
        assertArrayEquals(aes.getEncoded(), unwrapped.getEncoded());

        cipher.b();
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        assertFalse(store.containsAlias(alias));
        Exception missing = assertThrows(Exception.class, () -> cipher.e(wrapped));
        assertEquals("No key found under alias: " + alias, missing.getMessage());
    }

    // Software stand-in for AndroidKeyStore: RSA pairs kept in memory by alias, OAEP done by the JDK.
    public static final class StoreProvider extends Provider {
        static final Map<String, KeyPair> PAIRS = new ConcurrentHashMap<>();

        public StoreProvider(String name) {
            super(name, "1.0", "test keystore");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyPairGenerator.RSA", Generator.class.getName());
            put("Cipher.RSA/ECB/OAEPPadding", Oaep.class.getName());
        }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private String alias;

        @Override public void initialize(int keysize, SecureRandom random) { throw new UnsupportedOperationException(); }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(2048);
                KeyPair pair = rsa.generateKeyPair();
                StoreProvider.PAIRS.put(alias, pair);
                return pair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = StoreProvider.PAIRS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override public Certificate engineGetCertificate(String alias) {
            KeyPair pair = StoreProvider.PAIRS.get(alias);
            return pair == null ? null : new Certificate("X.509") {
                @Override public byte[] getEncoded() { return pair.getPublic().getEncoded(); }
                @Override public void verify(PublicKey key) {}
                @Override public void verify(PublicKey key, String sigProvider) {}
                @Override public String toString() { return "CN=" + alias; }
                @Override public PublicKey getPublicKey() { return pair.getPublic(); }
            };
        }

        @Override public void engineDeleteEntry(String alias) { StoreProvider.PAIRS.remove(alias); }
        @Override public boolean engineContainsAlias(String alias) { return StoreProvider.PAIRS.containsKey(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(StoreProvider.PAIRS.keySet()); }
        @Override public int engineSize() { return StoreProvider.PAIRS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return new Certificate[] {engineGetCertificate(alias)}; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineLoad(InputStream stream, char[] password) {}
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String a, Certificate c) { throw new UnsupportedOperationException(); }
    }

    public static final class Oaep extends CipherSpi {
        private Cipher inner;

        @Override protected void engineInit(int mode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            try {
                inner = Cipher.getInstance("RSA/ECB/OAEPPadding", "SunJCE");
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
            inner.init(mode, key, params, random);
        }

        @Override protected byte[] engineWrap(Key key) throws javax.crypto.IllegalBlockSizeException, InvalidKeyException { return inner.wrap(key); }

        @Override protected Key engineUnwrap(byte[] wrapped, String algorithm, int type) throws InvalidKeyException, NoSuchAlgorithmException { return inner.unwrap(wrapped, algorithm, type); }

        @Override protected void engineInit(int mode, Key key, SecureRandom random) { throw new UnsupportedOperationException(); }
        @Override protected void engineInit(int mode, Key key, AlgorithmParameters params, SecureRandom random) { throw new UnsupportedOperationException(); }
        @Override protected void engineSetMode(String mode) {}
        @Override protected void engineSetPadding(String padding) {}
        @Override protected int engineGetBlockSize() { return 0; }
        @Override protected int engineGetOutputSize(int inputLen) { return inner.getOutputSize(inputLen); }
        @Override protected byte[] engineGetIV() { return null; }
        @Override protected AlgorithmParameters engineGetParameters() { return inner.getParameters(); }
        @Override protected byte[] engineUpdate(byte[] in, int off, int len) { return inner.update(in, off, len); }
        @Override protected int engineUpdate(byte[] in, int off, int len, byte[] out, int outOff) throws javax.crypto.ShortBufferException { return inner.update(in, off, len, out, outOff); }
        @Override protected byte[] engineDoFinal(byte[] in, int off, int len) throws javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException { return inner.doFinal(in, off, len); }
        @Override protected int engineDoFinal(byte[] in, int off, int len, byte[] out, int outOff) throws javax.crypto.ShortBufferException, javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException { return inner.doFinal(in, off, len, out, outOff); }
    }
}
