/*
 * Stand-in for com.leo.afbaselibrary.nets.crypt.RSAEncrypt (the app's base library, not shipped
 * with the sources). Written from Net: init(JniProvider params 1..3) once, then every request body
 * goes through encryptAndroid(json, publicKey), which the stand-in backend decrypts: the key is a
 * Base64 X.509 public key, the UTF-8 plaintext is cut into blocks of blockSize bytes, each block is
 * encrypted on its own, the cipher blocks are joined and Base64-encoded without line breaks.
 */
package com.leo.afbaselibrary.nets.crypt;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAEncrypt {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static PublicKey publicKey;
    private static String transformation;
    private static int blockSize;

    /**
     * @param key            Base64 of the X.509 encoded RSA public key
     * @param transformation cipher transformation, e.g. "RSA/ECB/PKCS1Padding"
     * @param blockSize      plaintext bytes per cipher block, e.g. "117"
     */
    public static void init(String key, String transformation, String blockSize) {
        try {
            byte[] encoded = Base64.decode(key, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException("Invalid RSA public key", e);
        }
        RSAEncrypt.transformation = transformation;
        RSAEncrypt.blockSize = Integer.parseInt(blockSize.trim());
    }

    public static String encryptAndroid(String content, PublicKey key) {
        if (key == null || transformation == null || blockSize <= 0) {
            throw new IllegalStateException("RSAEncrypt.init has not been called");
        }
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = content.getBytes(UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length; offset += blockSize) {
                int length = Math.min(blockSize, plain.length - offset);
                byte[] block = cipher.doFinal(plain, offset, length);
                out.write(block, 0, block.length);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("RSA encryption failed", e);
        }
    }
}
