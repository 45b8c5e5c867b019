/*
 * Common parent of the resume exceptions, itself an RpaSdkException; both constructors forward the
 * message and the optional cause unchanged.
 */
package com.zalmevel.rpa.sdk.clients.application.resume.exception;

import com.zalmevel.rpa.sdk.exception.RpaSdkException;

public class RpaResumeException extends RpaSdkException {
    
    public RpaResumeException(String message, Throwable cause) {
        super(message, cause);
    }

    public RpaResumeException(String message) {
        super(message);
    }
}
