/*
 * Adapts a block that may throw to java.lang.Runnable: run executes calc, rethrows
 * RpaRuntimeException unchanged and wraps any other Throwable in an unchecked RpaErrWrapper.
 */
package com.zalmevel.rpa.sdk.utils.restful.core;

import com.zalmevel.rpa.sdk.utils.restful.exception.RpaErrWrapper;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaRuntimeException;

/**
 * 代码块执行接口，允许抛出异常
 */
@FunctionalInterface
public interface Runnable extends java.lang.Runnable {

    /**
     * @throws Throwable 如果执行异常
     */
    void calc() throws Throwable;

    @Override
    default void run() {
        try {
            calc();
        } catch (RpaRuntimeException e) {
            throw e;
        } catch (Throwable t) {
            // No shift call here, unlike Callable.call.
            throw new RpaErrWrapper("包装异常", t);
        }
    }
}
