package com.zalmevel.rpa.sdk.utils.reflect.core;

import java.io.Serializable;
import java.util.function.Function;

/**
 * <b>description</b>: 修饰的Function可以序列化<br>
 **/
@FunctionalInterface
public interface SFunction<T, R> extends Function<T, R>, Serializable {
}
