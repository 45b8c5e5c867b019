/*
 * Turns a parsed resume file into one row of a form-mode table, and reads or deletes such rows by
 * id. saveResumeByImageFileId passes the file id to ParseResumeUtil and maps the returned JSON
 * into a column-to-value map seeded by genResumeSaveTemplate. It then hands that map to
 * saveResumeInDB, which inserts it in a transaction, reads the new id back and rebuilds sharing
 * rights. The youyun properties are read once per instance; when sfsymr is "1", the table and
 * column names come from those properties instead of uf_jg_rmk and the fixed column names.
 */
package com.engine.resumestorage.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.engine.core.exception.ECException;
import com.engine.core.impl.Service;
import com.engine.resumestorage.service.ResumeStorageService;
import com.engine.resumestorage.util.ParseResumeUtil;
import com.engine.resumestorage.util.Sql;
import com.engine.resumestorage.web.ResumeStorageAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSetTrans;
import weaver.formmode.setup.ModeRightInfo;
import weaver.general.BaseBean;
import weaver.general.Util;
import weaver.integration.logging.Logger;
import weaver.integration.logging.LoggerFactory;

public class ResumeStorageServiceImpl extends Service implements ResumeStorageService {
    private final Logger log = LoggerFactory.getLogger(ResumeStorageAction.class);
    BaseBean bb = new BaseBean();
    /**
     * Serves both as the template's formmodeid column and, converted to an int, as the form mode
     * for the sharing rebuild; it is read at construction, so a changed property takes effect only
     * in a new instance.
     */
    String formmodeid_tmp = bb.getPropValue("youyun", "formmodeid");
    /**
     * Only the exact string "1" selects the configured table and column names; any other value,
     * null included, keeps the defaults in every save, query and delete path.
     */
    String sfsymr = bb.getPropValue("youyun", "sfsymr");

    @Override
    public int saveResumeByImageFileId(int imageFileId) throws Exception {
        //解析简历
        String response = ParseResumeUtil.parse(imageFileId);
        //入库
        JSONObject all = JSONObject.parseObject(response);
        // The parser reports its status as text; anything other than the exact success string
        // stops here with -1, before any row is written.
        String error_msg = all.getString("error_msg");
        if (!"成功".equals(error_msg)) {
            return -1;
        }

        // The template is seeded first so that putAll overwrites its empty entries by key. Entries
        // that stay empty are later dropped by saveResumeInDB, so in effect only parsed values and
        // the non-empty bookkeeping fields are inserted.
        Map<String, String> saveResume = genResumeSaveTemplate();
        // A successful response must carry data.cv_parse with basic_info, contact, educations and
        // occupations, because these are dereferenced without checks.
        JSONObject cv_parse = all.getJSONObject("data").getJSONObject("cv_parse");
        saveResume.putAll(buildBasicInfo(cv_parse.getJSONObject("basic_info")));
        log.info("error_msg111111");
        // Only the first education and the first occupation are stored; an empty array yields
        // null, which the builders turn into an empty map.
        saveResume.putAll(buildEducations(getJsonArrayFirstIfPresent(cv_parse.getJSONArray("educations"))));
        log.info("error_msg222");
        saveResume.putAll(buildContact(cv_parse.getJSONObject("contact")));
        log.info("error_msg33333");
        saveResume.putAll(buildJobObjective(cv_parse.getJSONObject("job_objective")));
        log.info("error_msg44444");
        saveResume.putAll(buildOccupations(getJsonArrayFirstIfPresent(cv_parse.getJSONArray("occupations"))));
        log.info("error_msg5555");
        log.info("saveResume: " + JSON.toJSONString(saveResume));

        return saveResumeInDB(saveResume);
    }

