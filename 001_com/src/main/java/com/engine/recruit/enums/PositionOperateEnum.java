/*
 * Holds two onboarding operations, prepare and handle, as pairs of code and Chinese description. A
 * lookup resolves a code string to its constant.
 */
package com.engine.recruit.enums;

/**
 * @Classname PositionOperateEnum
 */
public enum PositionOperateEnum {

    /** 操作类型 */
    PREPARE("prepare","入职准备"),
    HANDLE("handle","办理入职");

    private String operateType;
    private String operateDesc;

    PositionOperateEnum(String operateType, String operateDesc) {
        this.operateType = operateType;
        this.operateDesc = operateDesc;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public String getOperateDesc() {
        return operateDesc;
    }

    public void setOperateDesc(String operateDesc) {
        this.operateDesc = operateDesc;
    }

    /**
     * 根据提供的 operateType 返回相应的 PositionOperateEnum 枚举实例。
     *
     * @param operateType 要查找的操作类型字符串。
     * @return 匹配的 PositionOperateEnum 枚举实例。
     * @throws RuntimeException 如果 operateType 不被支持。
     */
    public static PositionOperateEnum getOperateType(String operateType) {
        for (PositionOperateEnum item : PositionOperateEnum.values()) {
            // Case is ignored, so "HANDLE" and "handle" both give HANDLE. The description text is
            // never compared.
            if (item.operateType.equalsIgnoreCase(operateType)) {
                return item;
            }
        }
        // Anything but the two codes throws here, null and empty strings included.
        throw new RuntimeException("不支持的操作类型");
    }
}
