/*
 * Combines ErrorCodeHandlers into one handler that runs them in array order; the first check that
 * throws stops the rest, and a null array yields a no-op.
 */
package com.zalmevel.rpa.sdk.clients.core.assertion;

public class Asserts {

    /**
     * Tests quota exhaustion and rejection before the generic success check, so those cases raise
     * their specific exceptions instead of the plain failure.
     */
    public static ErrorCodeHandler BASIC =
            handle(BasicAsserts.RUN_OUT_ERROR,
                    BasicAsserts.REJECTED_ERROR,
                    BasicAsserts.NOT_SUCCESS);

    public static ErrorCodeHandler handle(ErrorCodeHandler... handlers) {
        return t -> {
            if (handlers == null) {
                return;
            }
            for (ErrorCodeHandler validator : handlers) {
                validator.accept(t);
            }
        };
    }
}
