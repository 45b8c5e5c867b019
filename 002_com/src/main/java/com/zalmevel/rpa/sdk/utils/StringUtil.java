/*
 * Static string helpers: emptiness and blank checks, random and UUID strings, Base64 and hex
 * conversion, repetition, and a {}-placeholder formatter that LogUtil relies on. They hold no
 * mutable state, and the Base64 encoder and decoder are shared instances.
 */
package com.zalmevel.rpa.sdk.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class StringUtil {

    private static final Base64.Encoder base64encoder = Base64.getEncoder();
    private static final Base64.Decoder base64decoder = Base64.getDecoder();
    private static final String rand_buffer = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * 字符串是否为空
     * <pre>
     * isEmpty(null) = true
     * isEmpty("") = true
     * isEmpty("  ") = false
     * isEmpty("abc") = false
     * </pre>
     */
    public static boolean isEmpty(String str) {
        return null == str || str.length() == 0;
    }

    /**
     * 字符串中是否有空
     */
    public static boolean isAnyEmpty(String... strs) {
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 字符串中是否全空
     */
    public static boolean isAllEmpty(String... strs) {
        for (String str : strs) {
            if (isNotEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 字符串是否不为空
     * <pre>
     * isNotEmpty(null) = false
     * isNotEmpty("") = false
     * isNotEmpty("  ") = true
     * isNotEmpty("abc") = true
     * </pre>
     */
    public static boolean isNotEmpty(String str) {
        return null != str && str.length() > 0;
    }

    /**
     * 字符串是否为空, 包括空格
     */
    public static boolean isBlank(String str) {
        // Blank means null, empty, or made only of spaces, tabs and newlines; other whitespace
        // such as '\r' counts as content.
        return null == str || str.length() == 0 || str.matches("^[ \t\n]+$");
    }

    /**
     * 字符串是否不为空, 不包括空格
     */
    public static boolean isNotBlank(String str) {
        return null != str && str.length() > 0 && !str.matches("^[ \t\n]+$");
    }

    /**
     * 字符串中是否有空, 包括空格
     */
    public static boolean isAnyBlank(String... strs) {
        for (String str : strs) {
            if (isBlank(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 字符串中是否全空, 包括空格
     */
    public static boolean isAllBlank(String... strs) {
        for (String str : strs) {
            if (isNotBlank(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 生成随机字符串
     */
    public static String random(int size) {
        return random(size, rand_buffer);
    }

    /**
     * 生成随机字符串
     */
    public static String random(int size, String buffer) {
        // Each character is taken from buffer at index |nextInt() % length|, which lies in
        // 0..length-1. An empty buffer causes an ArithmeticException from % 0 whenever size is
        // above zero.
        StringBuilder str = new StringBuilder();
        String[] selections = buffer.split("");
        ThreadLocalRandom rand = ThreadLocalRandom.current();
        for (int i = 0; i < size; i++) {
            str.append(selections[Math.abs(rand.nextInt() % buffer.length())]);
        }
        return str.toString();
    }

    /**
     * 获取UUID
     */
    public static String uuid(boolean delimeter) {
        String uuid = UUID.randomUUID().toString();
        // With delimeter false the four hyphens are removed, leaving 32 hex characters.
        return delimeter ? uuid : uuid.replaceAll("-", "");
    }

    /**
     * 字节转Base64
     */
    public static String toBase64(byte[] bytes) {
        return base64encoder.encodeToString(bytes);
    }

    /**
     * Base64转字节
     */
    public static byte[] fromBase64(String base64String) {
        return base64decoder.decode(base64String);
    }

    /**
     * 重复拼接字符串
     */
    public static String repeat(String str, int times) {
        // Halves times while doubling str. For example, repeat("ab", 3) gives "ab" +
        // repeat("abab", 1), which is "ababab". A zero or negative times gives "".
        if (times > 0) {
            String loop = repeat(str + str, times >> 1);
            return (times & 1) == 1 ? (str + loop) : loop;
        }
        return "";
    }

    /**
     * 格式化文本, 使用 {} 代表占位符<br>
     */
    public static String format(String format, Object... args) {
        StringBuilder builder = new StringBuilder();
        // A space is appended before splitting so that a trailing {} still produces a final piece,
        // and the space is removed again at the end. Example: format("a{}b", 1) splits "a{}b "
        // into ["a", "b "], builds "a1b " and returns "a1b". A placeholder with no matching
        // argument stays as "{}", and extra arguments are ignored.
        String[] split = (format + " ").split("\\{}");
        for (int i = 0; i < split.length - 1; i++) {
            Object str = (args.length > i ? args[i] : "{}");
            builder.append(split[i]).append(str);
        }
        if (split.length > 0) {
            builder.append(split[split.length - 1]);
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * 统计占位符 {} 的数量
     */
    public static int formatPlace(String format) {
        // Uses the same split as format, so the count equals the number of arguments format
        // consumes.
        String[] split = (format + " ").split("\\{}");
        return Math.max(0, split.length - 1);
    }

    /**
     * 字节流转utf8字符串
     */
    public static String utf8(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * 字节流转ascii字符串
     */
    public static String ascii(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    /**
     * 字节转十六进制
     */
    public static String hex(byte[] bytes) {
        // Treats the bytes as an unsigned number, so leading zero digits are dropped: {0x0a} gives
        // "a".
        return new BigInteger(1, bytes).toString(16);
    }

    /**
     * 字节转十六进制(定长)
     */
    public static String hex(byte[] bytes, int num) {
        String hex = new BigInteger(1, bytes).toString(16);
        // Left-pads with zeros to num characters. When the hex is already that long or longer,
        // repeat gets a non-positive count and adds nothing.
        return repeat("0", num - hex.length()) + hex;
    }

    public static String toString(Object o) {
        return o == null ? null : o.toString();
    }
}
