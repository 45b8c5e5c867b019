/*
 * The nested ECB class implements Cryptable with DES in ECB mode and PKCS5 padding; the outer
 * class only groups it. Each call builds a new Cipher, so instances hold no state, and the varargs
 * params are ignored. A missing algorithm and a bad key become RuntimeExceptions with separate
 * messages. Because the returned stream does the cipher work, data or padding errors appear only
 * while it is read.
 */
package com.zalmevel.rpa.sdk.utils.crypto.ciphers;

import com.zalmevel.rpa.sdk.utils.crypto.Cryptable;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding, 8字节密钥
 */
public class DES {

    public static class ECB implements Cryptable {
        @Override
        public CipherInputStream encrypt(byte[] key, InputStream plain, Object... params) {
            try {
                Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                // SecretKeySpec takes the raw bytes as given. A key that DES cannot use is
                // rejected here by init as InvalidKeyException.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
                return new CipherInputStream(plain, cipher);
            }
            catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("不支持DES/ECB/PKCS5Padding", e);
            }
            catch(InvalidKeyException e) {
                throw new RuntimeException("密钥错误", e);
            }
        }

        @Override
        public CipherInputStream decrypt(byte[] key, InputStream encoded, Object... params) {
            try {
                Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));
                // Decryption finishes when the stream reaches its end. Input whose length is not a
                // multiple of the 8-byte block, or with bad padding, fails then rather than here.
                return new CipherInputStream(encoded, cipher);
            }
            catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("不支持DES/ECB/PKCS5Padding", e);
            }
            catch(InvalidKeyException e) {
                throw new RuntimeException("密钥错误", e);
            }
        }
    }
}
