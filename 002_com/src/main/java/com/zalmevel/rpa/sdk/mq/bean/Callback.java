/*
 * Base for queue callbacks. The error codes here are the errorCode values that RabbitAccessor puts
 * into connection exceptions, and getType selects which message type a callback receives.
 */
package com.zalmevel.rpa.sdk.mq.bean;

/**
 * 回调函数基类
 */
public interface Callback extends CallbackListener {

    /** 创建IO连接失败 **/
    String error_connection_create_io = "error_create_io_connection";
    /** 创建TIMEOUT超时连接失败 **/
    String error_connection_create_timeout = "error_create_timeout_connection";
    /** 创建IO连接通道失败 **/
    String error_channel_create_io = "error_create_io_channel";
    /** 创建队列失败 **/
    String error_queue_create = "error_create_queue";
    /** 队列与交换机绑定失败 **/
    String error_queue_bind = "error_bind_queue";
    /** 消费者与队列绑定失败 **/
    String error_consumer = "error_consumer";
    /** 消费者消息确认失败 **/
    String error_confirm_ack = "error_confirm_ack";
    /** 消息未json格式化 **/
    String error_msg_json = "error_msg_json";

    /**
     * 消费msg类型，只有类型相同的消息才会被消费，返回null则不消费任何消息
     *
     * @return TYPE字符串
     */
    default String getType() {
        // The TEXT default yields "text". RabbitCallbackListener skips a callback whose type is
        // null.
        return MsgTypeEnum.TEXT.getName();
    }

}
