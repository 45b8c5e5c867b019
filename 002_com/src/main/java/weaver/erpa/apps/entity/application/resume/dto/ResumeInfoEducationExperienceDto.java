/*
 * One education entry of a resume (school, degree, major, start and end `Date`), read only through
 * getters. `ResumeInfoDto` keeps a list of these entries.
 */
package weaver.erpa.apps.entity.application.resume.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 教育经历
 */
public class ResumeInfoEducationExperienceDto implements Serializable {
    /**
     * 学校名称
     */
    private String schoolName;
    /**
     * 学历
     */
    private String degree;
    /**
     * 专业
     */
    private String major;
    /**
     * 开始时间
     */
    private Date beginTime;
    /**
     * 结束时间
     */
    private Date endTime;

    public String getSchoolName() {
        return schoolName;
    }

    public String getDegree() {
        return degree;
    }

    public String getMajor() {
        return major;
    }

    /**
     * `Date` is mutable and returned as is, so a caller that changes it changes this entry.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
