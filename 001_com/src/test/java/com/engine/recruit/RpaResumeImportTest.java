/*
 * Tests resume import from an RPA service that the class starts itself. The host's rpa_key row is
 * pointed at that service, and InitListener.onLoaded reruns the module start so the SDK connects
 * there. Handed resumes become uf_jcl_yppc rows with detail rows and a document, possibly after a
 * delay, so checks poll through waitFor. One host and one service are shared by all tests, so rows
 * from one test stay visible to the others. Further tests cover mailbox settings reaching the
 * service, duplicate handling in CheckRepeatResume and degree-name mapping.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.api.recruit.listener.InitListener;
import com.engine.recruit.conn.CheckRepeatResume;
import com.engine.recruit.conn.RecruitDataMap;
import com.engine.recruit.enums.HighestDegreeEnum;
import com.zalmevel.rpa.sdk.clients.core.utils.ERPASDKInitUtils;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.rpa.RpaServiceStandIn;

/**
 * The host's rpa_key row is pointed at a stand-in of this test's own, and the module's start runs again: the SDK
 * keeps the row it read first for the whole process, so that is forgotten before and after.
 */
class RpaResumeImportTest {

    private static RpaServiceStandIn rpa;
    private static HostSupport host;
    private static String rpaUrl;

    @BeforeAll
    static void start() throws Exception {
        Properties settings = new Properties();
        // The port actually used is read back from getPort.
        settings.setProperty("rpa.port", "0");
        // This key is the same value written into rpa_key, so both sides agree.
        settings.setProperty("rpa.appKey", "recruit-test-key");
        rpa = new RpaServiceStandIn(settings).start();
        rpaUrl = "http://localhost:" + rpa.getPort();
        host = HostSupport.start();
        // The update has no where clause, so every rpa_key row points at the service.
        host.sql("update rpa_key set app_key = 'recruit-test-key', rpa_host = ?", rpaUrl);
        // This must run after the update and before onLoaded, so that start reads the new row.
        forgetSdkSettings();
        new InitListener().onLoaded(null);
    }

    @AfterAll
    static void stop() throws Exception {
        // Clearing again on exit keeps later classes in the same JVM off this service's settings.
        forgetSdkSettings();
        host.close();
        rpa.stop();
    }

    private static void forgetSdkSettings() throws Exception {
        // sdkCoreCache is static, so set is given a null target to clear it.
        Field core = ERPASDKInitUtils.class.getDeclaredField("sdkCoreCache");
        core.setAccessible(true);
        core.set(null, null);
    }

