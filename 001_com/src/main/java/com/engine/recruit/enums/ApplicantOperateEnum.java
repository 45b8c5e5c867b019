/*
 * Lists five applicant operation codes with Chinese descriptions, and resolves a code string back
 * to its constant. The static lookup scans values() in declaration order and compares codes
 * ignoring case, so "ELIMINATE" and "eliminate" both give ELIMINATE.
 */
package com.engine.recruit.enums;

/**
 * @Classname ApplicantOperateEnum
 * @Description 应聘人 操作类型枚举
 */
public enum ApplicantOperateEnum {
    /** 操作类型 */
    ELIMINATE("eliminate","淘汰"),
    REFERRAL("referral","转推其他职位"),
    TRANSFER("transfer","转移阶段"),
    ASSIGN("assign","分配职位"),
    ARCHIVE("archive","归档人才库")
    ;

    private String operateType;
    private String operateDesc;

    ApplicantOperateEnum(String operateType, String operateDesc) {
        this.operateType = operateType;
        this.operateDesc = operateDesc;
    }

    public String getOperateType() {
        return operateType;
    }

    /**
     * A setter changes the shared constant itself, and the lookup below compares against whatever
     * value the field currently holds.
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
     * 根据提供的 operateType 返回相应的 ApplicantOperateEnum 枚举实例。
     *
     * @param operateType 要查找的操作类型字符串。
     * @return 匹配的 ApplicantOperateEnum 枚举实例。
     * @throws RuntimeException 如果 operateType 不被支持。
     */
    public static ApplicantOperateEnum getOperateType(String operateType) {
        for (ApplicantOperateEnum item : ApplicantOperateEnum.values()) {
            // equalsIgnoreCase(null) returns false, so a null argument matches no constant and
            // reaches the exception below.
            if (item.operateType.equalsIgnoreCase(operateType)) {
                return item;
            }
        }
        // An unmatched code, such as an empty string, throws here. Callers never get null back.
        throw new RuntimeException("不支持的操作类型");
    }
}
