/*
 * Tests two talent pool endpoints against a fresh HostSupport in each test, closed by
 * try-with-resources. One test checks that removeBlacklist refuses a call without ids, and that
 * with a comma-joined id list it changes sfjrhmd only on the listed uf_jcl_rck rows. The other
 * test moves a talent row, with four detail rows, onto a position. It then checks the new
 * uf_jcl_yppc row, its copied details, and the refusals for a repeat request and for a missing
 * position.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TalentPoolControllerTest {

    @Test
    void removeBlacklistClearsTheFlagOnTheNamedRowsOnly() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            JSONObject answer = host.post("/jcl/recruit/talentpool/removeBlacklist");
            // With no ids parameter the call is expected to fail with api_status false and the
            // select-at-least-one-row message.
            assertFalse(answer.getBooleanValue("api_status"));
            assertEquals("请至少选择一条数据", answer.getString("errormsg"));

            // All three rows start with sfjrhmd 0, so any later 1 comes from the request below.
            host.sql("insert into uf_jcl_rck (xm, sjhm, sfjrhmd) values ('甲', '1', 0), ('乙', '2', 0), ('丙', '3', 0)");
            List<Map<String, String>> rows = host.query("select id from uf_jcl_rck order by id");
            // The ids go as one string: the first row's id, a comma, then the third row's id. The
            // middle row is left out on purpose.
            answer = host.post("/jcl/recruit/talentpool/removeBlacklist", "ids", rows.get(0).get("id") + "," + rows.get(2).get("id"));
            assertTrue(answer.getBooleanValue("api_status"));
            // Reading sfjrhmd in id order and joining gives 1,0,1. The two listed rows went from 0
            // to 1, and the unlisted middle row kept 0.
            assertEquals("1,0,1", String.join(",", host.query("select sfjrhmd from uf_jcl_rck order by id")
                    .stream().map(row -> row.get("sfjrhmd")).toArray(String[]::new)));
        }
    }

    @Test
    void createNewApplicantPutsThePersonOnThePositionsFlowOnce() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            RecruitFlowTest.initAndApply(host, "赵六", "13900000001");
            // The talent has xb 0, which the check below expects to find copied onto the
            // applicant.
            host.sql("insert into uf_jcl_rck (xm, sjhm, xb, sfjrhmd) values ('吴九', '13900000009', 0, 1)");
            String talent = host.query("select id from uf_jcl_rck").get(0).get("id");
            // Each entry completes an insert into one of uf_jcl_rck_dt1 to dt4, keyed by mainid to
            // the talent, so the copy of all four detail tables can be checked.
            for (String table : new String[]{"dt1 (mainid, xxmc) values (?, '某学院')", "dt2 (mainid, gsmc) values (?, '某公司')",
                    "dt3 (mainid, xmmc) values (?, '某项目')", "dt4 (mainid, yylx) values (?, '英语')"}) {
                host.sql("insert into uf_jcl_rck_" + table, talent);
            }
            // Takes the first uf_jcl_zp_zpzw row, so the setup call above must leave at least one
            // position.
            String position = host.query("select id from uf_jcl_zp_zpzw").get(0).get("id");

            assertTrue(host.as(2).post("/jcl/recruit/talentpool/createNewApplicant", "rcid", talent, "ypzw", position).getBooleanValue("api_status"));
            // The join to uf_jcl_zpjdsz turns the stage id zpjd into its name jdmc.
            Map<String, String> applicant = host.query("select a.id, a.zt, a.cjr, a.xb, s.jdmc from uf_jcl_yppc a join uf_jcl_zpjdsz s on s.id = a.zpjd where a.xm = '吴九'").get(0);
            // Expected: zt 1, cjr 2 from the as(2) user who posted, xb 0 copied from the talent,
            // and stage 筛选.
            assertEquals("1,2,0,筛选", applicant.get("zt") + "," + applicant.get("cjr") + "," + applicant.get("xb") + "," + applicant.get("jdmc"));
            // One row of four scalar subqueries, each reading one copied detail table by the
            // applicant id, joined in column order.
            assertEquals("某学院,某公司,某项目,英语", host.query("select (select xxmc from uf_jcl_yppc_dt1 where mainid = ?) a, (select gsmc from uf_jcl_yppc_dt2 where mainid = ?) b,"
                    + " (select xmmc from uf_jcl_yppc_dt3 where mainid = ?) c, (select yylx from uf_jcl_yppc_dt4 where mainid = ?) d",
                    applicant.get("id"), applicant.get("id"), applicant.get("id"), applicant.get("id")).get(0).values().stream().collect(Collectors.joining(",")));

            // Posting the same talent and position again is expected to be refused with the
            // already-applying-for-this-position message.
            assertEquals("该人员已有相同的应聘中的职位", host.post("/jcl/recruit/talentpool/createNewApplicant", "rcid", talent, "ypzw", position).getString("errormsg"));
            // Omitting ypzw is expected to give the choose-a-position message.
            assertEquals("请选择应聘职位", host.post("/jcl/recruit/talentpool/createNewApplicant", "rcid", talent).getString("errormsg"));
        }
    }
}