    @Test
    void collectedResumesBecomeApplicants() throws Exception {
        // Seeds a flow with hj 0 and hj 1 stages, a position tied to job 7001 through qllgwid, and
        // a blacklisted uf_jcl_rck row.
        host.sql("insert into uf_jcl_zplc (lcmc) values ('rpa flow')");
        String flow = host.query("select max(id) id from uf_jcl_zplc").get(0).get("id");
        host.sql("insert into uf_jcl_zpjdsz (jdmc, jdlx, hj, sfqy, zplc) values ('筛选', 0, 0, 0, ?), ('面试', 2, 1, 0, ?)", flow, flow);
        String stage = host.query("select id from uf_jcl_zpjdsz where zplc = ? and hj = 0", flow).get(0).get("id");
        host.sql("insert into uf_jcl_zp_zpzw (zpzwmc, zplc, qllgwid) values ('Java', ?, 7001)", flow);
        String position = host.query("select id from uf_jcl_zp_zpzw where qllgwid = 7001").get(0).get("id");
        host.sql("insert into uf_jcl_rck (xm, sjhm, sfjrhmd) values ('黑名单', '13900000003', 0)");

        // Experience 5 is expected to map to the 5-10年 dictionary entry, and 本科 to zgxl 7.
        long first = handResume("张三", "13900000001", 7001L, 5, "a.txt");
        Map<String, String> row = applicant(first);
        assertEquals(position, row.get("ypzw"));
        assertEquals(flow, row.get("zplc"));
        // zpjd holds the hj 0 stage's id, and dqypjd holds that stage's jdlx, 0.
        assertEquals(stage, row.get("zpjd"));
        assertEquals("0", row.get("dqypjd"));
        assertEquals("1", row.get("zt"));
        assertEquals("1", row.get("formmodeid"));
        assertEquals("7", row.get("zgxl"));
        assertEquals(dictionary("5-10年"), row.get("gzjy"));
        String id = row.get("id");
        // Detail rows are polled for separately because they can appear after the main row.
        assertEquals("招聘系统", waitFor("select xmmc from uf_jcl_yppc_dt3 where mainid = ?", id).get(0).get("xmmc"));
        assertEquals("清华大学|7", host.query("select xxmc || '|' || xl v from uf_jcl_yppc_dt1 where mainid = ?", id).get(0).get("v"));
        assertEquals("甲公司|2019-07-01", host.query("select gsmc || '|' || kssj v from uf_jcl_yppc_dt2 where mainid = ?", id).get(0).get("v"));
        // ysjl holds the docdetail id of the imported file, which lands in seccategory 1 under its
        // own name.
        Map<String, String> doc = host.query("select d.seccategory, f.imagefilename from docdetail d join imagefile f on f.imagefileid = d.imagefileid where d.id = ?", row.get("ysjl")).get(0);
        assertEquals("1|a.txt", doc.get("seccategory") + "|" + doc.get("imagefilename"));

        // the same person for the same position again: a hidden row (no formmodeid)
        assertEquals("", applicant(handResume("张三", "13900000001", 7001L, 5, "b.txt")).get("formmodeid"));
        // blacklisted: its file becomes a document, but no applicant
        handResume("黑名单", "13900000003", 7001L, 1, "black.txt");
        // Waiting for the document makes sure the blacklisted resume has been processed before the
        // check that no applicant exists.
        waitFor("select id from docdetail where docsubject = 'black.txt'");
        // Job 9999 matches no qllgwid and experience is null, so position, flow and stage stay
        // empty, zt is 0 and gzjy is 不限.
        Map<String, String> unknown = applicant(handResume("李四", "13900000004", 9999L, null, "c.txt"));
        assertEquals("0|||", unknown.get("zt") + "|" + unknown.get("ypzw") + "|" + unknown.get("zplc") + "|" + unknown.get("zpjd"));
        assertEquals(dictionary("不限"), unknown.get("gzjy"));
        assertEquals(0, host.query("select id from uf_jcl_yppc where xm = '黑名单'").size());
    }

    @Test
    void mailboxSettingsReachTheService() throws Exception {
        // szr 5 is the key the service files the setting under, which is read back as
        // emailSettings.5.
        host.sql("insert into uf_jcl_qllyxpz (szr, zt, yjjsfwq, jsdk, csxy, yxdz, yxzh, yxsqmmm) values (5, '1', 'imap.example.com', '993', '1', 'example.com', 'hr@example.com', 'auth-code-42')");
        String billId = host.query("select max(id) id from uf_jcl_qllyxpz").get(0).get("id");
        // Only what the service received is checked, not the endpoint's answer.
        host.post("/jcl/recruit/rpa/setEmailSetting", "billId", billId);
        JSONObject setting = JSON.parseObject(HttpUtil.get(rpaUrl + "/standin/state")).getJSONObject("data").getJSONObject("emailSettings").getJSONObject("5");
        assertEquals("auth-code-42", setting.getString("SEMAILPASSWORD"));
        assertEquals("hr@example.com|imap.example.com|993", setting.getString("SEMAILLOGIN") + "|" + setting.getString("SEMAILSERVER") + "|" + setting.getString("SEMAILPORT"));
    }

