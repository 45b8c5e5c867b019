package com.zalmevel.rpa.sdk.clients.application.resume.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Defaults: resumeType, requirementsTime, workDate and mappingStatus start at 1, and
 * expectSalaryMonth at 12. experience, education, both age bounds and sex start at -1, and the two
 * mapping lists at [-1]. Salary bounds, keywords, area and platforms start null.
 */
public class ResumeJobDto implements Serializable {
    // resumeType ：简历类型
    private Integer resumeType = 1;
    /**
     * 结束招聘日期，时间戳
     */
    private Long stopReumeTimeLong;
    /**
     * 要求到岗日期 ： requirementsTime
     */
    private Integer requirementsTime = 1;
    /**
     * 在职情况 workDate
     */
    private Integer workDate = 1;

    /**
     * 岗位名称 ， 标题
     */
    private String jobname;
    /**
     * 岗位描述，jobDesc
     */
    private String jobdesc;
    /**
     * 岗位类型： jobType
     */
    private String jobType;
    /**
     * 关键词， keywordStr
     */
    private List<String> keywordStr;
    /**
     * 经验， experience
     */
    private Integer experience = -1;
    /**
     * 学历 ： education
     */
    private Integer education = -1;

    /**
     * 期望薪资，expectSalaryStart
     */
    private Integer expectSalaryStart;
    /**
     * 期望薪资 ， expectSalaryStop
     */
    private Integer expectSalaryStop;
    /**
     * 薪资发放 expectSalaryMonth
     */
    private Integer expectSalaryMonth = 12;

    /**
     * 工作地点： jobAreaId
     */
    private Long jobAreaId;
    /**
     * 目标平台 ： platformIds
     */
    private List<Integer> platformIds;

    /**
     * 匹配条件： 年龄  mappingageStart , mappingageStop
     */
    private Integer mappingageStart = -1;
    /**
     * Nothing checks that mappingageStart is at most mappingageStop.
     */
    private Integer mappingageStop = -1;
    /**
     * 性别，mappingSex
     */
    private Integer mappingSex = -1;
    /**
     * 工作经验 mappingexperienceStr
     */
    private List<Integer> mappingexperienceStr = Collections.singletonList(-1);
    /**
     * 文化程度 ： mappingeducationStr
     */
    private List<Integer> mappingeducationStr = Collections.singletonList(-1);
    /**
     * 关键词 mappingKeywordStr
     */
    private List<String> mappingKeywordStr;
    private Integer mappingStatus = 1;

    /**
     * Copies every field unconditionally, nulls included, so any field left null in requestDto
     * erases the value here. Defaults survive only where requestDto still holds them. Lists are
     * shared, not copied.
     */
    public void apply(ResumeJobDto requestDto) {
        this.resumeType = requestDto.resumeType;
        // The property keeps the stopReumeTimeLong spelling through its getter and setter, so
        // bean-based mapping uses exactly that name.
        this.stopReumeTimeLong = requestDto.stopReumeTimeLong;
        this.requirementsTime = requestDto.requirementsTime;
        this.workDate = requestDto.workDate;
        this.jobname = requestDto.jobname;
        this.jobdesc = requestDto.jobdesc;
        this.jobType = requestDto.jobType;
        this.keywordStr = requestDto.keywordStr;
        this.experience = requestDto.experience;
        this.education = requestDto.education;
        this.expectSalaryStart = requestDto.expectSalaryStart;
        this.expectSalaryStop = requestDto.expectSalaryStop;
        this.expectSalaryMonth = requestDto.expectSalaryMonth;
        this.jobAreaId = requestDto.jobAreaId;
        this.platformIds = requestDto.platformIds;
        this.mappingageStart = requestDto.mappingageStart;
        this.mappingageStop = requestDto.mappingageStop;
        this.mappingSex = requestDto.mappingSex;
        // The default [-1] lists come from Collections.singletonList, which is immutable: add or
        // set throws UnsupportedOperationException. After apply, both objects hold the same list.
        this.mappingexperienceStr = requestDto.mappingexperienceStr;
        this.mappingeducationStr = requestDto.mappingeducationStr;
        this.mappingKeywordStr = requestDto.mappingKeywordStr;
        this.mappingStatus = requestDto.mappingStatus;
    }

