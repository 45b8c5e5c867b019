/*
 * Checked exception for reflection failures, carrying a reason message and, optionally, the
 * underlying cause.
 */
package com.zalmevel.rpa.sdk.utils.reflect.exception;

/**
 * 反射异常描述类
 */
public class ReflectException extends Exception {

    public ReflectException(String reason) {
        super(reason);
    }

    public ReflectException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
