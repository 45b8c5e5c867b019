/*
 * Implements Cryptable with RSA and PKCS1 padding. encrypt decodes the key bytes as an X.509
 * public key and decrypt decodes them as a PKCS#8 private key; both return a stream that does the
 * work as it is read. A fresh Cipher per call leaves the class without state, and params are
 * ignored. Unparseable key bytes (InvalidKeySpecException) and unusable keys produce the same
 * key-error RuntimeException; a missing algorithm has its own message.
 */
package com.zalmevel.rpa.sdk.utils.crypto.ciphers;

import com.zalmevel.rpa.sdk.utils.crypto.Cryptable;

import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA/ECB/PKCS1Padding: 加密用X.509公钥字节, 解密用PKCS#8私钥字节
 */
public class RSA implements Cryptable {

    @Override
    public CipherInputStream encrypt(byte[] key, InputStream plain, Object... params) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
            // The stream feeds all input into one RSA operation. With PKCS1 padding the plaintext
            // must fit one block, for example 256 - 11 = 245 bytes for a 2048-bit key, and longer
            // input fails while reading.
            return new CipherInputStream(plain, cipher);
        }
        catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("不支持RSA/ECB/PKCS1Padding", e);
        }
        catch(InvalidKeyException | InvalidKeySpecException e) {
            throw new RuntimeException("密钥错误", e);
        }
    }

    @Override
    public CipherInputStream decrypt(byte[] key, InputStream encoded, Object... params) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key)));
            return new CipherInputStream(encoded, cipher);
        }
        catch(NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("不支持RSA/ECB/PKCS1Padding", e);
        }
        catch(InvalidKeyException | InvalidKeySpecException e) {
            throw new RuntimeException("密钥错误", e);
        }
    }
}
