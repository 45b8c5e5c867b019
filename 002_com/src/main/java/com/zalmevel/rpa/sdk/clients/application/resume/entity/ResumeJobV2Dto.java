/*
 * Holds the details of one job posting: basic job data, salary range, area and target platforms,
 * candidate-matching rules, and several groups of platform-specific extra fields. Each field has a
 * plain getter and setter with no validation or conversion, so a consumer reads back exactly what
 * the caller set. Some fields start with defaults, such as -1 where the field comments mean no
 * restriction, and 1 for a preselected option. A partly filled object still carries those
 * defaults. Lists are stored and returned by reference, never copied.
 */
package com.zalmevel.rpa.sdk.clients.application.resume.entity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ResumeJobV2Dto implements Serializable {

    /**
     * Boxed rather than int, so a setter can clear it to null; the default 1 applies only until
     * setResumeType is called.
     */
    private Integer resumeType = 1; // 招聘类型 0企业，1个人
    /**
     * Has no default and stays null until set, so consumers must handle a missing end time.
     */
    private Long stopReumeTimeLong; // 投递结束时间
    private Integer requirementsTime = 1;    // 投递时限，不限制
    private Integer workDate = 1;        // 上班日期, 工作日

    // 基本职位信息
    private String jobname;     // 职位
    private String jobdesc;     // 职位信息
    private List<ResumeJobDynamicField.Item> jobType;   // 职位类型
    private List<String> keywordStr;    // 关键字以，隔开
    /**
     * -1 is the no-restriction value, shared with education and with the matching rules below; a
     * real requirement replaces it through the setter.
     */
    private Integer experience = -1; // 经验 -1 经验不限
    private Integer education = -1;  // 学历 -1 学历不限

    /**
     * Both salary bounds start as null and are stored independently; no check here keeps start at
     * or below stop, so the caller must set a consistent pair.
     */
    private Integer expectSalaryStart; // 期望薪资开始
    private Integer expectSalaryStop;  // 期望薪资结束
    /**
     * Defaults to 12, unlike the salary bounds, so it has a value even when no salary range is
     * given.
     */
    private Integer expectSalaryMonth = 12; // 薪资月数

    /**
     * The area id and the area text are separate fields with separate setters; setting one does
     * not update the other.
     */
    private Long jobAreaId; // 工作区域
    private String jobArea;
    /**
     * Null until set; it holds whatever Integer platform codes the caller supplies.
     */
    private List<Integer> platformList; //平台列表

    // 匹配规则
    private Integer mappingageStart = -1;              //Integer 匹配开始(年龄)
    private Integer mappingageStop = -1;               //Integer 匹配结束(年龄)
    private Integer mappingSex = -1;                   //Integer 匹配规则(性别) -1不限 0女 1男
    /**
     * Collections.singletonList gives an immutable one-element list [-1], so on a fresh object
     * getMappingexperienceStr().add(2) throws UnsupportedOperationException; replace the whole
     * list through the setter instead.
     */
    private List<Integer> mappingexperienceStr = Collections.singletonList(-1);  //List 匹配规则(经验) > = ==
    /**
     * Has the same immutable [-1] default as the experience rule; change it with
     * setMappingeducationStr, not by changing the returned list.
     */
    private List<Integer> mappingeducationStr = Collections.singletonList(-1);    //List 匹配规则(学历) > = ==
    /**
     * Unlike the other matching rules, this list has no default and is null until set.
     */
    private List<String> mappingKeywordStr;     //List 投递者：请输入投递者期望职位
    private Integer mappingStatus = 1;        //Integer 意向匹配规则开关，0关闭，1开启，默认开

    // 职位标签，智联专属
    private Integer bizVersion = 1;  // 业务员角色
    private String bysjStart; // 毕业时间(开始时间)
    private String bysjEnd;   // 毕业时间(结束时间)
    private List<String> hwjl;      // 海外经历
    private List<String> fbcs;      // 发布次数
    private Integer zprs;      // 招聘人数
    private List<String> zwfl;      // 职位分类
    private String yyyq;      // 英语要求
    private String yyyq_level;// 英语要求及分级
    private String ssbm;      // 所属部门
    private String zwld;      // 直属领导
    private String rcjfx;     // 日常讲访寻
    private String jsyx;      // 继续在线
    private List<String> hyly; // 行业领域
    private List<List<String>> sshy; // 所属行业

    /**
     * Null until set; the caller's list is kept as given.
     */
    private List<String> shareThirdUserList; // 共享公司 智联/官网类型

    // boss 驻点相关
    private ResumeJobDynamicField.Item bossResident;    // 驻点
    private List<ResumeJobDynamicField.Item> bossResidentLanguage; // 驻点语言
    private List<ResumeJobDynamicField.Item> bossResidentCountry; // 驻点国家
    private ResumeJobDynamicField.Item bossResidentTime; // 驻点时长

    // 丁香园找工作
    private Integer dxy_zdzc; // 诊断专长 0-主诊断专长， 1-副诊断专长
    /**
     * Nested list in which each inner list is one requirement entry; as the example shows, entries
     * may differ in length.
     */
    private List<List<String>> dxy_zyyq; // 执业要求 [['文','全国'],['理','上海','浦东'],['法']]
    private Long dxy_jzsj; // 截止时间，null表示永远有效
    private Integer dxy_yydj; // 医院等级 0-不限，1-三甲
    private List<Integer> dxy_zwfl; // 标签ID；（如果是默认选项，需要先获取丁香园约定的ID后再赋值） ["1","2"]

    /**
     * The accessors from here on are plain field reads and writes with no checks, so a getter
     * returns exactly the value last stored, or the default.
     */
    public Integer getResumeType() {
        return resumeType;
    }

    /**
     * Accepts null, which replaces the default 1 rather than restoring it.
     */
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

    public List<ResumeJobDynamicField.Item> getJobType() {
        return jobType;
    }

    public void setJobType(List<ResumeJobDynamicField.Item> jobType) {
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

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * object. Such changes fail while the list is still the immutable default.
     */
    public List<Integer> getMappingexperienceStr() {
        return mappingexperienceStr;
    }

    /**
     * Keeps the caller's list without copying, so any later edits the caller makes to that list
     * show up here.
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


    public Integer getBizVersion() {
        return bizVersion;
    }

    public void setBizVersion(Integer bizVersion) {
        this.bizVersion = bizVersion;
    }


    public String getBysjStart() {
        return bysjStart;
    }

    public void setBysjStart(String bysjStart) {
        this.bysjStart = bysjStart;
    }

    public String getBysjEnd() {
        return bysjEnd;
    }

    public void setBysjEnd(String bysjEnd) {
        this.bysjEnd = bysjEnd;
    }

    public List<String> getHwjl() {
        return hwjl;
    }

    public void setHwjl(List<String> hwjl) {
        this.hwjl = hwjl;
    }

    public List<String> getFbcs() {
        return fbcs;
    }

    public void setFbcs(List<String> fbcs) {
        this.fbcs = fbcs;
    }

    public Integer getZprs() {
        return zprs;
    }

    public void setZprs(Integer zprs) {
        this.zprs = zprs;
    }

    public List<String> getZwfl() {
        return zwfl;
    }

    public void setZwfl(List<String> zwfl) {
        this.zwfl = zwfl;
    }

    public String getYyyq() {
        return yyyq;
    }

    public void setYyyq(String yyyq) {
        this.yyyq = yyyq;
    }

    public String getYyyq_level() {
        return yyyq_level;
    }

    public void setYyyq_level(String yyyq_level) {
        this.yyyq_level = yyyq_level;
    }

    public String getSsbm() {
        return ssbm;
    }

    public void setSsbm(String ssbm) {
        this.ssbm = ssbm;
    }

    public String getZwld() {
        return zwld;
    }

    public void setZwld(String zwld) {
        this.zwld = zwld;
    }

    public String getRcjfx() {
        return rcjfx;
    }

    public void setRcjfx(String rcjfx) {
        this.rcjfx = rcjfx;
    }

    public String getJsyx() {
        return jsyx;
    }

    public void setJsyx(String jsyx) {
        this.jsyx = jsyx;
    }

    public List<String> getHyly() {
        return hyly;
    }

    public void setHyly(List<String> hyly) {
        this.hyly = hyly;
    }

    /**
     * Returns the nested list as stored, so the inner lists are shared as well.
     */
    public List<List<String>> getSshy() {
        return sshy;
    }

    public void setSshy(List<List<String>> sshy) {
        this.sshy = sshy;
    }

    public List<Integer> getPlatformList() {
        return platformList;
    }

    public void setPlatformList(List<Integer> platformList) {
        this.platformList = platformList;
    }

    public String getJobArea() {
        return jobArea;
    }

    public void setJobArea(String jobArea) {
        this.jobArea = jobArea;
    }

    public List<String> getShareThirdUserList() {
        return shareThirdUserList;
    }

    public void setShareThirdUserList(List<String> shareThirdUserList) {
        this.shareThirdUserList = shareThirdUserList;
    }

    public ResumeJobDynamicField.Item getBossResident() {
        return bossResident;
    }

    public void setBossResident(ResumeJobDynamicField.Item bossResident) {
        this.bossResident = bossResident;
    }

    public List<ResumeJobDynamicField.Item> getBossResidentLanguage() {
        return bossResidentLanguage;
    }

    public void setBossResidentLanguage(List<ResumeJobDynamicField.Item> bossResidentLanguage) {
        this.bossResidentLanguage = bossResidentLanguage;
    }

    public List<ResumeJobDynamicField.Item> getBossResidentCountry() {
        return bossResidentCountry;
    }

    public void setBossResidentCountry(List<ResumeJobDynamicField.Item> bossResidentCountry) {
        this.bossResidentCountry = bossResidentCountry;
    }

    public ResumeJobDynamicField.Item getBossResidentTime() {
        return bossResidentTime;
    }

    public void setBossResidentTime(ResumeJobDynamicField.Item bossResidentTime) {
        this.bossResidentTime = bossResidentTime;
    }

    public Integer getDxy_zdzc() {
        return dxy_zdzc;
    }

    public void setDxy_zdzc(Integer dxy_zdzc) {
        this.dxy_zdzc = dxy_zdzc;
    }

    public List<List<String>> getDxy_zyyq() {
        return dxy_zyyq;
    }

    public void setDxy_zyyq(List<List<String>> dxy_zyyq) {
        this.dxy_zyyq = dxy_zyyq;
    }

    /**
     * A null result is a meaningful value here, not a missing one, so callers must not replace it
     * with a default.
     */
    public Long getDxy_jzsj() {
        return dxy_jzsj;
    }

    public void setDxy_jzsj(Long dxy_jzsj) {
        this.dxy_jzsj = dxy_jzsj;
    }

    public Integer getDxy_yydj() {
        return dxy_yydj;
    }

    public void setDxy_yydj(Integer dxy_yydj) {
        this.dxy_yydj = dxy_yydj;
    }

    public List<Integer> getDxy_zwfl() {
        return dxy_zwfl;
    }

    /**
     * Like the other list setters, it keeps the list as given and accepts null.
     */
    public void setDxy_zwfl(List<Integer> dxy_zwfl) {
        this.dxy_zwfl = dxy_zwfl;
    }
}
