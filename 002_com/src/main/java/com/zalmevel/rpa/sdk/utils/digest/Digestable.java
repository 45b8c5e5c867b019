/*
 * Functional interface whose one abstract method supplies a MessageDigest; the default methods
 * hash a byte array, an input stream's content or a string with it, converting checked exceptions
 * into RuntimeException.
 */
package com.zalmevel.rpa.sdk.utils.digest;

import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.stream.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public interface Digestable {

    MessageDigest getAlghorithm() throws NoSuchAlgorithmException;

    default byte[] digest(byte[] bytes) {
        MessageDigest calc;
        try {
            calc = getAlghorithm();
        }
        catch(NoSuchAlgorithmException e) {
            throw new RuntimeException("不支持的加密算法", e);
        }
        // A new MessageDigest comes from each call, so concurrent digests never share state.
        return calc.digest(bytes);
    }

    default byte[] digest(InputStream is) {
        try {
            MessageDigest calc = getAlghorithm();
            return calc.digest(StreamUtil.buf4096.read(is));
        }
        catch(NoSuchAlgorithmException e) {
            throw new RuntimeException("不支持的加密算法", e);
        }
        catch(IOException e) {
            throw new RuntimeException("输入流读取失败", e);
        }
    }

    default String digestHex(String str) {
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently on
        // machines with different defaults.
        byte[] digest = digest(str.getBytes());
        // Two hex characters per byte: a 16-byte MD5 digest passes 32, a SHA-256 digest 64.
        return StringUtil.hex(digest, digest.length * 2);
    }

}
