/*
 * Carries the dynamic job field data as plain strings, one per property, before any parsing.
 * ResumeJobDynamicField's converting constructor reads it through the getters: list-valued
 * properties are parsed as JSON arrays of Item, while most _txt properties are copied as text.
 * Every field starts null and stays null until its setter runs, and a null here becomes a null
 * list or string on the converted side. The class has only the implicit no-arg constructor, so
 * instances start empty and are filled by setters.
 */
package com.zalmevel.rpa.sdk.clients.application.resume.entity;

public class ResumeJobDynamicFieldResponse {
    /**
     * Holds text expected to be a JSON array of option objects, which the converter parses with
     * toItem.
     */
    private String boss_resident_language;
    private String boss_resident_country;
    private String boss_resident_time;
    private String boss_resident_time_2;
    private String boss_resident;

    private String boss_type;
    private String job51_city;
    private String job51_major;

    /**
     * The four *_type fields hold option-list JSON; their *_txt partners further down are separate
     * plain strings.
     */
    private String job51_type;
    private String lagou_type;
    private String liepin_type;
    private String zhilian_type;

    /**
     * Copied as-is into the converted object's String field of the same name.
     */
    private String boss_type_txt;
    /**
     * Though named like the text fields, this one must hold a JSON array, because the converter
     * parses it into an Item list rather than copying it.
     */
    private String job51_industry_txt;
    private String job51_type_txt;
    private String lagou_type_txt;
    private String liepin_type_txt;
    private String zhilian_type_txt;

    //丁香园的动态字段
    private String dxy_zwfl;
    private String dxrcw_major;
    /**
     * dxrcw_major_txt and dxrcw_type_txt are passed through as text, while dxrcw_major,
     * dxrcw_type, dxrcw_yydj and dxrcw_zdzc are parsed as JSON arrays.
     */
    private String dxrcw_major_txt;
    private String dxrcw_type;
    private String dxrcw_type_txt;
    private String dxrcw_yydj;
    private String dxrcw_zdzc;

    /**
     * Getters and setters only store and return the reference; this class does no validation or
     * parsing.
     */
    public String getBoss_type() {
        return boss_type;
    }

    public void setBoss_type(String boss_type) {
        this.boss_type = boss_type;
    }

    public String getJob51_city() {
        return job51_city;
    }

    public void setJob51_city(String job51_city) {
        this.job51_city = job51_city;
    }

    public String getJob51_major() {
        return job51_major;
    }

    public void setJob51_major(String job51_major) {
        this.job51_major = job51_major;
    }

    public String getJob51_type() {
        return job51_type;
    }

    public void setJob51_type(String job51_type) {
        this.job51_type = job51_type;
    }

    public String getLagou_type() {
        return lagou_type;
    }

    public void setLagou_type(String lagou_type) {
        this.lagou_type = lagou_type;
    }

    public String getLiepin_type() {
        return liepin_type;
    }

    public void setLiepin_type(String liepin_type) {
        this.liepin_type = liepin_type;
    }

    public String getZhilian_type() {
        return zhilian_type;
    }

    public void setZhilian_type(String zhilian_type) {
        this.zhilian_type = zhilian_type;
    }

    public String getBoss_type_txt() {
        return boss_type_txt;
    }

    public void setBoss_type_txt(String boss_type_txt) {
        this.boss_type_txt = boss_type_txt;
    }

    public String getJob51_industry_txt() {
        return job51_industry_txt;
    }

    public void setJob51_industry_txt(String job51_industry_txt) {
        this.job51_industry_txt = job51_industry_txt;
    }

    public String getJob51_type_txt() {
        return job51_type_txt;
    }

    public void setJob51_type_txt(String job51_type_txt) {
        this.job51_type_txt = job51_type_txt;
    }

    public String getLagou_type_txt() {
        return lagou_type_txt;
    }

    public void setLagou_type_txt(String lagou_type_txt) {
        this.lagou_type_txt = lagou_type_txt;
    }

    public String getLiepin_type_txt() {
        return liepin_type_txt;
    }

    public void setLiepin_type_txt(String liepin_type_txt) {
        this.liepin_type_txt = liepin_type_txt;
    }

    public String getZhilian_type_txt() {
        return zhilian_type_txt;
    }

    public void setZhilian_type_txt(String zhilian_type_txt) {
        this.zhilian_type_txt = zhilian_type_txt;
    }

    public String getBoss_resident_language() {
        return boss_resident_language;
    }

    public void setBoss_resident_language(String boss_resident_language) {
        this.boss_resident_language = boss_resident_language;
    }

    public String getBoss_resident_country() {
        return boss_resident_country;
    }

    public void setBoss_resident_country(String boss_resident_country) {
        this.boss_resident_country = boss_resident_country;
    }

    public String getBoss_resident_time() {
        return boss_resident_time;
    }

    public void setBoss_resident_time(String boss_resident_time) {
        this.boss_resident_time = boss_resident_time;
    }

    public String getBoss_resident_time_2() {
        return boss_resident_time_2;
    }

    public void setBoss_resident_time_2(String boss_resident_time_2) {
        this.boss_resident_time_2 = boss_resident_time_2;
    }

    public String getBoss_resident() {
        return boss_resident;
    }

    public void setBoss_resident(String boss_resident) {
        this.boss_resident = boss_resident;
    }

    /**
     * This getter follows the dxy_zwfl field name, and it is the one the converter calls to fill
     * dxrcw_zwfl.
     */
    public String getDxy_zwfl() {
        return dxy_zwfl;
    }

    public void setDxy_zwfl(String dxy_zwfl) {
        this.dxy_zwfl = dxy_zwfl;
    }

    public String getDxrcw_major() {
        return dxrcw_major;
    }

    public void setDxrcw_major(String dxrcw_major) {
        this.dxrcw_major = dxrcw_major;
    }

    public String getDxrcw_major_txt() {
        return dxrcw_major_txt;
    }

    public void setDxrcw_major_txt(String dxrcw_major_txt) {
        this.dxrcw_major_txt = dxrcw_major_txt;
    }

    public String getDxrcw_type() {
        return dxrcw_type;
    }

    public void setDxrcw_type(String dxrcw_type) {
        this.dxrcw_type = dxrcw_type;
    }

    public String getDxrcw_type_txt() {
        return dxrcw_type_txt;
    }

    public void setDxrcw_type_txt(String dxrcw_type_txt) {
        this.dxrcw_type_txt = dxrcw_type_txt;
    }

    public String getDxrcw_yydj() {
        return dxrcw_yydj;
    }

    public void setDxrcw_yydj(String dxrcw_yydj) {
        this.dxrcw_yydj = dxrcw_yydj;
    }

    public String getDxrcw_zdzc() {
        return dxrcw_zdzc;
    }

    public void setDxrcw_zdzc(String dxrcw_zdzc) {
        this.dxrcw_zdzc = dxrcw_zdzc;
    }
}
