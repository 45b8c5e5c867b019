/*
 * REST endpoints for uploading, fetching and deleting stored resumes. Each handler reads its
 * parameters with ParamUtil.request2Map and calls the service fetched through ServiceUtil. It
 * wraps the result in AjaxResult.ok. Any exception is logged with its message and returned to the
 * client as AjaxResult.error with that message, so callers always get a result object, never a
 * raised error.
 */
package com.engine.resumestorage.web;

import com.engine.common.util.ParamUtil;
import com.engine.common.util.ServiceUtil;
import com.engine.resumestorage.service.ResumeStorageService;
import com.engine.resumestorage.service.impl.ResumeStorageServiceImpl;
import com.engine.resumestorage.util.AjaxResult;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;

import weaver.integration.logging.Logger;
import weaver.integration.logging.LoggerFactory;

public class ResumeStorageAction {

    private final Logger log = LoggerFactory.getLogger(ResumeStorageAction.class);

    private ResumeStorageService getService() {
        // The service is looked up again on every request rather than held in a field.
        return (ResumeStorageService) ServiceUtil.getService(ResumeStorageServiceImpl.class);
    }

    /**
     * 简历上传
     */
    @POST
    @Path("/upload")
    @Produces(MediaType.APPLICATION_JSON)
    public AjaxResult<Integer> upload(@Context HttpServletRequest request) {
        Map<String, Object> map = ParamUtil.request2Map(request);
        // A missing parameter gives null, and Integer.parseInt(null) or a non-numeric value throws
        // NumberFormatException. The catch below turns that into an error result.
        String imageFileId = (String) map.get("imageFileId");
        try {
            return AjaxResult.ok(getService().saveResumeByImageFileId(Integer.parseInt(imageFileId)));
        } catch (Exception e) {
            log.error("简历上传解析失败！详情：\n" + e.getMessage());
            return AjaxResult.error(e.getMessage());
        }
    }

    /**
     * 简历查询
     */
    @GET
    @Path("/queryById")
    @Produces(MediaType.APPLICATION_JSON)
    public AjaxResult<Map<String, String>> queryById(@Context HttpServletRequest request) {
        Map<String, Object> map = ParamUtil.request2Map(request);
        // The id is passed to the service as the raw string, without parsing or checks.
        String resumeid = (String) map.get("resumeid");
        try {
            return AjaxResult.ok(getService().queryByDBId(resumeid));
        } catch (Exception e) {
            log.error("简历查询失败！详情：\n" + e.getMessage());
            return AjaxResult.error(e.getMessage());
        }
    }

    /**
     * 简历删除
     */
    @GET
    @Path("/deleteById")
    @Produces(MediaType.APPLICATION_JSON)
    public AjaxResult<Boolean> deleteById(@Context HttpServletRequest request) {
        Map<String, Object> map = ParamUtil.request2Map(request);
        String resumeid = (String) map.get("resumeid");
        try {
            // The service's boolean result is returned as the payload unchanged.
            return AjaxResult.ok(getService().deleteById(resumeid));
        } catch (Exception e) {
            log.error("简历删除失败！详情：\n" + e.getMessage());
            return AjaxResult.error(e.getMessage());
        }
    }
}
