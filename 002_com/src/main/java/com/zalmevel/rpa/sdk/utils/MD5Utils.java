/*
 * Hashes a string's bytes with MD5 and returns the digest as uppercase hex.
 */
package com.zalmevel.rpa.sdk.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Utils {

    /**
     * 将输入字符串转换成MD5加密串（大写）
     */
    public static String encryptUpperCase(String str) {
        return DigestUtils.md5Hex(str.getBytes()).toUpperCase();
    }

}
