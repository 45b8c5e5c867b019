/*
 * A single-method callback that receives the failure together with the message id and type it came
 * from.
 */
package com.zalmevel.rpa.sdk.mq.helper;

/**
 * 回调执行失败时的处理
 */
@FunctionalInterface
public interface CallbackApplyExceptionHandler {

    void handle(Throwable t, String msgId, String type);
}
