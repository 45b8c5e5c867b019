/*
 * Runs a callback and either turns any failure into an unchecked RuntimeException (it) or discards
 * it (ignore). it wraps every Throwable, even one that is already unchecked, so callers find the
 * original as the cause.
 */
package com.zalmevel.rpa.sdk.utils.restful;

import com.zalmevel.rpa.sdk.utils.restful.core.Callable;
import com.zalmevel.rpa.sdk.utils.restful.core.Runnable;

import java.util.Optional;

public class Try {
    public static <T> T it(Callable<T> func) {
        try {
            return func.calc();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public static void it(Runnable func) {
        try {
            func.calc();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> Optional<T> ignore(Callable<T> func) {
        try {
            // Optional.of throws NullPointerException on a null result inside the try, so a null
            // return also yields Optional.empty().
            return Optional.of(func.calc());
        } catch (Throwable e) {
            return Optional.empty();
        }
    }

    public static <T> void ignore(Runnable func) {
        try {
            func.calc();
        } catch (Throwable e) {
        }
    }
}
