/*
 * Lists the hiring stages from screening to entry, each pairing a Chinese stage name with a string
 * stage value. A lookup resolves a stage value to its constant by a case-insensitive scan.
 */
package com.engine.recruit.enums;

/**
 * @Classname CurrentApplicationStageEnum
 */
public enum CurrentApplicationStageEnum {
    SCREENING("初筛", "0"),
    WRITTEN("笔试", "1"),
    INTERVIEW("面试", "2"),
    EVALUATION("测评", "3"),
    SALARY("薪酬谈判", "4"),
    BACK("背调", "5"),
    offer("offer", "6"),
    /**
     * The values jump from "6" to "8" here, so no constant has "7".
     */
    EMPLOYMENT("待入职", "8"),
    ENTRY("入职", "9")
    ;

    private String stageName;
    private String stageValue;

    CurrentApplicationStageEnum(String stageName, String stageValue) {
        this.stageName = stageName;
        this.stageValue = stageValue;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getStageValue() {
        return stageValue;
    }

    public void setStageValue(String stageValue) {
        this.stageValue = stageValue;
    }

    /**
     * 根据提供的阶段值返回相应的 CurrentApplicationStageEnum 枚举实例。
     *
     * @param operateType 要查找的阶段值字符串。
     * @return 匹配的 CurrentApplicationStageEnum 枚举实例。
     * @throws RuntimeException 如果阶段值不被支持。
     */
    public static CurrentApplicationStageEnum getOperateType(String operateType) {
        for (CurrentApplicationStageEnum item : CurrentApplicationStageEnum.values()) {
            // Matching uses stageValue, not stageName: "4" gives SALARY, but "薪酬谈判" matches
            // nothing.
            if (item.stageValue.equalsIgnoreCase(operateType)) {
                return item;
            }
        }
        // Null, "7", or any other unlisted value throws here.
        throw new RuntimeException("不支持的操作类型");
    }
}
