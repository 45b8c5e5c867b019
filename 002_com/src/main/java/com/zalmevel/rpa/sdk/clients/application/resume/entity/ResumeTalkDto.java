package com.zalmevel.rpa.sdk.clients.application.resume.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Defaults: age bounds, sex and salary bounds start at -1, the experience and education lists at
 * [-1], seekersStatusStr at [1], and talkStatus at 1. talkName, jobId, platforms, industries,
 * keywords, talkMaxNum and talkCommonPhraseId start null.
 */
public class ResumeTalkDto implements Serializable {
    /**
     * 任务名称 ： talkName
     */
    private String talkName;

    /**
     * 关联任务/简历 ： jobId
     */
    private Long jobId;
    /**
     * 目标平台 platformIds
     */
    private List<Integer> platformIds;

    /**
     * 年龄 talkAgeStart  talkAgeStop
     */
    private Integer talkAgeStart = -1;
    /**
     * Nothing checks that talkAgeStart is at most talkAgeStop.
     */
    private Integer talkAgeStop = -1;
    /**
     * 性别 talkSex
     */
    private Integer talkSex = -1;
    /**
     * 经验 talkexperienceStr
     */
    private List<Integer> talkexperienceStr = Collections.singletonList(-1);
    /**
     * 教育 talkeducationStr
     */
    private List<Integer> talkeducationStr = Collections.singletonList(-1);
    /**
     * 求职状态 seekersStatusStr
     */
    private List<Integer> seekersStatusStr = Collections.singletonList(1);
    /**
     * 期望薪资 talkexpectSalaryStart talkexpectSalaryStop
     */
    private Integer talkexpectSalaryStart = -1;
    /**
     * Salary bounds default to -1 here, whereas ResumeJobDto leaves its expectSalary bounds null.
     */
    private Integer talkexpectSalaryStop = -1;
    /**
     * 意向行业 talkIndustrys
     */
    private List<String> talkIndustrys;
    /**
     * 关键词 talkKeywordStr
     */
    private List<String> talkKeywordStr;
    private Integer talkStatus = 1;
    /**
     * Starts null, and no bound is checked here.
     */
    private Integer talkMaxNum;
    /**
     * 招呼语模板
     */
    private Integer talkCommonPhraseId;

    /**
     * As in ResumeJobDto.apply, every field is overwritten, nulls included, and lists are shared
     * rather than copied.
     */
    public void apply(ResumeTalkDto requestDto) {
        this.talkName = requestDto.talkName;
        this.jobId = requestDto.jobId;
        this.platformIds = requestDto.platformIds;
        this.talkAgeStart = requestDto.talkAgeStart;
        this.talkAgeStop = requestDto.talkAgeStop;
        this.talkSex = requestDto.talkSex;
        this.talkexperienceStr = requestDto.talkexperienceStr;
        this.talkeducationStr = requestDto.talkeducationStr;
        // After apply, both objects hold whatever list requestDto held, so in-place edits through
        // either object show in the other. The default lists are immutable.
        this.seekersStatusStr = requestDto.seekersStatusStr;
        this.talkexpectSalaryStart = requestDto.talkexpectSalaryStart;
        this.talkexpectSalaryStop = requestDto.talkexpectSalaryStop;
        this.talkIndustrys = requestDto.talkIndustrys;
        this.talkKeywordStr = requestDto.talkKeywordStr;
        this.talkStatus = requestDto.talkStatus;
        this.talkMaxNum = requestDto.talkMaxNum;
        this.talkCommonPhraseId = requestDto.talkCommonPhraseId;
    }

    public String getTalkName() {
        return talkName;
    }

    public void setTalkName(String talkName) {
        this.talkName = talkName;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public List<Integer> getPlatformIds() {
        return platformIds;
    }

    public void setPlatformIds(List<Integer> platformIds) {
        this.platformIds = platformIds;
    }

    public Integer getTalkAgeStart() {
        return talkAgeStart;
    }

    public void setTalkAgeStart(Integer talkAgeStart) {
        this.talkAgeStart = talkAgeStart;
    }

    public Integer getTalkAgeStop() {
        return talkAgeStop;
    }

    public void setTalkAgeStop(Integer talkAgeStop) {
        this.talkAgeStop = talkAgeStop;
    }

    public Integer getTalkSex() {
        return talkSex;
    }

    public void setTalkSex(Integer talkSex) {
        this.talkSex = talkSex;
    }

    public List<Integer> getTalkexperienceStr() {
        return talkexperienceStr;
    }

    public void setTalkexperienceStr(List<Integer> talkexperienceStr) {
        this.talkexperienceStr = talkexperienceStr;
    }

    public List<Integer> getTalkeducationStr() {
        return talkeducationStr;
    }

    public void setTalkeducationStr(List<Integer> talkeducationStr) {
        this.talkeducationStr = talkeducationStr;
    }

    public List<Integer> getSeekersStatusStr() {
        return seekersStatusStr;
    }

    /**
     * Replacing the list is the way to change statuses, since the default singleton rejects add
     * and set.
     */
    public void setSeekersStatusStr(List<Integer> seekersStatusStr) {
        this.seekersStatusStr = seekersStatusStr;
    }

    public Integer getTalkexpectSalaryStart() {
        return talkexpectSalaryStart;
    }

    public void setTalkexpectSalaryStart(Integer talkexpectSalaryStart) {
        this.talkexpectSalaryStart = talkexpectSalaryStart;
    }

    public Integer getTalkexpectSalaryStop() {
        return talkexpectSalaryStop;
    }

    public void setTalkexpectSalaryStop(Integer talkexpectSalaryStop) {
        this.talkexpectSalaryStop = talkexpectSalaryStop;
    }

    public List<String> getTalkIndustrys() {
        return talkIndustrys;
    }

    public void setTalkIndustrys(List<String> talkIndustrys) {
        this.talkIndustrys = talkIndustrys;
    }

    public List<String> getTalkKeywordStr() {
        return talkKeywordStr;
    }

    public void setTalkKeywordStr(List<String> talkKeywordStr) {
        this.talkKeywordStr = talkKeywordStr;
    }

    public Integer getTalkStatus() {
        return talkStatus;
    }

    public void setTalkStatus(Integer talkStatus) {
        this.talkStatus = talkStatus;
    }

    public Integer getTalkMaxNum() {
        return talkMaxNum;
    }

    public void setTalkMaxNum(Integer talkMaxNum) {
        this.talkMaxNum = talkMaxNum;
    }

    public Integer getTalkCommonPhraseId() {
        return talkCommonPhraseId;
    }

    public void setTalkCommonPhraseId(Integer talkCommonPhraseId) {
        this.talkCommonPhraseId = talkCommonPhraseId;
    }
}
