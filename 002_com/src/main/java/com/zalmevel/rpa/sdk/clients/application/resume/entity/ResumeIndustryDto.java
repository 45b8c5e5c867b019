package com.zalmevel.rpa.sdk.clients.application.resume.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ResumeIndustryDto implements Serializable {
    // status : 1 ，0 ， 可选
    private Integer status;
    private String industryName;
    // companyNameStr 行业的公司
    private List<String> companyName;

    /**
     * Both create builders leave status null.
     */
    public static ResumeIndustryDto buildCreateIndustry(String industryName, String... companyNames) {
        ResumeIndustryDto resumeIndustryDto = new ResumeIndustryDto();
        resumeIndustryDto.industryName = industryName;
        // Arrays.asList returns a fixed-size view over the varargs array: add or remove throws,
        // and passing no names gives an empty list.
        resumeIndustryDto.companyName = Arrays.asList(companyNames);
        return resumeIndustryDto;
    }

    public static ResumeIndustryDto buildCreateIndustry(String industryName, List<String> companyNames) {
        ResumeIndustryDto resumeIndustryDto = new ResumeIndustryDto();
        resumeIndustryDto.industryName = industryName;
        // The caller's list is stored as is, so later changes to it show through here.
        resumeIndustryDto.companyName = companyNames;
        return resumeIndustryDto;
    }

    /**
     * id is not stored anywhere. enable true maps to status 1, false to 0.
     */
    public static ResumeIndustryDto buildEditIndustry(long id, String industryName, List<String> companyNames, boolean enable) {
        ResumeIndustryDto resumeIndustryDto = new ResumeIndustryDto();
        resumeIndustryDto.industryName = industryName;
        resumeIndustryDto.companyName = companyNames;
        resumeIndustryDto.status = enable ? 1 : 0;
        return resumeIndustryDto;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public List<String> getCompanyName() {
        return companyName;
    }

    public void setCompanyName(List<String> companyName) {
        this.companyName = companyName;
    }
}