    @Test
    void toBeAssignedDuplicateFillsTheSourceAndCopiesItsDetails() {
        CheckRepeatResume check = CheckRepeatResume.getInstance();
        // Calls CheckRepeatResume directly in the test process, against the shared host database.
        int sourceId = check.insertResumeMainTable(person());
        Map<String, Object> again = person();
        again.put("dzyx", "w5@example.com");
        // Same xm and sjhm as the first row, so the first row comes back as sourceId and the new
        // row as mainId.
        Map<String, Object> result = check.insertResumeAndReturn(again);
        assertEquals(String.valueOf(sourceId), result.get("sourceId"));
        RecruitDataMap<Object> school = new RecruitDataMap<>();
        school.put("xxmc", "北大");
        // Passing both ids puts the school on each of the two rows, which gives the count of 2
        // below.
        check.insertResumeDetailTable(Collections.singletonList(school), "uf_jcl_yppc_dt1", String.valueOf(result.get("mainId")), String.valueOf(sourceId));
        // The source had no dzyx, so it is filled from the duplicate.
        assertEquals("w5@example.com", host.query("select dzyx from uf_jcl_yppc where id = ?", sourceId).get(0).get("dzyx"));
        assertEquals("", host.query("select formmodeid from uf_jcl_yppc where id = ?", result.get("mainId")).get(0).get("formmodeid"));
        assertEquals(2, host.query("select id from uf_jcl_yppc_dt1 where xxmc = '北大'").size());
    }

    @Test
    void degreeNamesMapToTheirIdsAndOthersToOther() {
        // Lower-case "mba" gives 10. 学士 and null both give 1, and null does not throw.
        assertEquals(10, HighestDegreeEnum.getDegreeId("mba").getId());
        assertEquals(1, HighestDegreeEnum.getDegreeId("学士").getId());
        assertEquals(1, HighestDegreeEnum.getDegreeId(null).getId());
    }

    /**
     * Builds a fresh map on each call, so the two inserts share no state.
     */
    private static Map<String, Object> person() {
        Map<String, Object> person = new RecruitDataMap<>();
        person.put("xm", "王五");
        person.put("sjhm", "13900000005");
        person.put("zt", "0");
        return person;
    }

    /** Hands the stand-in a resume for the RPA job id and answers the service's resume id. */
    private static long handResume(String name, String phone, Long jobId, Integer experience, String fileName) {
        // highestDegree is 本科 for every call, and experience may be null.
        JSONObject resume = new JSONObject(true).fluentPut("name", name).fluentPut("sex", 0).fluentPut("age", 28)
                .fluentPut("experience", experience).fluentPut("phone", phone).fluentPut("highestDegree", "本科")
                .fluentPut("educationExperience", JSON.parseArray("[{schoolName:'清华大学',degree:'本科',major:'计算机',beginTime:'2013-09-01',endTime:'2017-07-01'}]"))
                .fluentPut("workExperience", JSON.parseArray("[{companyName:'甲公司',jobName:'开发',content:'后端',beginTime:'2019-07-01'}]"))
                .fluentPut("projectExperience", JSON.parseArray("[{projectName:'招聘系统',content:'简历入库'}]"));
        // The file body is the base64 of "resume of " plus the name in UTF-8.
        JSONObject file = new JSONObject().fluentPut("name", fileName)
                .fluentPut("base64", Base64.getEncoder().encodeToString(("resume of " + name).getBytes(StandardCharsets.UTF_8)));
        JSONObject body = new JSONObject().fluentPut("resume", resume).fluentPut("file", file).fluentPut("jobId", jobId).fluentPut("userId", "1");
        JSONObject answer = JSON.parseObject(HttpUtil.post(rpaUrl + "/standin/resume", body.toJSONString()));
        // "0000" marks success, and on failure the whole answer becomes the assertion message.
        assertEquals("0000", answer.getString("code"), answer.toJSONString());
        return answer.getJSONObject("data").getLongValue("resumeId");
    }

    /**
     * qlljl holds the service's resume id, which ties an applicant row to the resume handed over.
     */
    private static Map<String, String> applicant(long resumeId) throws InterruptedException {
        return waitFor("select * from uf_jcl_yppc where qlljl = ?", String.valueOf(resumeId)).get(0);
    }

    /**
     * Tries up to 150 times, 100 ms apart (about 15 seconds), and returns the first non-empty
     * result. If nothing appears, it fails with the query in the message.
     */
    private static List<Map<String, String>> waitFor(String sql, Object... params) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            List<Map<String, String>> rows = host.query(sql, params);
            if (!rows.isEmpty()) {
                return rows;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing found by " + sql);
    }

    /**
     * Id of the zdlxmc 10 entry with this xxnr. get(0) throws if the label is missing.
     */
    private static String dictionary(String label) {
        return host.query("select id from uf_sjzd where zdlxmc = 10 and xxnr = ?", label).get(0).get("id");
    }
}
