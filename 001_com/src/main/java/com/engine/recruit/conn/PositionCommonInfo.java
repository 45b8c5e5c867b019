/*
 * Reads recruiting-position data. One method maps a stored external post id to a position id, and
 * the other maps a position id to its recruiting flow id. Both return "" when no row matches.
 */
package com.engine.recruit.conn;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;

public class PositionCommonInfo {

    /**
     * 通过库里面保存的岗位id获取对应招聘职位源数据id
     *
     * @param qllGwId
     * @return
     */
    public static String getPositionIdByQll(Long qllGwId) {
        String positionId = "";
        RecordSet rs = new RecordSet();
        rs.executeQuery("select id from uf_jcl_zp_zpzw where qllgwid = ?", qllGwId);
        if (rs.next()) {
            positionId = rs.getString("id");
        }
        return positionId;
    }

    /**
     * 获取职位对应的招聘流程id
     *
     * @param positionId
     * @return
     */
    public static String getRecruitFlowId(String positionId) {
        String recruitFlowId = "";
        // A blank position id returns "" before any query runs.
        if (StringUtils.isBlank(positionId)) return recruitFlowId;
        RecordSet rs = new RecordSet();
        rs.executeQuery("select zplc from uf_jcl_zp_zpzw where id = ?", positionId);
        if (rs.next()) {
            recruitFlowId = rs.getString("zplc");
        }
        return recruitFlowId;
    }
}
