package com.engine.core.exception;

/**
 * Stand-in for the host platform's unchecked service exception.
 */
public class ECException extends RuntimeException {

    public ECException(String message) {
        super(message);
    }
}
