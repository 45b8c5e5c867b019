/*
 * Unchecked exception built from a message, optionally with the cause that triggered it, so
 * callers need not declare it.
 */
package com.zalmevel.rpa.sdk.exception;

/**
 * AUTH异常类
 * 
 */
public class RpaAuthException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RpaAuthException(String message, Throwable cause) {
        super(message, cause);
    }

    public RpaAuthException(String message) {
        super(message);
    }
}
