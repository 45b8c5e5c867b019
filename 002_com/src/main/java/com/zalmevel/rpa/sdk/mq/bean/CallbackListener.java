package com.zalmevel.rpa.sdk.mq.bean;

/**
 * 回调接口
 */
public interface CallbackListener {

    /**
     * 消息订阅
     *
     * @param message 消息实体
     * @param type    消息类型
     */
    void apply(String message, String msgId, String type);

    /**
     * 消息订阅 —— 失败处理
     *
     * @param t         throwable
     * @param type      消息类型
     */
    default void applyException(Throwable t, String msgId, String type) {
        // ignore
    }

    /**
     * Does nothing by default. The errorCode is one of the Callback error constants, and the raw
     * message and its type are passed alongside.
     */
    default void error(String errorCode, Throwable t, String log, String msgId, String message, String type) {
        // ignore
    }

    /**
     * 资源释放
     */
    default void clear() {
        // ignore
    }
}
