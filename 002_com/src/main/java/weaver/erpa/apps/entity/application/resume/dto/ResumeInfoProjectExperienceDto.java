/*
 * One project entry of a resume (name, free-text content, start and end `Date`), exposed only
 * through getters. It is listed by `ResumeInfoDto`.
 */
package weaver.erpa.apps.entity.application.resume.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 项目经历
 */
public class ResumeInfoProjectExperienceDto implements Serializable {
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 项目内容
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

    public String getProjectName() {
        return projectName;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored mutable `Date` itself, so changes by a caller show in this entry.
     */
    public Date getBeginTime() {
        return beginTime;
    }

    public Date getEndTime() {
        return endTime;
    }
}
