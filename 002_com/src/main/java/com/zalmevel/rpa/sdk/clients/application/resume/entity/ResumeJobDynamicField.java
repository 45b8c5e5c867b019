/*
 * Holds option lists for job fields, each a tree of items with a label and a value, built from a
 * response whose fields arrive as text. The converting constructor passes each list-valued text
 * through toItem, which parses it as a JSON array of Item objects, while most _txt fields are
 * copied unchanged. The no-arg constructor and setters let the object be filled field by field
 * instead. Getters return the stored lists themselves, so a caller that changes one changes this
 * object.
 */
package com.zalmevel.rpa.sdk.clients.application.resume.entity;

import com.zalmevel.rpa.sdk.utils.json.Json;

import java.io.Serializable;
import java.util.List;

public class ResumeJobDynamicField implements Serializable {
    //boss直聘用到
    private List<Item> boss_resident_language;
    /**
     * The resident fields are each parsed from the response field of the same name;
     * boss_resident_time and boss_resident_time_2 are separate lists, parsed independently.
     */
    private List<Item> boss_resident_country;
    private List<Item> boss_resident_time;
    private List<Item> boss_resident_time_2;
    private List<Item> boss_resident;

    /**
     * A list field is null when its response text was null, not empty, because toItem never
     * substitutes an empty list.
     */
    private List<Item> boss_type;
    private List<Item> job51_city;
    private List<Item> job51_major;

    /**
     * Per-platform type option lists, each parsed from the response field with the same name.
     */
    private List<Item> job51_type;
    private List<Item> lagou_type;
    private List<Item> liepin_type;
    private List<Item> zhilian_type;

    /**
     * Unlike the list fields, boss_type_txt and the other String _txt fields keep the response
     * text exactly as received, with no parsing.
     */
    private String boss_type_txt;
    /**
     * Despite its _txt suffix, this field is a parsed Item list, because the constructor sends
     * job51_industry_txt through toItem.
     */
    private List<Item> job51_industry_txt;

    private String job51_type_txt;
    private String lagou_type_txt;
    private String liepin_type_txt;
    private String zhilian_type_txt;

    //丁香园的动态字段
    private List<Item> dxrcw_zwfl; //职位分类
    private List<Item> dxrcw_major;// 专业
    private String dxrcw_major_txt;
    private List<Item> dxrcw_type; //行业
    private String dxrcw_type_txt;
    private List<Item> dxrcw_yydj;// 语言等级
    private List<Item> dxrcw_zdzc;// 最低职称



    public List<Item> getBoss_type() {
        return boss_type;
    }

    public void setBoss_type(List<Item> boss_type) {
        this.boss_type = boss_type;
    }

    public String getBoss_type_txt() {
        return boss_type_txt;
    }

    public void setBoss_type_txt(String boss_type_txt) {
        this.boss_type_txt = boss_type_txt;
    }

    public List<Item> getJob51_major() {
        return job51_major;
    }

    public void setJob51_major(List<Item> job51_major) {
        this.job51_major = job51_major;
    }

    public List<Item> getJob51_type() {
        return job51_type;
    }

    public void setJob51_type(List<Item> job51_type) {
        this.job51_type = job51_type;
    }

    public List<Item> getLagou_type() {
        return lagou_type;
    }

    public void setLagou_type(List<Item> lagou_type) {
        this.lagou_type = lagou_type;
    }

    public List<Item> getLiepin_type() {
        return liepin_type;
    }

    public void setLiepin_type(List<Item> liepin_type) {
        this.liepin_type = liepin_type;
    }

    public List<Item> getZhilian_type() {
        return zhilian_type;
    }

    public void setZhilian_type(List<Item> zhilian_type) {
        this.zhilian_type = zhilian_type;
    }

    public List<Item> getJob51_industry_txt() {
        return job51_industry_txt;
    }