    public Integer getResumeType() {
        return resumeType;
    }

    public void setResumeType(Integer resumeType) {
        this.resumeType = resumeType;
    }

    public Long getStopReumeTimeLong() {
        return stopReumeTimeLong;
    }

    public void setStopReumeTimeLong(Long stopReumeTimeLong) {
        this.stopReumeTimeLong = stopReumeTimeLong;
    }

    public Integer getRequirementsTime() {
        return requirementsTime;
    }

    public void setRequirementsTime(Integer requirementsTime) {
        this.requirementsTime = requirementsTime;
    }

    public Integer getWorkDate() {
        return workDate;
    }

    public void setWorkDate(Integer workDate) {
        this.workDate = workDate;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getJobdesc() {
        return jobdesc;
    }

    public void setJobdesc(String jobdesc) {
        this.jobdesc = jobdesc;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public List<String> getKeywordStr() {
        return keywordStr;
    }

    public void setKeywordStr(List<String> keywordStr) {
        this.keywordStr = keywordStr;
    }

    public Integer getExperience() {
        return experience;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public Integer getExpectSalaryStart() {
        return expectSalaryStart;
    }

    public void setExpectSalaryStart(Integer expectSalaryStart) {
        this.expectSalaryStart = expectSalaryStart;
    }

    public Integer getExpectSalaryStop() {
        return expectSalaryStop;
    }

    public void setExpectSalaryStop(Integer expectSalaryStop) {
        this.expectSalaryStop = expectSalaryStop;
    }

    public Integer getExpectSalaryMonth() {
        return expectSalaryMonth;
    }

    public void setExpectSalaryMonth(Integer expectSalaryMonth) {
        this.expectSalaryMonth = expectSalaryMonth;
    }

    public Long getJobAreaId() {
        return jobAreaId;
    }

    public void setJobAreaId(Long jobAreaId) {
        this.jobAreaId = jobAreaId;
    }

    public List<Integer> getPlatformIds() {
        return platformIds;
    }

    public void setPlatformIds(List<Integer> platformIds) {
        this.platformIds = platformIds;
    }

    public Integer getMappingageStart() {
        return mappingageStart;
    }

    public void setMappingageStart(Integer mappingageStart) {
        this.mappingageStart = mappingageStart;
    }

    public Integer getMappingageStop() {
        return mappingageStop;
    }

    public void setMappingageStop(Integer mappingageStop) {
        this.mappingageStop = mappingageStop;
    }

    public Integer getMappingSex() {
        return mappingSex;
    }

    public void setMappingSex(Integer mappingSex) {
        this.mappingSex = mappingSex;
    }

    public List<Integer> getMappingexperienceStr() {
        return mappingexperienceStr;
    }

    /**
     * To edit entries in place, pass a mutable list here, since the default one rejects changes.
     */
    public void setMappingexperienceStr(List<Integer> mappingexperienceStr) {
        this.mappingexperienceStr = mappingexperienceStr;
    }

    public List<Integer> getMappingeducationStr() {
        return mappingeducationStr;
    }

    public void setMappingeducationStr(List<Integer> mappingeducationStr) {
        this.mappingeducationStr = mappingeducationStr;
    }

    public List<String> getMappingKeywordStr() {
        return mappingKeywordStr;
    }

    public void setMappingKeywordStr(List<String> mappingKeywordStr) {
        this.mappingKeywordStr = mappingKeywordStr;
    }

    public Integer getMappingStatus() {
        return mappingStatus;
    }

    public void setMappingStatus(Integer mappingStatus) {
        this.mappingStatus = mappingStatus;
    }
}
