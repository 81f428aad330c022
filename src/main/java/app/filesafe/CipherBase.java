/*
 * Holds the state that subclasses fill in their constructor and init: the cipher, its block size,
 * the transformation, the key and the IV spec. setKey lets a caller replace the derived key
 * without calling init.
 */
package app.filesafe;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

public abstract class CipherBase {
    protected Key key;
    protected Cipher cipher;
    protected int blockSize;
    protected String transformation;
    protected AlgorithmParameterSpec paramSpec;

    public CipherBase() {
        this.transformation = null;
    }

    public abstract void init(String password, byte[] salt);
    
    public abstract byte[] encrypt(byte[] bytes);
    
    public abstract byte[] decrypt(byte[] bytes);

    public int getBlockSize() {
        return this.blockSize;
    }

    public Key getKey() {
        return this.key;
    }

    public void setKey(final Key key) {
        this.key = key;
    }
}
