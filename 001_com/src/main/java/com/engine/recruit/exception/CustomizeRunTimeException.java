/*
 * Unchecked exception that the recruit services throw, with a readable message, when configuration
 * or data is missing or a check fails.
 */
package com.engine.recruit.exception;

/**
 * 自定义异常
 **/
public class CustomizeRunTimeException extends RuntimeException {

    public CustomizeRunTimeException(String message) {
        super(message);
    }

    public CustomizeRunTimeException(Throwable cause) {
        super(cause);
    }

    public CustomizeRunTimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
