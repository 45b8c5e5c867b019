/*
 * Holds one parsed resume: personal fields, expected starting salary, highest degree, the stored
 * source file's ID, the job applied for, and three experience lists. Only getters are declared, so
 * nothing in this class changes a field after construction. The three lists start as empty
 * `ArrayList`s, so callers can iterate a freshly built instance without a null check. The same
 * object is also read from the resume-saved queue message.
 */
package weaver.erpa.apps.entity.application.resume.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 简历详情(/info/basic 的 data), 也随 DROP_EMAIL_RESUME 消息送达; 经历列表缺省为空列表
 */
public class ResumeInfoDto implements Serializable {
    /**
     * 姓名
     */
    private String name;
    /**
     * 性别
     */
    private Integer sex;
    /**
     * 年龄
     */
    private Integer age;
    /**
     * 工作经验 -1不限 1一年以内 2一到三年 3三到五年 5五到十年 6十年以上
     */
    private Integer experience;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 期望薪资开始
     */
    private Integer expectSalaryStart;
    /**
     * 最高学历
     */
    private String highestDegree;
    /**
     * 原始简历文件ID
     */
    private Long resumeFileId;
    /**
     * 投递职位ID
     */
    private Long jobId;
    /**
     * 教育经历
     */
    private List<ResumeInfoEducationExperienceDto> educationExperience = new ArrayList<>();
    /**
     * 工作经历
     */
    private List<ResumeInfoWorkExperienceDto> workExperience = new ArrayList<>();
    /**
     * 项目经历
     */
    private List<ResumeInfoProjectExperienceDto> projectExperience = new ArrayList<>();

    public String getName() {
        return name;
    }

    public Integer getSex() {
        return sex;
    }

    public Integer getAge() {
        return age;
    }

    /**
     * This is a band code, not a year count. The codes listed on the field skip 4, so treat the
     * value as a label; ordering or subtracting it gives no meaning.
     */
    public Integer getExperience() {
        return experience;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public Integer getExpectSalaryStart() {
        return expectSalaryStart;
    }

    public String getHighestDegree() {
        return highestDegree;
    }

    /**
     * ID of the stored source file. `MqEventsTest` passes it to `downloadResumeFile` to fetch the
     * original file and compares it with the fileId the service reported.
     */
    public Long getResumeFileId() {
        return resumeFileId;
    }

    public Long getJobId() {
        return jobId;
    }

    /**
     * Returns the field itself, not a copy, so a caller adding or removing entries changes this
     * resume. The same holds for the work and project lists.
     */
    public List<ResumeInfoEducationExperienceDto> getEducationExperience() {
        return educationExperience;
    }

    public List<ResumeInfoWorkExperienceDto> getWorkExperience() {
        return workExperience;
    }

    public List<ResumeInfoProjectExperienceDto> getProjectExperience() {
        return projectExperience;
    }
}
