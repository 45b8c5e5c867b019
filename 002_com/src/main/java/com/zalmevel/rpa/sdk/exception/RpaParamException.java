/*
 * Unchecked exception built from a message, optionally with the cause that triggered it, so
 * callers need not declare it.
 */
package com.zalmevel.rpa.sdk.exception;

/**
 * 参数异常类
 * 
 */
public class RpaParamException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RpaParamException(String message, Throwable cause) {
        super(message, cause);
    }

    public RpaParamException(String message) {
        super(message);
    }
}
