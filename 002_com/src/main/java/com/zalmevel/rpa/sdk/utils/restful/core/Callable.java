/*
 * Adapts a block that may throw to java.util.concurrent.Callable: call runs calc, passes
 * RpaRuntimeException through unchanged and wraps every other Throwable in RpaErrWrapper.
 */
package com.zalmevel.rpa.sdk.utils.restful.core;

import com.zalmevel.rpa.sdk.utils.restful.exception.RpaErrWrapper;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaRuntimeException;

/**
 * 代码块执行接口，允许抛出异常
 * @param <T>
 */
@FunctionalInterface
public interface Callable<T> extends java.util.concurrent.Callable<T> {

    /**
     * @return 执行结果
     */
    T calc() throws Throwable;

    /**
     * @return 执行结果
     * @throws Exception 如果执行异常
     */
    @Override
    default T call() throws Exception {
        try {
            return calc();
        } catch (RpaRuntimeException e) {
            // Rethrown as is, so SDK errors are not wrapped twice.
            throw e;
        } catch (Throwable t) {
            throw new RpaErrWrapper("包装异常", t).shift(1);
        }
    }
}
