package com.zalmevel.rpa.sdk.mq.helper;

/**
 * 连接、消费或确认消息出错时的处理, errorCode 为 Callback 中的 error_* 常量
 */
@FunctionalInterface
public interface CallbackErrorHandler {

    void handle(String errorCode, Throwable t, String log, String msgId, String message, String type);
}
