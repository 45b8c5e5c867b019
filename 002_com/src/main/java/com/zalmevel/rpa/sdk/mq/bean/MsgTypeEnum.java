/*
 * Message type names compared with the type of each incoming message.
 */
package com.zalmevel.rpa.sdk.mq.bean;

/**第三方回调消息的MsgType类型**/
public enum MsgTypeEnum {

    TEXT("text");

    private final String name;

    MsgTypeEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
