/*
 * Pairs an info-collection status's numeric id with its display name; the only constant, HAS_SENT,
 * carries id 1.
 */
package com.engine.recruit.enums;

/**
 * 信息采集状态
 */
public enum InfoCollectEnum {
    /**
     * 1、已发送（2 为已提交，由信息提交写入）
     */
    HAS_SENT(1, "已发送");

    private Integer id;
    private String name;

    InfoCollectEnum(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
