/*
 * Subtype of RpaResumeException; each constructor hands the message, and the optional cause,
 * directly to the parent constructor.
 */
package com.zalmevel.rpa.sdk.clients.application.resume.exception;

/**
 * Resume事件未注册异常
 */
public class ResumeEventNotRegistedException extends RpaResumeException {

    public ResumeEventNotRegistedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ResumeEventNotRegistedException(String message) {
        super(message);
    }
}
