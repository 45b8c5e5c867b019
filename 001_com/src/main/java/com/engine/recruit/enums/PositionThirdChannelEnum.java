/*
 * Maps five publishing channels to string values "0" through "4" with display names, and resolves
 * a value to its channel.
 */
package com.engine.recruit.enums;

import com.engine.recruit.exception.CustomizeRunTimeException;

public enum PositionThirdChannelEnum {

    BOSSZHIPIN("0","BOSS直聘"),
    ZHILIANZHAOPIN("1","智联"),
    QIANCHENGWUYOU("2","前程无忧"),
    LAGO("3","拉勾"),
    LIEPIN("4","猎聘");

    private String value;

    private String desc;


    PositionThirdChannelEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static PositionThirdChannelEnum getEnum(String value) {
        for (PositionThirdChannelEnum item : PositionThirdChannelEnum.values()) {
            // Value "3" gives LAGO. Null or unlisted values reach the CustomizeRunTimeException
            // below.
            if(item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        throw new CustomizeRunTimeException("不支持的发布渠道");
    }
}
