/*
 * Pairs an entry status with a display name and a stored string code; the single constant PENDING
 * uses code "0".
 */
package com.engine.recruit.enums;

/**
 * @Classname EntryStatusEnum
 */
public enum EntryStatusEnum {
    /** 入职状态 */
    PENDING("待入职", "0");

    private String name;
    private String value;

    EntryStatusEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
