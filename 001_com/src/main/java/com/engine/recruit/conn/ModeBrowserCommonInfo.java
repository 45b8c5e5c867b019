/*
 * Resolves display text to stored ids for resume forms. Resume source and work experience come
 * from uf_sjzd filtered by type names "2" and "10", and education levels come from a fuzzy name
 * match. Each method returns null for blank input or when nothing matches.
 */
package com.engine.recruit.conn;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;

public class ModeBrowserCommonInfo {

    /**
     * 获取简历来源数据id
     *
     * @return
     */
    public static String getResumeSource(String sourceName) {
        return getBrowserId("2",sourceName);
    }

    /**
     * 获取工作经验数据id
     *
     * @return
     */
    public static String getWorkExperience(String workExperience) {
        return getBrowserId("10",workExperience);
    }


    /**
     * 获取学历
     * @param name
     * @return
     */
    public static String getEducationLevelId(String name){
        if (StringUtils.isBlank(name)) return null;
        String id = null;
        RecordSet rs = new RecordSet();
        // Containment matching can hit several levels; the first row returned is used, and no
        // ordering is given.
        rs.executeQuery("select id from hrmeducationlevel where name like ?", "%" + name + "%");
        if (rs.next()) id = rs.getString("id");
        return id;
    }

    private static String getBrowserId(String zdlxmc,String xxnr) {
        if (StringUtils.isBlank(xxnr)) return null;
        String sourceId = null;
        RecordSet rs = new RecordSet();
        // Requires an exact match on both the type name and the item text.
        rs.executeQuery("select id from uf_sjzd where zdlxmc = ? and xxnr = ? ",zdlxmc,xxnr);
        if (rs.next()) sourceId = rs.getString("id");
        return sourceId;
    }

}
