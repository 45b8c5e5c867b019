/*
 * Sets the zpzwfzr and/or zpxzr columns on every uf_jcl_zp_zpzw row named in a comma-separated id
 * list. Each column is updated only when its parameter is non-blank, so a blank one leaves that
 * column as it was. buildArgs lines the bound values up with the generated placeholders.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.exception.CustomizeRunTimeException;
import com.engine.recruit.service.RecruitPositionService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.general.Util;

public class RecruitPositionServiceImpl extends Service implements RecruitPositionService {


    @Override
    public Map<String, Object> updatePostInfo(Map<String, Object> params) {
        Map<String, Object> returnMap = new HashMap<>();
        String zpzwfzr = Util.null2String(params.get("zpzwfzr"));
        String zpxzr = Util.null2String(params.get("zpxzr"));
        String ids = Util.null2String(params.get("ids"));
        if(StringUtils.isBlank(ids)){
            throw new CustomizeRunTimeException("数据有误，请重试");
        }
        // 每个id单独绑定为参数
        String[] idArray = StringUtils.split(ids, ",");
        // One placeholder per id: "4,7,9" gives "?,?,?".
        String placeholders = StringUtils.repeat("?", ",", idArray.length);
        RecordSet rs = new RecordSet();
        if(StringUtils.isNotBlank(zpzwfzr)){
            // buildArgs puts the new value first, matching the SET placeholder, followed by the
            // ids in list order.
            rs.executeUpdate(" update uf_jcl_zp_zpzw set zpzwfzr = ? where id in (" + placeholders + ")",buildArgs(zpzwfzr, idArray));
        }
        if(StringUtils.isNotBlank(zpxzr)){
            rs.executeUpdate(" update uf_jcl_zp_zpzw set zpxzr = ? where id in (" + placeholders + ")",buildArgs(zpxzr, idArray));
        }
        return returnMap;
    }

    /**
     * Returns one more element than there are ids: the value at index 0, then the trimmed ids, so
     * ("12", ["4", " 7"]) gives ["12", "4", "7"].
     */
    private Object[] buildArgs(String value, String[] idArray){
        Object[] args = new Object[idArray.length + 1];
        args[0] = value;
        for (int i = 0; i < idArray.length; i++) {
            args[i + 1] = idArray[i].trim();
        }
        return args;
    }
}
