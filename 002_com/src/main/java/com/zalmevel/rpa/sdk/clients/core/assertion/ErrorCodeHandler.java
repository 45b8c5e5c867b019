/*
 * Fixes ExceptionProvider to ResData responses and RpaSdkException, the type every response check
 * throws.
 */
package com.zalmevel.rpa.sdk.clients.core.assertion;

import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

@FunctionalInterface
public interface ErrorCodeHandler extends ExceptionProvider<ResData<?>, RpaSdkException> {}
