/*
 * Walks the cause chain and returns the innermost throwable's message, or an empty string for null
 * input.
 */
package com.engine.recruit.util;

public class ExceptionUtil {

    // 返回异常链最底层的异常信息
    public static String getRealMessage(Throwable e) {
        Throwable cause;
        while (e != null) {
            cause = e.getCause();
            if (cause == null) {
                return e.getMessage();
            }
            e = cause;
        }
        return "";
    }
}
