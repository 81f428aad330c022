/*
 * Derives an AES key from a password, keeps the salt as the IV, and encrypts or decrypts whole
 * byte arrays with the cipher named by the transformation. init must run before encrypt or
 * decrypt, and both of those re-initialise the one shared cipher on every call.
 */
package app.filesafe;

import android.os.Build;
import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

public class AesCipher extends CipherBase {
    private final String algorithm;

    public AesCipher(String transformation) {
        this.algorithm = "AES";
        this.transformation = transformation;
        try {
            this.cipher = Cipher.getInstance(this.transformation);
        }
        catch (Exception ex) {
            throw new IllegalArgumentException(ex);
        }
        this.blockSize = this.cipher.getBlockSize();
    }

    @Override
    public void init(final String password, final byte[] salt) {
        try {
            // The salt becomes the IV, so for a mode that takes one its length must equal the
            // 16-byte block size, or cipher.init throws and the call yields null.
            this.paramSpec = new IvParameterSpec(salt);
            final KeyGenerator kgen = KeyGenerator.getInstance(this.algorithm);
            SecureRandom sr = null;
            // From API 17 the Crypto provider's SHA1PRNG is chosen when that provider is
            // registered, otherwise SUN; older versions use the default provider.
            if (Build.VERSION.SDK_INT >= 17) {
                sr = SecureRandom.getInstance("SHA1PRNG", java.security.Security.getProvider("Crypto") != null ? "Crypto" : "SUN");
            }
            else {
                sr = SecureRandom.getInstance("SHA1PRNG");
            }
            // The password bytes are set as the seed before the generator produces any output, and
            // the KeyGenerator then draws its key material from it.
            sr.setSeed(password.getBytes());
            kgen.init(sr);
            this.key = kgen.generateKey();
        }
        catch (Exception ex) {
            // A failure is only logged and leaves key unchanged (null if init never succeeded), so
            // encrypt and decrypt then return null.
            Log.e("AesCipher", "Key derivation failed", ex);
        }
    }

    @Override
    public byte[] encrypt(final byte[] bytes) {
        byte[] encrypted = null;
        try {
            // Mode 1 is Cipher.ENCRYPT_MODE; any exception, such as a missing key or a wrong IV
            // length, gives null.
            this.cipher.init(1, this.key, this.paramSpec);
            encrypted = this.cipher.doFinal(bytes);
        }
        catch (Exception ex) {}
        return encrypted;
    }

    @Override
    public byte[] decrypt(final byte[] bytes) {
        byte[] decrypted = null;
        try {
            this.cipher.init(2, this.key, this.paramSpec);
            decrypted = this.cipher.doFinal(bytes);
        }
        catch (Exception ex) {}
        return decrypted;
    }
}
