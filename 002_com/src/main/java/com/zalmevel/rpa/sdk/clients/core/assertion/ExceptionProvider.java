/*
 * Defines a Consumer whose accept declares an unchecked exception type E, so lambdas can state
 * what they throw while still passing as Consumers.
 */
package com.zalmevel.rpa.sdk.clients.core.assertion;

import java.util.function.Consumer;

/**
 * @Description Consumer的调用类, 主要是为了在回调使用的时候能抛出异常
 */
@FunctionalInterface
public interface ExceptionProvider<T, E extends RuntimeException> extends Consumer<T>{
    @Override
    void accept(T t) throws E;
}