    public void setJob51_industry_txt(List<Item> job51_industry_txt) {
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

    public List<Item> getJob51_city() {
        return job51_city;
    }

    public void setJob51_city(List<Item> job51_city) {
        this.job51_city = job51_city;
    }

    /**
     * Leaves every field null; use it with the setters when not converting from a response.
     */
    public ResumeJobDynamicField() {
    }

    public List<Item> getBoss_resident_language() {
        return boss_resident_language;
    }

    public void setBoss_resident_language(List<Item> boss_resident_language) {
        this.boss_resident_language = boss_resident_language;
    }

    public List<Item> getBoss_resident_country() {
        return boss_resident_country;
    }

    public void setBoss_resident_country(List<Item> boss_resident_country) {
        this.boss_resident_country = boss_resident_country;
    }

    public List<Item> getBoss_resident_time() {
        return boss_resident_time;
    }

    public void setBoss_resident_time(List<Item> boss_resident_time) {
        this.boss_resident_time = boss_resident_time;
    }

    public List<Item> getBoss_resident_time_2() {
        return boss_resident_time_2;
    }

    public void setBoss_resident_time_2(List<Item> boss_resident_time_2) {
        this.boss_resident_time_2 = boss_resident_time_2;
    }

    public List<Item> getBoss_resident() {
        return boss_resident;
    }

    public void setBoss_resident(List<Item> boss_resident) {
        this.boss_resident = boss_resident;
    }

    public List<Item> getDxrcw_zwfl() {
        return dxrcw_zwfl;
    }

    public void setDxrcw_zwfl(List<Item> dxrcw_zwfl) {
        this.dxrcw_zwfl = dxrcw_zwfl;
    }

    public List<Item> getDxrcw_major() {
        return dxrcw_major;
    }

    public void setDxrcw_major(List<Item> dxrcw_major) {
        this.dxrcw_major = dxrcw_major;
    }

    public String getDxrcw_major_txt() {
        return dxrcw_major_txt;
    }

    public void setDxrcw_major_txt(String dxrcw_major_txt) {
        this.dxrcw_major_txt = dxrcw_major_txt;
    }

    public List<Item> getDxrcw_type() {
        return dxrcw_type;
    }

    public void setDxrcw_type(List<Item> dxrcw_type) {
        this.dxrcw_type = dxrcw_type;
    }

    public String getDxrcw_type_txt() {
        return dxrcw_type_txt;
    }

    public void setDxrcw_type_txt(String dxrcw_type_txt) {
        this.dxrcw_type_txt = dxrcw_type_txt;
    }

    public List<Item> getDxrcw_yydj() {
        return dxrcw_yydj;
    }

    public void setDxrcw_yydj(List<Item> dxrcw_yydj) {
        this.dxrcw_yydj = dxrcw_yydj;
    }

    public List<Item> getDxrcw_zdzc() {
        return dxrcw_zdzc;
    }

    public void setDxrcw_zdzc(List<Item> dxrcw_zdzc) {
        this.dxrcw_zdzc = dxrcw_zdzc;
    }

    /**
     * resp must be non-null, because the first getter call would otherwise throw
     * NullPointerException. Each field is converted independently, so a null response field leaves
     * only its own target null.
     */
    public ResumeJobDynamicField(ResumeJobDynamicFieldResponse resp) {
        this.boss_resident = toItem(resp.getBoss_resident());
        this.boss_resident_country = toItem(resp.getBoss_resident_country());
        this.boss_resident_language = toItem(resp.getBoss_resident_language());
        this.boss_resident_time = toItem(resp.getBoss_resident_time());
        this.boss_resident_time_2 = toItem(resp.getBoss_resident_time_2());

        this.boss_type = toItem(resp.getBoss_type());

        this.job51_city = toItem(resp.getJob51_city());
        this.job51_major = toItem(resp.getJob51_major());
        this.job51_type = toItem(resp.getJob51_type());
        this.lagou_type = toItem(resp.getLagou_type());
        this.liepin_type = toItem(resp.getLiepin_type());
        this.zhilian_type = toItem(resp.getZhilian_type());

        this.boss_type_txt = resp.getBoss_type_txt();
        this.job51_industry_txt = toItem(resp.getJob51_industry_txt());
        this.job51_type_txt = resp.getJob51_type_txt();
        this.lagou_type_txt = resp.getLagou_type_txt();
        this.liepin_type_txt = resp.getLiepin_type_txt();
        this.zhilian_type_txt = resp.getZhilian_type_txt();


        //丁香园的动态字段
        this.dxrcw_zwfl = toItem(resp.getDxy_zwfl());// 职位分类
        this.dxrcw_major = toItem(resp.getDxrcw_major());// 专业
        this.dxrcw_major_txt = resp.getDxrcw_major_txt();
        this.dxrcw_type = toItem(resp.getDxrcw_type());//行业
        this.dxrcw_type_txt = resp.getDxrcw_type_txt();
        this.dxrcw_yydj = toItem(resp.getDxrcw_yydj());// 语言等级
        this.dxrcw_zdzc = toItem(resp.getDxrcw_zdzc());// 最低职称
    }

    /**
     * Null text stays null, so an absent response field gives a null list rather than an empty
     * one. Any other text is parsed as a JSON array of Item objects; for example,
     * [{"label":"A","value":"1"}] becomes one Item with label A and value 1.
     */
    private static List<Item> toItem(String param) {
        if (param == null) {
            return null;
        }
        // Item.class tells the parser the element type, which a generic List<Item> cannot carry at
        // runtime.
        return Json.of(param).toList(Item.class);
    }

    /**
     * One option node holding a label, a value and a list of child Items, so options nest into a
     * tree of any depth.
     */
    public static class Item implements Serializable {
        private String label;
        private String value;
        /**
         * Not initialised here, so it stays null unless it is set; code that walks the tree needs
         * a null check before recursing.
         */
        private List<Item> children;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<Item> getChildren() {
            return children;
        }

        /**
         * Replaces the whole child list reference; passing null makes getChildren return null for
         * this node.
         */
        public void setChildren(List<Item> children) {
            this.children = children;
        }
    }
}
