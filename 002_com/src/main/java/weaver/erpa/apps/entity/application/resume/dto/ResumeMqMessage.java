/*
 * Serializable payload for one resume save, carrying a ResumeSaveType, applicant, resume and user
 * identifiers, and the resume details, with plain accessors and no behaviour of its own.
 */
package weaver.erpa.apps.entity.application.resume.dto;

import java.io.Serializable;

import weaver.erpa.apps.entity.application.resume.enums.ResumeSaveType;

/**
 * Being Serializable, every field's type must also be serializable for an instance to be written;
 * the enum field is written by constant name.
 */
public class ResumeMqMessage implements Serializable {
    /**
     * 操作类型
     */
    private ResumeSaveType type;
    /**
     * 候选人ID
     */
    private Long applicantId;
    /**
     * 简历ID
     */
    private Long resumeId;
    /**
     * 用户ID
     */
    private Long rpaUserId;
    /**
     * 用户名
     */
    private String userId;
    /**
     * 简历信息
     */
    private ResumeInfoDto resumeInfoDto;

    /**
     * Chooses which save case the message describes, for example NEW_APPLICANT when the candidate
     * is not yet stored.
     */
    public ResumeSaveType getType() {
        return type;
    }

    public void setType(ResumeSaveType type) {
        this.type = type;
    }

    public Long getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(Long applicantId) {
        this.applicantId = applicantId;
    }

    public Long getResumeId() {
        return resumeId;
    }

    public void setResumeId(Long resumeId) {
        this.resumeId = resumeId;
    }

    public Long getRpaUserId() {
        return rpaUserId;
    }

    public void setRpaUserId(Long rpaUserId) {
        this.rpaUserId = rpaUserId;
    }

    /**
     * Despite its name this is a String, distinct from the numeric rpaUserId.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ResumeInfoDto getResumeInfoDto() {
        return resumeInfoDto;
    }

    public void setResumeInfoDto(ResumeInfoDto resumeInfoDto) {
        this.resumeInfoDto = resumeInfoDto;
    }
}
