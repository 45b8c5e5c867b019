/*
 * Handles a resume-recognition POST. It reads imageFileId from the request parameters, parses it
 * as an int, passes it to ParseResumeQliUtil.doParseHostPost and returns that string as the
 * response. A failure is logged and answered as an AjaxResult error in JSON.
 */
package com.engine.resumestorage.web;

import com.alibaba.fastjson.JSON;
import com.engine.common.util.ParamUtil;
import com.engine.resumestorage.util.AjaxResult;
import com.engine.resumestorage.util.ParseResumeQliUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.POST;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import weaver.integration.logging.Logger;
import weaver.integration.logging.LoggerFactory;

public class ResumeIdentifyQliAction {

    private final Logger log = LoggerFactory.getLogger(ResumeIdentifyQliAction.class);

    /**
     * 简历识别，返回解析服务的结果
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    public String identify(@Context HttpServletRequest request) {
        Map<String, Object> map = ParamUtil.request2Map(request);
        String imageFileId = (String) map.get("imageFileId");
        try {
            // A missing or non-numeric imageFileId makes parseInt throw NumberFormatException,
            // which the catch below turns into a code 500 answer carrying the message.
            return ParseResumeQliUtil.doParseHostPost(Integer.parseInt(imageFileId));
        } catch (Exception e) {
            log.error("简历识别失败！详情：\n" + e.getMessage());
            return JSON.toJSONString(AjaxResult.error(e.getMessage()));
        }
    }
}
