/*
 * Wraps a DES cipher for the given transformation. init seeds a SHA1PRNG with the password to
 * generate the key and keeps the salt as IV. encrypt and decrypt re-initialise the shared cipher
 * on each call and pass the IV only when usesIv finds a mode other than ECB. Any failure ends as a
 * null result.
 */
package app.filesafe;

import android.util.Log;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher extends CipherBase {
    private final String TAG;
    private final String algorithm;
    
    public DesCipher(String transformation) {
        this.TAG = "DES";
        this.algorithm = "DES";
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
            // For IV modes the salt must be 8 bytes, the DES block size, or cipher.init throws and
            // encrypt or decrypt returns null.
            this.paramSpec = new IvParameterSpec(salt);
            final KeyGenerator kgen = KeyGenerator.getInstance(this.algorithm);
            // There is no API-level check here: the Crypto provider is used when registered,
            // otherwise SUN, and if neither is available init only logs and the key stays as it
            // was.
            final SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", java.security.Security.getProvider("Crypto") != null ? "Crypto" : "SUN");
            sr.setSeed(password.getBytes());
            kgen.init(sr);
            this.key = kgen.generateKey();
        }
        catch (Exception ex) {
            Log.e(this.TAG, "Key derivation failed", ex);
        }
    }
    
    @Override
    public byte[] encrypt(final byte[] bytes) {
        byte[] encrypted = null;
        try {
            if (this.usesIv()) {
                this.cipher.init(1, this.key, this.paramSpec);
            } else {
                this.cipher.init(1, this.key);
            }
            encrypted = this.cipher.doFinal(bytes);
        }
        catch (Exception ex) {}
        return encrypted;
    }
    
    @Override
    public byte[] decrypt(final byte[] bytes) {
        byte[] decrypted = null;
        try {
            if (this.usesIv()) {
                this.cipher.init(2, this.key, this.paramSpec);
            } else {
                this.cipher.init(2, this.key);
            }
            decrypted = this.cipher.doFinal(bytes);
        }
        catch (Exception ex) {}
        return decrypted;
    }
    
    /**
     * Reads the mode from the second slash-separated field. "DES/CBC/PKCS5Padding" gives true,
     * "DES/ECB/PKCS5Padding" gives false, and a bare "DES" has only one field and also gives
     * false.
     */
    private boolean usesIv() {
        final String[] parts = this.transformation.split("/");
        return parts.length > 1 && !"ECB".equalsIgnoreCase(parts[1]);
    }
}
