/*
 * Subtype of RpaResumeException; its two constructors pass the message, and the cause when given,
 * unchanged to the parent.
 */
package com.zalmevel.rpa.sdk.clients.application.resume.exception;

/**
 * Resume客户端未启动异常
 */
public class ResumeClientNotStartedException extends RpaResumeException {
    
    public ResumeClientNotStartedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResumeClientNotStartedException(String message) {
        super(message);
    }
}
