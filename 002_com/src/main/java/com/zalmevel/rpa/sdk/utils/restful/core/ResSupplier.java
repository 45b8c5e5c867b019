/*
 * Functional supplier that produces a ResData result without taking arguments.
 */
package com.zalmevel.rpa.sdk.utils.restful.core;

import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

@FunctionalInterface
public interface ResSupplier<T> {
    ResData<T> get();
}
