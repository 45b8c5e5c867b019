/*
 * Unchecked exception built from a message, optionally with the cause that triggered it, so
 * callers need not declare it.
 */
package com.zalmevel.rpa.sdk.exception;

/**
 * sdk异常类
 * 
 */
public class RpaSdkException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RpaSdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public RpaSdkException(String message) {
        super(message);
    }
}
