/*
 * One work entry of a resume (company, job title, content, start and end `Date`), exposed only
 * through getters. `ResumeInfoDto` holds a list of these entries.
 */
package weaver.erpa.apps.entity.application.resume.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 工作经历
 */
public class ResumeInfoWorkExperienceDto implements Serializable {
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 职位名称
     */
    private String jobName;
    /**
     * 工作内容
     */
    private String content;
    /**
     * 开始时间
     */
    private Date beginTime;
    /**
     * 结束时间
     */
    private Date endTime;

    public String getCompanyName() {
        return companyName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored mutable `Date` itself, so a caller changing it alters this entry.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
