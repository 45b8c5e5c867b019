/*
 * The contract for ciphers that return a CipherInputStream, so encryption or decryption happens as
 * the caller reads. The byte-array defaults wrap the array in a ByteArrayInputStream and pass
 * params on unchanged. Implementers therefore write only the two stream methods.
 */
package com.zalmevel.rpa.sdk.utils.crypto;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.crypto.CipherInputStream;

/**
 * 加解密算法, 结果以流的形式读出
 */
public interface Cryptable {

    CipherInputStream encrypt(byte[] key, InputStream plain, Object... params);

    CipherInputStream decrypt(byte[] key, InputStream encoded, Object... params);

    default CipherInputStream encrypt(byte[] key, byte[] plain, Object... params) {
        return encrypt(key, new ByteArrayInputStream(plain), params);
    }

    default CipherInputStream decrypt(byte[] key, byte[] encoded, Object... params) {
        return decrypt(key, new ByteArrayInputStream(encoded), params);
    }
}