    @Override
    public int saveResumeInDB(Map<String, String> fields) throws Exception {
        // Queries and deletes choose the table the same way, so this choice must stay in step
        // across all three methods.
        String tablename = "uf_jg_rmk";
        if ("1".equals(sfsymr)) {
            tablename = bb.getPropValue("youyun", "tablename");
        }
        RecordSetTrans rst = new RecordSetTrans();
        rst.setAutoCommit(false);
        List<String> field = new ArrayList<>();
        List<String> value_zhanweifu = new ArrayList<>();
        List<String> value = new ArrayList<>();
        // A fresh modeuuid marks the row, so its id is found again even while others insert.
        String uuid = UUID.randomUUID().toString();
        fields.put("modeuuid", uuid);
        // Columns and values are appended in the same pass, so the two lists stay aligned whatever
        // order the HashMap yields. Null or empty values are skipped: for rmxm="A", xb="",
        // nl="30", only rmxm and nl get a column and a placeholder.
        fields.forEach((key, v) -> {
            if (StringUtils.isNotEmpty(v)) {
                field.add(key);
                value.add(v);
                value_zhanweifu.add("?");
            }
        });
        //这是我们需要执行的sql语句
        String sql = "insert into " + tablename + "(" + String.join(",", field) + ") values(" + String.join(",", value_zhanweifu) + ")";
        log.info(sql);

        try {
            //执行更新操作
            boolean flag = rst.executeUpdate(sql, value);
            log.info(flag);
            //提交rst
            rst.commit();
            // The commit has already run here, so a false update result is reported as -1 rather
            // than as an exception.
            if (!flag) {
                return -1;
            }
            // The new row's id is read back by its modeuuid.
            String idSql = "SELECT id as mid from " + tablename + " where modeuuid = ?";
            log.info(idSql);
            String id = Sql.querySingleFieldWithPlaceholder(idSql, "mid", uuid);

            //主表权限重构
            permissionReconstruction(Util.getIntValue(id));

            // Integer.parseInt throws on a null or non-numeric id, which sends control to the
            // catch and ends in ECException.
            return Integer.parseInt(id);
        } catch (Exception e) {
            //发生异常回滚
            rst.rollback();
            log.error(e);
        }
        // Reached only after the catch, since every normal path returns inside the try; the
        // original exception is only logged, so callers see this ECException instead.
        throw new ECException("简历更新失败");
    }

    /**
     * 主表权限重构
     */
    private void permissionReconstruction(int billId) {
        ModeRightInfo modeRightInfo = new ModeRightInfo();
        modeRightInfo.setNewRight(true);
        // Rebuilds data-sharing rights for the new row under the configured form mode; it runs
        // inside saveResumeInDB's try, so a failure here also ends in ECException.
        modeRightInfo.editModeDataShare(1, Util.getIntValue(formmodeid_tmp), billId);
    }

    @Override
    public Map<String, String> queryByDBId(String resumeid) throws Exception {
        String tablename = "uf_jg_rmk";
        if ("1".equals(sfsymr)) {
            tablename = bb.getPropValue("youyun", "tablename");
        }
        // id is forced to an integer so it cannot alter the statement
        String sql = "select * from " + tablename + " where id=" + Util.getIntValue(resumeid);
        return Sql.querySingleRow(sql);
    }

    @Override
    public boolean deleteById(String resumeid) throws Exception {
        String tablename = "uf_jg_rmk";
        if ("1".equals(sfsymr)) {
            tablename = bb.getPropValue("youyun", "tablename");
        }
        // The id is passed as a bound parameter here, whereas queryByDBId converts it to an int
        // and joins it into the text.
        String sql = "delete " + tablename + " where id=?";
        RecordSetTrans rst = new RecordSetTrans();
        rst.setAutoCommit(false);
        try {
            //执行更新操作
            rst.executeUpdate(sql, resumeid);
            //提交rst
            rst.commit();
            // A true result only means the statement ran without an exception; the affected-row
            // count is not checked, so an id with no matching row also returns true.
            return true;
        } catch (Exception e) {
            //发生异常回滚
            rst.rollback();
            // After the rollback, the cause is wrapped in a plain Exception, unlike
            // saveResumeInDB, which throws ECException.
            throw new Exception(e);
        }
    }

