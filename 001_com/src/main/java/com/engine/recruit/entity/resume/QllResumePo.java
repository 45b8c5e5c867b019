/*
 * Holds one resume record from an external hiring channel and turns its raw text values into what
 * the recruiting module stores. The getters written here replace the plain ones Lombok would
 * generate, so reading a field returns a converted value: gender codes, an experience bucket,
 * looked-up source and education ids, a document id for the attachment, and lists of maps parsed
 * from the JSON text of work, project and education history. The getters do work on every call,
 * and getJlfj in particular repeats the download and document creation each time.
 */
package com.engine.recruit.entity.resume;

import cn.hutool.core.convert.Convert;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.engine.recruit.conn.CheckRepeatResume;
import com.engine.recruit.conn.ModeBrowserCommonInfo;
import com.engine.recruit.conn.RecruitDataMap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.lang3.StringUtils;

import weaver.formmode.recruit.modeexpand.util.RecruitModeUtil;
import weaver.general.BaseBean;
import weaver.hrm.User;

/**
 * Lombok's builder, constructors and setters store the raw strings unchanged. Only the getters
 * below convert them.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class QllResumePo {
    /**
     * 简历附件存放的文档目录ID，根据 APPLICANTS_RESUMES_CATEGORY 取
     */
    private static final int SEC_CATEGORY = Convert.toInt(RecruitModeUtil.getRecruitPropValue("APPLICANTS_RESUMES_CATEGORY"));

    /**
     * 简历Id
     */
    private String id;
    /**
     * 姓名
     */
    private String xm;
    /**
     * 性别
     */
    private String xb;
    /**
     * 年龄
     */
    private String nl;

    /**
     * 工作经验
     */
    private String gzjy;
    /**
     * 现居住地
     */
    private String xjzd;
    /**
     * 电话
     */
    private String sjhm;

    /**
     * 邮箱
     */
    private String yx;

    /**
     * 应聘职位
     */
    private String ypzw;
    /**
     * 个人优势
     */
    private String grys;
    /**
     * 期望月薪
     */
    private String qzyx;
    /**
     * 工作经历
     */
    private String gzjl;
    /**
     * 项目经历
     */
    private String xmjl;
    /**
     * 教育经历
     */
    private String jyjl;

    /**
     * 最高学历
     */
    private String zgxl;
    /**
     * 专业技能
     */
    private String zyjn;

    /**
     * 语言能力
     */
    private String yynl;
    /**
     * 证书
     */
    private String zs;
    /**
     * 简历附件
     */
    private String jlfj;
    /**
     * 入库时间
     */
    private String rksj;
    /**
     * 投递时间
     */
    private String tdsj;
    /**
     * 来源渠道
     */
    private String lyqd;
    /**
     * 跟进人手机号
     */
    private String gjrsjh;

    /**
     * Expects jlfj to be a JSON array whose first object has "name" and "content", with "content"
     * used as a download URL. Returns the new document id as a string, or null if the input is
     * blank or any step fails.
     */
    public String getJlfj() {
        if (StringUtils.isBlank(jlfj)) {
            return null;
        }

        String resumeId = null;
        try {
            //下载简历附件,下载后直接生成文档
            JSONArray jsonArray = JSON.parseArray(jlfj);
            // Only the first element is used. An empty array throws here, is caught below, and
            // gives null.
            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
            String name = jsonObject.getString("name");
            String content = jsonObject.getString("content");
            new BaseBean().writeLog("千里聘简历附件解析，id=" + id + ",jslf=" + jlfj);
            HttpResponse response = HttpRequest.get(content).execute();
            if (response.isOk()) {
                String contentDisposition = response.header("Content-Disposition");
                // The download counts as a file only when the response carries a
                // Content-Disposition header. Otherwise the body is logged and null is returned.
                if (StringUtils.isNotBlank(contentDisposition)) {
                    InputStream inputStream = response.bodyStream();
                    //生成文件
                    int imageFileId = RecruitModeUtil.generateImageFileId(inputStream, name);
                    // The stored file is wrapped in a document in SEC_CATEGORY, created as the
                    // user with id 1.
                    int docId = RecruitModeUtil.createDocId(SEC_CATEGORY, imageFileId, new User(1));
                    resumeId = String.valueOf(docId);
                } else {
                    new BaseBean().writeLog("千里聘附件下载失败,Content-Disposition为空===" + response.body());
                }
            } else {
                new BaseBean().writeLog("千里聘附件下载失败,URL响应失败");
            }
        } catch (Exception e) {
            new BaseBean().writeLog("千里聘附件下载失败", e);
        }
        return resumeId;
    }


    /**
     * Maps the channel text to its stored value through the shared resume-source lookup.
     */
    public String getLyqd() {
        return ModeBrowserCommonInfo.getResumeSource(lyqd);
    }


    /**
     * 性别:0-男，1-女，其他-null
     */
    public String getXb() {
        if ("男".equals(xb)) {
            return "0";
        }else if ("女".equals(xb)) {
            return "1";
        }
        return null;
    }


    public String getGzjy() {
        // 取开头的数字，如"3年"为3；无数字时为空
        if (StringUtils.isBlank(gzjy) || Convert.toInt(gzjy, null) == null) {
            return null;
        }
        int years = Convert.toInt(gzjy);
        String year = years + "年";
        // Buckets the years before lookup. For example, 0 becomes "1年以内", 5 becomes "5年" and 25
        // becomes "20年以上". The label is then resolved through the same lookup used for the source
        // channel.
        if (0 == years) {
            year = "1年以内";
        }
        if (years > 20) {
            year = "20年以上";
        }
        return ModeBrowserCommonInfo.getResumeSource(year);
    }

    public String getZgxl() {
        return ModeBrowserCommonInfo.getEducationLevelId(zgxl);
    }

    /**
     * Each array element is an object whose keys end in a colon, such as "公司名称:". Because the try
     * surrounds the whole loop, a bad element keeps the rows already parsed and drops the rest.
     */
    public List<RecruitDataMap<Object>> getGzjl() {
        //保存解析好的对象
        List<RecruitDataMap<Object>> list = new ArrayList<>();

        if (StringUtils.isNotBlank(gzjl)) {
            try {
                JSONArray jsonArray = JSONArray.parseArray(gzjl);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String gsmc = jsonObject.getString("公司名称:");
                    String zwmc = jsonObject.getString("职位名称:");
                    String sj = jsonObject.getString("时间:");
                    String gznr = jsonObject.getString("工作内容:");
                    // Each row starts as the map of dates parsed from the "时间:" text, and the
                    // company, position and duties are added to it.
                    RecruitDataMap<Object> map = CheckRepeatResume.getDateRange(sj, false);
                    map.put("gsmc", gsmc);
                    map.put("gw", zwmc);
                    map.put("gzzz", formatStr(gznr));
                    list.add(map);
                }
            } catch (Exception e) {
                new BaseBean().writeLog("工作经历解析失败", e);
            }
        }
        return list;
    }

    /**
     * Same pattern as the work history, with project name and description added to the date map.
     */
    public List<RecruitDataMap<Object>> getXmjl() {
        //保存解析好的对象
        List<RecruitDataMap<Object>> list = new ArrayList<>();

        if (StringUtils.isNotBlank(xmjl)) {
            try {
                JSONArray jsonArray = JSONArray.parseArray(xmjl);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String xmmc = jsonObject.getString("项目名称:");
                    String sj = jsonObject.getString("时间:");
                    String xmnr = jsonObject.getString("项目内容:");
                    RecruitDataMap<Object> map = CheckRepeatResume.getDateRange(sj, false);
                    map.put("xmmc", xmmc);
                    map.put("xmms", formatStr(xmnr));
                    list.add(map);
                }
            } catch (Exception e) {
                new BaseBean().writeLog("项目经历解析失败", e);
            }
        }
        return list;
    }

    /**
     * Education rows pass true to getDateRange, while work and project rows pass false.
     */
    public List<RecruitDataMap<Object>> getJyjl() {
        //保存解析好的对象
        List<RecruitDataMap<Object>> list = new ArrayList<>();

        if (StringUtils.isNotBlank(jyjl)) {
            try {
                JSONArray jsonArray = JSONArray.parseArray(jyjl);
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String byyx = jsonObject.getString("毕业院校:");
                    String xl = jsonObject.getString("学历:");
                    String sj = jsonObject.getString("时间:");
                    String zy = jsonObject.getString("专业:");
                    RecruitDataMap<Object> map = CheckRepeatResume.getDateRange(sj, true);
                    map.put("xxmc", byyx);
                    // The degree text is stored as an education level id, using the same lookup as
                    // getZgxl.
                    map.put("xl", ModeBrowserCommonInfo.getEducationLevelId(xl));
                    map.put("zy", zy);
                    list.add(map);
                }
            } catch (Exception e) {
                new BaseBean().writeLog("教育经历解析失败", e);
            }
        }
        return list;
    }

    /**
     * Always returns null, whatever ypzw holds.
     */
    public String getYpzw() {
        return null;
    }

    /**
     * Turns each two-character backslash-n sequence in the text into a real line break, so "a\nb"
     * written literally becomes two lines. Blank input gives an empty string rather than null.
     */
    private String formatStr(String str) {
        if (StringUtils.isBlank(str)) {
            return "";
        }
        return str.replace("\\n", "\n");
    }
}
