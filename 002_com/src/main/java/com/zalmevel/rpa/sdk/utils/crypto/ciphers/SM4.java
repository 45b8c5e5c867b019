/*
 * The nested ECB class implements Cryptable with SM4 in ECB mode and PKCS5 padding from the
 * BouncyCastle provider. Every Cipher.getInstance call names one shared provider object directly.
 * Each call builds its own Cipher, params are ignored, and lookup or key failures become
 * RuntimeExceptions. Padding or data errors appear only while the returned stream is read.
 */
package com.zalmevel.rpa.sdk.utils.crypto.ciphers;

import com.zalmevel.rpa.sdk.utils.crypto.Cryptable;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SM4/ECB/PKCS5Padding (BouncyCastle), 16字节密钥
 */
public class SM4 {

    /**
     * Created once and shared by every call. Because it is passed explicitly, the lookup does not
     * depend on which providers the JVM has installed.
     */
    private static final Provider BC = new BouncyCastleProvider();

    public static class ECB implements Cryptable {
        @Override
        public CipherInputStream encrypt(byte[] key, InputStream plain, Object... params) {
            try {
                Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", BC);
                // SM4 works on 16-byte blocks, and a key of a length it does not accept is
                // rejected by init and reported as a key error.
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"));
                return new CipherInputStream(plain, cipher);
            }
            catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("不支持SM4/ECB/PKCS5Padding", e);
            }
            catch(InvalidKeyException e) {
                throw new RuntimeException("密钥错误", e);
            }
        }

        @Override
        public CipherInputStream decrypt(byte[] key, InputStream encoded, Object... params) {
            try {
                Cipher cipher = Cipher.getInstance("SM4/ECB/PKCS5Padding", BC);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SM4"));
                // Decrypted input must be a whole number of 16-byte blocks with valid padding;
                // otherwise the error appears when the stream ends.
                return new CipherInputStream(encoded, cipher);
            }
            catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
                throw new RuntimeException("不支持SM4/ECB/PKCS5Padding", e);
            }
            catch(InvalidKeyException e) {
                throw new RuntimeException("密钥错误", e);
            }
        }
    }
}
