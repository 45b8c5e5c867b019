/*
 * Generates random AES keys and wraps input streams so that reading them yields AES-encrypted or
 * decrypted bytes. key() draws raw key bytes from the JCE KeyGenerator, and base64key() turns them
 * into text. The ECB and CFB classes implement Cryptable: each call builds a fresh Cipher,
 * initializes it with the caller's key (and for CFB an IV taken from params), and returns a
 * CipherInputStream. The cipher work happens only as the caller reads. Checked JCE exceptions are
 * rethrown as RuntimeException with the cause attached.
 */
package com.zalmevel.rpa.sdk.utils.crypto.ciphers;

import com.zalmevel.rpa.sdk.utils.crypto.Cryptable;

import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {

    /**
     * Standard Base64 alphabet with '=' padding, so a 16-byte key becomes a 24-character string.
     */
    private static Base64.Encoder encoder = Base64.getEncoder();

    public static String base64key() {
        return encoder.encodeToString(key());
    }

    public static byte[] key() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // 128 bits gives a 16-byte key, which selects AES-128 when passed to ECB or CFB.
            keyGenerator.init(128);
            return keyGenerator.generateKey().getEncoded();
        }
        catch(NoSuchAlgorithmException e) {
            throw new RuntimeException("不支持AES密钥", e);
        }

    }

    public static class ECB implements Cryptable {
        @Override
        public CipherInputStream encrypt(byte[] key, InputStream plain, Object... params) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // A null or empty key makes SecretKeySpec throw IllegalArgumentException, which is
                // not caught here; a key whose length AES rejects (not 16, 24 or 32 bytes) fails
                // in init as InvalidKeyException.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                // PKCS5 padding always adds at least one byte, so output is the input length
                // rounded up to the next multiple of 16: 20 plain bytes give 32, and 16 also give
                // 32; the last block is produced only once the source reaches end of stream.
                return new CipherInputStream(plain, cipher);
            }
            catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("不支持AES/ECB/PKCS5Padding", e);
            }
            catch(InvalidKeyException e) {
                throw new RuntimeException("密钥错误", e);
            }
        }

        @Override
        public CipherInputStream decrypt(byte[] key, InputStream encoded, Object... params) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                // Padding is checked and removed only at the last block, so errors from a wrong
                // key or damaged data surface while reading, not when this method returns.
                return new CipherInputStream(encoded, cipher);
            }
            catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("不支持AES/ECB/PKCS5Padding", e);
            }
            catch(InvalidKeyException e) {
                throw new RuntimeException("密钥错误", e);
            }
        }
    }

    public static class CFB implements Cryptable {

        // params[0] 为初始向量(IV)
        @Override
        public CipherInputStream encrypt(byte[] key, InputStream plain, Object... params) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CFB/PKCS5Padding");
                // A missing params[0] throws ArrayIndexOutOfBoundsException and a non-byte[] value
                // ClassCastException, neither caught; an IV that is not 16 bytes is rejected by
                // init as InvalidAlgorithmParameterException.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec((byte[])params[0]));
                return new CipherInputStream(plain, cipher);
            }
            catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("不支持AES/CFB/PKCS5Padding", e);
            }
            catch(InvalidAlgorithmParameterException e) {
                throw new RuntimeException("参数错误", e);
            }
            catch(InvalidKeyException e) {
                throw new RuntimeException("密钥错误", e);
            }
        }

        @Override
        public CipherInputStream decrypt(byte[] key, InputStream encoded, Object... params) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CFB/PKCS5Padding");
                // Decryption must use the same key and IV bytes as encryption; init only checks
                // the IV's length, not that it matches.
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec((byte[])params[0]));
                return new CipherInputStream(encoded, cipher);
            }
            catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("不支持AES/CFB/PKCS5Padding", e);
            }
            catch(InvalidAlgorithmParameterException e) {
                throw new RuntimeException("参数错误", e);
            }
            catch(InvalidKeyException e) {
                throw new RuntimeException("密钥错误", e);
            }
        }
    }

}
