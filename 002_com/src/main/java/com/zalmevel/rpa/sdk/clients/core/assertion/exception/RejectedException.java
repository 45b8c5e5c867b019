package com.zalmevel.rpa.sdk.clients.core.assertion.exception;

import com.zalmevel.rpa.sdk.exception.RpaSdkException;

/**
 * Thrown when the response reports the request rejected by the service. As an RpaSdkException
 * subtype, generic catches still see it.
 */
public class RejectedException extends RpaSdkException {
    public RejectedException(String message) {
        super(message);
    }
}
