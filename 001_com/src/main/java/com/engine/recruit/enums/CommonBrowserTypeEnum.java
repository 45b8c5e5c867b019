/*
 * Names twelve dictionary field kinds, each carrying only a Chinese description. No lookup method
 * exists, so callers work with the constant names.
 */
package com.engine.recruit.enums;

/**
 * JSON 数据关闭浏览框字典表字段枚举
 */

public enum CommonBrowserTypeEnum {
    GENDER("性别"),
    RESUME_SOURCE("简历来源"),
    RECRUITMENT_CHANNELS("招聘渠道"),
    JOB_NATURE("职位性质"),
    JOB_EDUCATION_REQUIREMENTS("职位学历要求"),
    MARITAL_STATUS("婚姻状况"),
    ON_JOB_STATUS("在职状态"),
    RECRUITMENT_REASONS("招聘原因"),
    YEARS_OF_WORK("工作年限"),
    WORK_EXPERIENCE("工作经验"),
    POLITICAL_LANDSCAPE("政治面貌"),
    DEGREE("学位");
    /**
     * Description text only. It is never used for matching.
     */
    private String desc;

    CommonBrowserTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
