/*
 * Holds one resume read by OCR as raw text fields, with Lombok generating constructors, a builder
 * and the remaining accessors. Three getters replace the generated ones and convert the stored
 * text when read: getXb turns gender text into a code, getNl turns age text into an Integer, and
 * getYpzw looks up the applied position name in the recruitment position table and returns its id.
 * The fields themselves keep the original text.
 */
package com.engine.recruit.entity.resume;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.general.BaseBean;

/**
 * ocr简历实体类
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class OcrResumePo {
    /**
     * 基本信息-id
     */
    private String id;
    /**
     * 基本信息-姓名
     */
    private String xm;
    /**
     * 基本信息-性别
     */
    private String xb;
    /**
     * 基本信息-出生年月
     */
    private String csrq;
    /**
     * 基本信息-籍贯
     */
    private String jg;
    /**
     * 基本信息-邮箱
     */
    private String yx;
    /**
     * 基本信息-微信
     */
    private String wx;
    /**
     * 基本信息-QQ
     */
    private String qq;
    /**
     * 基本信息-现居住地
     */
    private String xjzd;
    /**
     * 基本信息-爱好
     */
    private String ah;
    /**
     * 基本信息-个人荣誉
     */
    private String grys;
    /**
     * 基本信息-教育经历
     */
    private String jyjl;
    /**
     * 基本信息-毕业时间
     */
    private String bysj;
    /**
     * 基本信息-最高学历
     */
    private String zgxl;
    /**
     * 基本信息-专业技能
     */
    private String zyjn;
    /**
     * 基本信息-实习经历
     */
    private String sxjl;
    /**
     * 基本信息-语言水平
     */
    private String yysp;
    /**
     * 基本信息-证书
     */
    private String zs;
    /**
     * 基本信息-工作技术经历
     */
    private String gzjl;
    /**
     * 基本信息-应聘职位
     */
    private String ypzw;
    /**
     * 基本信息-工作经验
     */
    private String gzjy;
    /**
     * 基本信息-项目经历
     */
    private String xmjl;
    /**
     * 基本信息-手机号码
     */
    private String sjhm;
    /**
     * 基本信息-年龄
     */
    private String nl;
    /**
     * 基本信息-身份证
     */
    private String sfz;
    /**
     * 基本信息-简历附件
     */
    private String jlfj;

    /**
     * 性别值转化
     */
    public String getXb() {
        // Maps "男" to "0" and "女" to "1"; any other value, including null, gives null.
        if ("男".equals(xb)) {
            return "0";
        } else if ("女".equals(xb)) {
            return "1";
        }
        return null;
    }

    public Integer getNl() {
        if (StringUtils.isNotBlank(nl)) {
            try {
                // For example, "28" gives 28, while "28岁" throws NumberFormatException, which is
                // logged, and null is returned.
                return Integer.parseInt(nl);
            } catch (Exception e) {
                new BaseBean().writeLog(e);
            }
        }
        return null;
    }

    /**
     * 职位转化，查询招聘职位id
     */
    public String getYpzw() {
        String id = null;
        if (StringUtils.isNotBlank(ypzw)) {
            RecordSet rs = new RecordSet();
            // Every call queries the database again; if several rows share the name, only the
            // first row's id is used, and no match gives null.
            rs.executeQuery("select id from uf_jcl_zp_zpzw where zpzwmc = ? ", ypzw);
            if (rs.next()) {
                id = rs.getString("id");
            }
        }
        return id;
    }
}
