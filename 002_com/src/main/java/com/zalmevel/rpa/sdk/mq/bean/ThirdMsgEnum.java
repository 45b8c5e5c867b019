/*
 * Pairs a topic, a description and a message type for a third-party message source. MSG_CENTER,
 * its sole constant, uses TEXT.
 */
package com.zalmevel.rpa.sdk.mq.bean;

public enum ThirdMsgEnum {

    MSG_CENTER("ecology_mD0XRKxi", "消息中心", MsgTypeEnum.TEXT);

    private final String topic;
    private final String desc;
    private final MsgTypeEnum msgType;

    ThirdMsgEnum(String topic, String desc, MsgTypeEnum msgType) {
        this.topic = topic;
        this.desc = desc;
        this.msgType = msgType;
    }

    public String getTopic() {
        return topic;
    }

    public String getDesc() {
        return desc;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }
}
