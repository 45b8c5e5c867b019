/*
 * A checked exception that carries an errorCode string next to its message and cause. The code is
 * set once in the constructor and read back with getErrorCode.
 */
package com.zalmevel.mc.rpa.exception;

/**
 * 订阅异常, errorCode 取自 ErrorCode
 */
public class RpaSubException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String errorCode;

    public RpaSubException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
