// Stand-in for the security SDK's native traffic/config cipher: AES (JDK) with a key drawn from the
// package name, so what it encrypts it decrypts.
package com.tencent.tccdb;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TccCryptor {
    private static byte[] run(int mode, Context ctx, byte[] data, byte[] key) {
        try {
            byte[] k = MessageDigest.getInstance("SHA-256").digest(
                    key != null ? key : (ctx != null ? ctx.getPackageName() : "tccdb").getBytes("UTF-8"));
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(k, 0, 16, "AES"), new IvParameterSpec(k, 16, 16));
            return c.doFinal(data);
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }

    public static byte[] encrypt(Context ctx, byte[] data, byte[] key) {
        return run(Cipher.ENCRYPT_MODE, ctx, data, key);
    }

    public static byte[] decrypt(Context ctx, byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, ctx, data, key);
    }
}
