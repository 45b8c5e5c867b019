/*
 * Returns the body of one message template. The id from the parameters selects a row of
 * uf_jcl_yjtzmb, and its yjnr text is returned under the content key.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.service.MessageTemplateService;

import java.util.HashMap;
import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 * 消息模板接口
 **/
public class MessageTemplateServiceImpl extends Service implements MessageTemplateService {

    // 消息模板表
    private static final String MESSAGE_TEMPLATE_TABLE = "uf_jcl_yjtzmb";

    /**
     * 获取消息模版内容
     *
     * @param params 参数
     * @return java.util.Map<java.lang.String, java.lang.Object>
     */
    @Override
    public Map<String, Object> getMessageContent(Map<String, Object> params) {
        Map<String, Object> resMap = new HashMap<>();
        String id = Util.null2String(params.get("id"));
        String content = "";
        RecordSet rs = new RecordSet();
        rs.executeQuery("select yjnr from uf_jcl_yjtzmb where id = ?", id);
        if (rs.next()) {
            content = rs.getString("yjnr");
        }
        // When no row matches, the key is still present and holds an empty string, so callers need
        // not check whether it exists.
        resMap.put("content", content);
        return resMap;
    }
}
