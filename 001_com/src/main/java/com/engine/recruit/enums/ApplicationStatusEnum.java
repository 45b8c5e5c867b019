/*
 * Lists four application statuses, each with a Chinese name and a string value from "0" to "3". It
 * resolves a value string back to its constant.
 */
package com.engine.recruit.enums;

/**
 * @Classname ApplicationStatusEnum
 */
public enum ApplicationStatusEnum {
    /** 应聘状态 */
    DISTRIBUTION("待分配","0"),
    CANDIDATE("候选中","1"),
    ARCHIVED("已归档","2"),
    OBSOLETE("已淘汰","3");

    private String name;
    private String value;

    ApplicationStatusEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 根据提供的 value 返回相应的 ApplicationStatusEnum 枚举实例。
     *
     * @param value 要查找的值字符串。
     * @return 匹配的 ApplicationStatusEnum 枚举实例。
     * @throws RuntimeException 如果 value 不被支持。
     */
    public static ApplicationStatusEnum getStatus(String value) {
        for (ApplicationStatusEnum item : ApplicationStatusEnum.values()) {
            // Matching is on value, not name: "2" gives ARCHIVED, while "已归档" matches nothing and
            // reaches the throw.
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        // Null, or any value outside "0" to "3", throws.
        throw new RuntimeException("不支持的应聘状态");
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