    private JSONObject getJsonArrayFirstIfPresent(JSONArray jsonArray) {
        // For example, [] gives null, and an array of two objects gives the first one; later
        // elements are ignored.
        return jsonArray.size() > 0 ? jsonArray.getJSONObject(0) : null;
    }

    private Map<String, String> buildOccupations(JSONObject occupations) {
        // Adds at most one entry, keyed by the configured column name when sfsymr is "1" and by gs
        // otherwise; a null object or a missing company key gives an empty map.
        Map<String, String> company = new HashMap<>();
        if (occupations == null) {
            return company;
        }
        if (occupations.containsKey("company")) {
            if ("1".equals(sfsymr)) {
                company.put(bb.getPropValue("youyun", "gs"), Util.null2String(occupations.getString("company")));
            } else {
                company.put("gs", Util.null2String(occupations.getString("company")));
            }
        }
        return company;
    }

    private Map<String, String> buildJobObjective(JSONObject job_objective) {
        // Follows the same pattern for qwxz or its configured name: the map is empty when the
        // object is null or lacks expect_salary.
        Map<String, String> expect_salary = new HashMap<>();
        if (job_objective == null) {
            return expect_salary;
        }
        if (job_objective.containsKey("expect_salary")) {
            if ("1".equals(sfsymr)) {
                expect_salary.put(bb.getPropValue("youyun", "qwxz"), Util.null2String(job_objective.getString("expect_salary")));
            } else {
                expect_salary.put("qwxz", Util.null2String(job_objective.getString("expect_salary")));
            }
        }
        return expect_salary;
    }

    private Map<String, String> buildContact(JSONObject contact) {
        // Requires a non-null contact object. All four entries depend on the mobile key: with
        // mobile "X", both wx and sjhm get "X" and qq and email are copied. Without mobile, the
        // map stays empty even when qq or email exist.
        Map<String, String> mobile = new HashMap<>();
        if (contact.containsKey("mobile")) {
            if ("1".equals(sfsymr)) {
                mobile.put(bb.getPropValue("youyun", "wx"), Util.null2String(contact.getString("mobile")));
                mobile.put(bb.getPropValue("youyun", "sjhm"), Util.null2String(contact.getString("mobile")));
                mobile.put(bb.getPropValue("youyun", "qq"), Util.null2String(contact.getString("qq")));
                mobile.put(bb.getPropValue("youyun", "email"), Util.null2String(contact.getString("email")));
            } else {
                mobile.put("wx", Util.null2String(contact.getString("mobile")));
                mobile.put("sjhm", Util.null2String(contact.getString("mobile")));
                mobile.put("qq", Util.null2String(contact.getString("qq")));
                mobile.put("email", Util.null2String(contact.getString("email")));
            }
        }
        return mobile;
    }

    private Map<String, String> buildEducations(JSONObject educations) {
        // Stores only the major of the first education, under sxzy or its configured name.
        Map<String, String> major = new HashMap<>();
        if (educations == null) {
            return major;
        }
        if (educations.containsKey("major")) {
            if ("1".equals(sfsymr)) {
                major.put(bb.getPropValue("youyun", "sxzy"), Util.null2String(educations.getString("major")));
            } else {
                major.put("sxzy", Util.null2String(educations.getString("major")));
            }
        }
        return major;
    }

