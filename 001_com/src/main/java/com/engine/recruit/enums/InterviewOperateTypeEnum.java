/*
 * Defines four interview operations, evaluate, cancel, arrange and adjustment, each with a code
 * and a Chinese description. A lookup resolves a code string to its constant.
 */
package com.engine.recruit.enums;

/**
 * @Classname InterviewOperateTypeEnum
 * @Description 面试 操作类型枚举
 */
public enum InterviewOperateTypeEnum {
    EVALUATE("evaluate", "面试评价"),
    CANCEL("cancel", "取消面试"),
    ARRANGE("arrange", "安排面试"),
    ADJUSTMENT("adjustment", "调整面试");

    private String operateType;
    private String operateDesc;

    InterviewOperateTypeEnum(String operateType, String operateDesc) {
        this.operateType = operateType;
        this.operateDesc = operateDesc;
    }

    public String getOperateType() {
        return operateType;
    }

    /**
     * Changing a code here changes which string the lookup below accepts for that constant.
     */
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
     * 根据提供的 operateType 返回相应的 InterviewOperateTypeEnum 枚举实例。
     *
     * @param operateType 要查找的操作类型字符串。
     * @return 匹配的 InterviewOperateTypeEnum 枚举实例。
     * @throws RuntimeException 如果 operateType 不被支持。
     */
    public static InterviewOperateTypeEnum getOperateType(String operateType) {
        for (InterviewOperateTypeEnum item : InterviewOperateTypeEnum.values()) {
            // Codes compare ignoring case, so "Arrange" yields ARRANGE. A null argument matches no
            // constant because equalsIgnoreCase(null) is false.
            if (item.operateType.equalsIgnoreCase(operateType)) {
                return item;
            }
        }
        // Unknown or null codes throw instead of returning null.
        throw new RuntimeException("不支持的操作类型");
    }
}
