/*
 * Drives the applicant-resume endpoints end to end over HTTP against a freshly started host and
 * in-memory database. Each test seeds rows with SQL, then checks both the JSON answers and the
 * resulting table contents. Each test opens its own HostSupport in try-with-resources, so no data
 * is shared between tests. Several assertions join a row's values in select order with commas,
 * relying on each row map keeping column order.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicantResumeControllerTest {

    /**
     * Every endpoint path is appended to this base; HostSupport adds the /api prefix.
     */
    private static final String API = "/jcl/recruit/applicant/";

    @Test
    void namesInterviewLayoutAndTabCounts() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            // The returned id is used as the applicant in the rows inserted next, which give it
            // one interview and one uf_jcl_bs row.
            String id = RecruitFlowTest.initAndApply(host, "赵六", "13900000001");
            // msg lists two interviewer ids, '2,11', which the answer must expand into two names
            // in that order.
            host.sql("insert into uf_jcl_ms (ypz, ypzw, msg, msrq) values (?, 1, '2,11', '2026-12-20 14:00')", id);
            host.sql("insert into uf_jcl_bs (ypz) values (?)", id);
            String interview = host.query("select id from uf_jcl_ms").get(0).get("id");

            // The id 9999 matches no applicant, yet the first row must still carry the seeded
            // applicant's name.
            assertEquals("赵六", host.get(API + "getApplicantsName", "ids", id + ",9999").getJSONObject("data").getJSONArray("rows").getJSONObject(0).getString("name"));
            JSONObject info = host.get(API + "getInterviewInfoById", "id", interview).getJSONObject("data");
            assertEquals("赵六", info.getJSONObject("ypz").getJSONArray("specialobj").getJSONObject(0).getString("name"));
            assertEquals("张三,李四", info.getJSONObject("msg").getJSONArray("specialobj").stream()
                    .map(o -> ((JSONObject) o).getString("name")).collect(Collectors.joining(",")));
            assertEquals("5", host.post(API + "getDisplayLayoutId", "layoutid", "1", "modeId", "1").getJSONObject("data").getString("layoutId"));
            // countList is compared as exact JSON text, so both the number of tabs, six, and their
            // order must match.
            assertEquals("[0,1,1,0,0,1]", host.post(API + "getTabCount", "billid", id).getJSONObject("data").getString("countList"));
        }
    }

    @Test
    void updateApplicantsInfoForEachOperateType() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            String id = RecruitFlowTest.initAndApply(host, "赵六", "13900000001");
            // Giving the source applicant a requestid lets the referral check below show that the
            // copy has an empty one.
            host.sql("update uf_jcl_yppc set requestid = 5 where id = ?", id);
            host.sql("insert into uf_jcl_yppc_dt1 (mainid, xxmc) values (?, '某大学')", id);
            // This second applicant starts at status 0 with no stage; it is the row that assign,
            // transfer and eliminate act on.
            host.sql("insert into uf_jcl_yppc (xm, sjhm, zt, formmodeid) values ('孙七', '13900000002', 0, 1)");
            String waiting = host.query("select id from uf_jcl_yppc where xm = '孙七'").get(0).get("id");
            String position = host.query("select id from uf_jcl_zp_zpzw").get(0).get("id");

            assertTrue(host.post(API + "updateApplicantsInfo", "operateType", "assign", "billid", waiting, "ypzw", position).getBooleanValue("api_status"));
            assertEquals("筛选,1", host.query("select s.jdmc, a.zt from uf_jcl_yppc a join uf_jcl_zpjdsz s on s.id = a.zpjd where a.id = ?", waiting)
                    .get(0).values().stream().collect(Collectors.joining(",")));
            // The first end stage (hj 2) that belongs to a flow is the transfer target; afterwards
            // zpjd must hold it and dqypjd must read 6.
            String offer = host.query("select s.id from uf_jcl_zpjdsz s join uf_jcl_zplc f on s.zplc = f.id where s.hj = 2").get(0).get("id");
            assertTrue(host.post(API + "updateApplicantsInfo", "operateType", "transfer", "billid", waiting, "dqypjd", offer).getBooleanValue("api_status"));
            assertEquals(offer + ",6", host.query("select zpjd, dqypjd from uf_jcl_yppc where id = ?", waiting).get(0).values().stream().collect(Collectors.joining(",")));

            // Referral copies the source applicant together with its education detail row; max(id)
            // picks out the new copy.
            assertTrue(host.post(API + "updateApplicantsInfo", "operateType", "referral", "sourceId", id, "ypzw", position).getBooleanValue("api_status"));
            String copy = host.query("select max(id) id from uf_jcl_yppc where xm = '赵六'").get(0).get("id");
            assertEquals(",某大学", host.query("select a.requestid, d.xxmc from uf_jcl_yppc a join uf_jcl_yppc_dt1 d on d.mainid = a.id where a.id = ?", copy)
                    .get(0).values().stream().collect(Collectors.joining(",")));

            assertTrue(host.post(API + "updateApplicantsInfo", "operateType", "eliminate", "ids", waiting).getBooleanValue("api_status"));
            assertTrue(host.post(API + "updateApplicantsInfo", "operateType", "archive", "ids", id, "gdyy", "1", "gdxxyy", "薪资").getBooleanValue("api_status"));
            // Ordered by id: the archived source reads 2, the eliminated second applicant reads 3
            // and the untouched referral copy still reads 1.
            assertEquals("2,3,1", host.query("select zt from uf_jcl_yppc order by id").stream().map(row -> row.get("zt")).collect(Collectors.joining(",")));
            assertEquals("1,1,薪资,某大学", host.query("select r.sfjrhmd, r.gdyy, r.gdxxyy, d.xxmc from uf_jcl_rck r join uf_jcl_rck_dt1 d on d.mainid = r.id")
                    .get(0).values().stream().collect(Collectors.joining(",")));
            // Exactly three log rows exist, so assign and referral write nothing to uf_jcl_ypgc.
            assertEquals("转移阶段,淘汰,归档人才库", host.query("select czyw from uf_jcl_ypgc order by id").stream()
                    .map(row -> row.get("czyw")).collect(Collectors.joining(",")));

            // An empty ids list and an assign without ypzw are refused with the messages below
            // inside a 200 answer; post would throw on any other status.
            JSONObject none = host.post(API + "updateApplicantsInfo", "operateType", "archive", "ids", "");
            assertEquals("请至少选择一条数据", none.getString("errormsg"));
            assertEquals("应聘职位不可为空", host.post(API + "updateApplicantsInfo", "operateType", "assign", "billid", waiting).getString("errormsg"));
        }
    }

    @Test
    void fullOriginalResumeIdTurnsTheOcrRowIntoAnApplicant(@TempDir Path dir) throws Exception {
        try (HostSupport host = HostSupport.start()) {
            // The temp file is registered in imagefile so a real path exists; filesize 18 is the
            // UTF-8 length of the six-character text, three bytes each.
            Path file = Files.write(dir.resolve("resume.txt"), "郑十一的简历".getBytes(StandardCharsets.UTF_8));
            host.sql("insert into imagefile (imagefilename, filerealpath, filesize) values ('resume.txt', ?, 18)", file.toString());
            host.sql("insert into uf_jcl_jlzjb (xm, xb, yx, sjhm, nl, grys) values ('郑十一', '女', 'z@localhost', '13900000011', '27', '优秀')");
            String image = host.query("select imagefileid from imagefile").get(0).get("imagefileid");
            String resume = host.query("select id from uf_jcl_jlzjb").get(0).get("id");

            JSONObject data = host.post(API + "fullOriginalResumeId", "imageFileId", image, "resumeId", resume).getJSONObject("data");
            String doc = host.query("select id from docdetail where imagefileid = ? and docsubject = 'resume.txt'", image).get(0).get("id");
            // Expected mapping: gender text becomes 1, yx fills dzyx, grys fills zwpj, the new
            // document fills ysjl and zt starts at 0.
            assertEquals("郑十一,1,27,z@localhost,优秀," + doc + ",0", host.query("select xm, xb, nl, dzyx, zwpj, ysjl, zt from uf_jcl_yppc where id = ?",
                    data.getString("mainId")).get(0).values().stream().collect(Collectors.joining(",")));
            // After extraction the staging row holds the document id in jlfj and cqzt reads 1.
            assertEquals(doc + ",1", host.query("select jlfj, cqzt from uf_jcl_jlzjb").get(0).values().stream().collect(Collectors.joining(",")));

            // a second call on the extracted resume makes no document and no applicant
            assertEquals("当前简历已提取或不存在", host.post(API + "fullOriginalResumeId", "imageFileId", image, "resumeId", resume).getString("errormsg"));
            assertEquals("1,1", host.query("select (select count(1) from uf_jcl_yppc) a, (select count(1) from docdetail) d").get(0).values().stream().collect(Collectors.joining(",")));
        }
    }

    @Test
    void checkRepeatResumeRefusesBlacklistedAndSameOpenPosition() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            // Here sfjrhmd 0 is what gets refused as blacklisted: the first pool row (0) is
            // rejected below, while the second (1) later passes.
            host.sql("insert into uf_jcl_rck (xm, sjhm, sfjrhmd) values ('钱十', '13900000010', 0), ('赵六', '13900000001', 1)");
            // Four applications: open for position 1, eliminated (zt 3) for position 2, open for
            // position 3 but with null formmodeid, and one waiting at zt 0 with no position.
            host.sql("insert into uf_jcl_yppc (xm, sjhm, ypzw, zt, formmodeid) values ('赵六', '13900000001', 1, 1, 1), ('赵六', '13900000001', 2, 3, 1),"
                    + " ('赵六', '13900000001', 3, 1, null), ('孙七', '13900000002', null, 0, 1)");
            String own = host.query("select id from uf_jcl_yppc where ypzw = 1").get(0).get("id");

            assertEquals("保存失败，当前录入应聘者为黑名单人员", host.post(API + "checkRepeatResume", "xm", "钱十", "sjhm", "13900000010").getString("errormsg"));
            assertEquals("保存失败，该人员已有相同的应聘中的职位", host.post(API + "checkRepeatResume", "xm", "赵六", "sjhm", "13900000001", "ypzw", "1").getString("errormsg"));
            // A person who has a zt 0 row is refused even though no ypzw is sent.
            assertEquals("保存失败，该人员已有待分配状态数据", host.post(API + "checkRepeatResume", "xm", "孙七", "sjhm", "13900000002").getString("errormsg"));
            // its own row, an eliminated application and a hidden row (no formmodeid) are no duplicates
            assertTrue(host.post(API + "checkRepeatResume", "xm", "赵六", "sjhm", "13900000001", "ypzw", "1", "billid", own).getBooleanValue("api_status"));
            assertTrue(host.post(API + "checkRepeatResume", "xm", "赵六", "sjhm", "13900000001", "ypzw", "2").getBooleanValue("api_status"));
            assertTrue(host.post(API + "checkRepeatResume", "xm", "赵六", "sjhm", "13900000001", "ypzw", "3").getBooleanValue("api_status"));
        }
    }
}