    private Map<String, String> buildBasicInfo(JSONObject basicInfo) {
        // Requires a non-null object. Nothing is added unless name is present, and then location
        // must also be present, because it is read without a check.
        Map<String, String> basic = new HashMap<>();
        if (basicInfo.containsKey("name")) {
            if ("1".equals(sfsymr)) {
                basic.put(bb.getPropValue("youyun", "rmxm"), Util.null2String(basicInfo.getString("name")));
                basic.put(bb.getPropValue("youyun", "nl"), Util.null2String(basicInfo.getInteger("age")));
                    // The two recognised gender strings map to "0" and "1"; any other value adds
                    // no entry, so the empty template xb is dropped at insert.
                    if ("男".equals(Util.null2String(basicInfo.getString("gender")))) {
                        basic.put(bb.getPropValue("youyun", "xb"), "0");
                    } else if ("女".equals(Util.null2String(basicInfo.getString("gender")))) {
                        basic.put(bb.getPropValue("youyun", "xb"), "1");
                    }
                // The residence is province and city joined without a separator; for example,
                // province "P" and city "C" give "PC".
                String jzd = Util.null2String(basicInfo.getJSONObject("location").getString("province")) + Util.null2String(basicInfo.getJSONObject("location").getString("city"));
                basic.put(bb.getPropValue("youyun", "jzd"), Util.null2String(jzd));
            } else {
                basic.put("rmxm", Util.null2String(basicInfo.getString("name")));
                basic.put("nl", Util.null2String(basicInfo.getInteger("age")));
                    if ("男".equals(Util.null2String(basicInfo.getString("gender")))) {
                        basic.put("xb", "0");
                    } else if ("女".equals(Util.null2String(basicInfo.getString("gender")))) {
                        basic.put("xb", "1");
                    }
                String jzd = Util.null2String(basicInfo.getJSONObject("location").getString("province")) + Util.null2String(basicInfo.getJSONObject("location").getString("city"));
                basic.put("jzd", Util.null2String(jzd));
            }
        }
        return basic;
    }

    private Map<String, String> genResumeSaveTemplate() {
        // Lists the fixed-name columns with empty values, plus the form-mode bookkeeping columns.
        // The empty entries act only as slots for putAll, since saveResumeInDB skips them.
        Map<String, String> resumes = new HashMap<>();
        resumes.put("gxsj", "");
        resumes.put("gwppdnew", "");
        resumes.put("zhaopinh", "");
        resumes.put("xx", "");
        resumes.put("requesti", "");
        resumes.put("cz", "");
        resumes.put("ryid", "");
        resumes.put("gwckr", "");
        resumes.put("rcjl", "");
        resumes.put("xb", "");
        resumes.put("gzjy", "");
        resumes.put("msjl", "");
        resumes.put("msry", "");
        resumes.put("sfsc", "");
        resumes.put("rmxm", "");
        resumes.put("khjl", "");
        resumes.put("lyqd", "");
        resumes.put("sf", "");
        resumes.put("cs", "");
        resumes.put("sjhm", "");
        resumes.put("sjhm2", "");
        resumes.put("zj", "");
        resumes.put("email", "");
        resumes.put("email2", "");
        resumes.put("qq", "");
        resumes.put("wx", "");
        resumes.put("grjl", "");
        resumes.put("gs", "");
        resumes.put("ysry", "");
        resumes.put("rmjb", "");
        resumes.put("kgjxfx", "");
        resumes.put("rmldfx", "");
        resumes.put("rmbq", "");
        resumes.put("zmhyx", "");
        resumes.put("zmhsjchqk", "");
        resumes.put("bz", "");
        resumes.put("fjsc", "");
        resumes.put("jhmssj", "");
        resumes.put("sjmssj", "");
        resumes.put("msxs", "");
        resumes.put("msjg", "");
        resumes.put("jzd", "");
        resumes.put("zgxl", "");
        resumes.put("sxzy", "");
        resumes.put("drgw", "");
        resumes.put("bm", "");
        resumes.put("qszt", "");
        resumes.put("lxrq", "");
        resumes.put("ppgw_new", "");
        resumes.put("nl", "");
        resumes.put("qwxz", "");
        resumes.put("sfz", "");
        resumes.put("sfgz", "");
        resumes.put("jlfl", "");
        // If the formmodeid property is empty, this column is skipped at insert as well.
        resumes.put("formmodeid", formmodeid_tmp);
        // The creator is fixed to "1" with type "0", whatever user this service runs for.
        resumes.put("modedatacreater", "1");
        resumes.put("modedatacreatertype", "0");
        // The creation date and time use hutool's yyyy-MM-dd and HH:mm:ss formats, taken when the
        // template is built.
        resumes.put("modedatacreatedate", DateUtil.today());
        resumes.put("modedatacreatetime", DateUtil.formatTime(new Date()));
        return resumes;
    }

}
