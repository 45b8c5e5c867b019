/*
 * Subtype of RpaSdkException thrown when a response reports that the call count is exhausted, so
 * callers can catch that case apart from other failures.
 */
package com.zalmevel.rpa.sdk.clients.core.assertion.exception;

import com.zalmevel.rpa.sdk.exception.RpaSdkException;

public class RunOutException extends RpaSdkException {
    public RunOutException(String message, Throwable cause) {
        super(message, cause);
    }

    public RunOutException(String message) {
        super(message);
    }
}
