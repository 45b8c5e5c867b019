/*
 * Names ready-made Digestable instances, each a lambda that asks the JCE for a fresh MessageDigest
 * per call, so no digest state is shared between callers.
 */
package com.zalmevel.rpa.sdk.utils.digest;

import java.security.MessageDigest;

public class Digest {

    public static Digestable MD5 = () -> MessageDigest.getInstance("MD5");

    public static Digestable SHA1 = () -> MessageDigest.getInstance("SHA1");

    public static Digestable SHA256 = () -> MessageDigest.getInstance("SHA-256");

    public static Digestable SHA384 = () -> MessageDigest.getInstance("SHA-384");

    public static Digestable SHA512 = () -> MessageDigest.getInstance("SHA-512");

}
