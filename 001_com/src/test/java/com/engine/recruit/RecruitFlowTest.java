/*
 * Drives the recruitment flow endpoints on a fresh host per test. initRecruitData seeds buttons,
 * stages and the default flow. Applicants are inserted straight into uf_jcl_yppc at a flow's hj 0
 * stage, and the button, step and stage endpoints are then called by billId. The static,
 * package-visible helpers initAndApply and apply can be used from other test classes in the
 * package. Stage position is read back through dqypjd, which holds the stage's jdlx, and zpjd,
 * which holds the stage row id or -1 once the flow has ended.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/** Init, the flow's buttons and steps, and the stage buttons, on the default flow that init builds. */
class RecruitFlowTest {

    /**
     * The first seeded button carries this key, and executing it moves the applicant one stage on.
     */
    private static final String NEXT = "com.engine.recruit.service.impl.NextStageServiceImpl";

    /** Runs init and answers the id of a new applicant on the default flow's first stage (position owners 2, 11). */
    static String initAndApply(HostSupport host, String name, String mobile) throws Exception {
        // Init must succeed before the flow id is read. The position is inserted after it so that
        // apply's max(id) subquery picks it up.
        assertTrue(host.post("/jcl/recruit/init/initRecruitData").getBooleanValue("api_status"));
        String flow = host.query("select id from uf_jcl_zplc").get(0).get("id");
        // zpzwfzr 2 and zpxzr 11 are the users the blacklist case later expects as push
        // recipients.
        host.sql("insert into uf_jcl_zp_zpzw (zpzwmc, zplc, zpzwfzr, zpxzr) values ('开发', ?, '2', '11')", flow);
        return apply(host, name, mobile, flow);
    }

    static String apply(HostSupport host, String name, String mobile, String flow) {
        // The insert does not return its id, so name, mobile and nanoTime form a uuid used to find
        // the row again.
        String uuid = name + mobile + System.nanoTime();
        // Copies zplc, the stage id into zpjd and the stage's jdlx into dqypjd from the flow's hj
        // 0 stage, with zt 1, formmodeid 1 and the newest position. With no hj 0 stage nothing is
        // inserted and get(0) fails. With several, several rows share the uuid and only the first
        // is returned.
        host.sql("insert into uf_jcl_yppc (xm, sjhm, ypzw, zplc, zpjd, dqypjd, zt, formmodeid, modeuuid)"
                + " select ?, ?, (select max(id) from uf_jcl_zp_zpzw), zplc, id, jdlx, 1, 1, ? from uf_jcl_zpjdsz where zplc = ? and hj = 0",
                name, mobile, uuid, flow);
        return host.query("select id from uf_jcl_yppc where modeuuid = ?", uuid).get(0).get("id");
    }

    /**
     * Joins jdmc and hj per stage in zssx order, for example "筛选0,面试1,offer2".
     */
    private static String stages(HostSupport host, String flow) {
        return host.query("select jdmc, hj from uf_jcl_zpjdsz where zplc = ? order by zssx", flow).stream()
                .map(row -> row.get("jdmc") + row.get("hj")).collect(Collectors.joining(","));
    }

    @Test
    void initBuildsTheDefaultFlowOnce() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            // checkInitStatus succeeds while no flow exists yet.
            assertTrue(host.post("/jcl/recruit/init/checkInitStatus").getBooleanValue("api_status"));
            assertTrue(host.post("/jcl/recruit/init/initRecruitData").getBooleanValue("api_status"));

            // Init creates 14 uf_jcl_lcczan rows and 6 stages under zplc -1. The default flow gets
            // its own three stages.
            assertEquals("14,6", host.query("select (select count(1) from uf_jcl_lcczan) b,"
                    + " (select count(1) from uf_jcl_zpjdsz where zplc = -1) s").get(0).values().stream().collect(Collectors.joining(",")));
            String flow = host.query("select id from uf_jcl_zplc where lcmc = '默认流程'").get(0).get("id");
            assertEquals("筛选0,面试1,offer2", stages(host, flow));
            // Counting distinct ids undoes the row multiplication of the double join, giving 8 dt1
            // and 9 dt2 rows for the hj 2 stage.
            assertEquals("8,9", host.query("select count(distinct b.id) b, count(distinct t.id) t from uf_jcl_zpjdsz s"
                    + " join uf_jcl_zpjdsz_dt1 b on b.mainid = s.id join uf_jcl_zpjdsz_dt2 t on t.mainid = s.id where s.zplc = ? and s.hj = 2", flow)
                    .get(0).values().stream().collect(Collectors.joining(",")));
            assertEquals("/spa/cube/index.html#/main/cube/search?customid=3",
                    host.query("select fullrouteurl from LeftMenuInfo where id = 100192").get(0).get("fullrouteurl"));

            // a second init that fails on a missing menu tree keeps the flow it had
            host.sql("delete from mode_customtree");
            assertEquals("招聘管理菜单初始化失败，请检查建模引擎树配置[31717568fca8435f9e55eb08c1fbed4b]", host.post("/jcl/recruit/init/initRecruitData").getString("errormsg"));
            // With the first run's flow in place, checkInitStatus now refuses.
            JSONObject again = host.post("/jcl/recruit/init/checkInitStatus");
            assertFalse(again.getBooleanValue("api_status"));
            assertEquals("当前已存在招聘流程数据，无需重复初始化", again.getString("errormsg"));
        }
    }

    @Test
    void buttonsTabsAndStepsOfTheCurrentStage() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            String id = initAndApply(host, "赵六", "13900000001");

            JSONObject data = host.post("/jcl/recruit/recruitflow/getButtonList", "billId", id).getJSONObject("data");
            JSONArray buttons = data.getJSONArray("buttonList");
            // The first stage shows 8 buttons, with next-stage first.
            assertEquals(8, buttons.size());
            assertEquals(NEXT, buttons.getJSONObject(0).getString("buttonKey"));
            assertEquals("部门筛选", buttons.getJSONObject(1).getString("buttonName"));
            assertTrue(buttons.getJSONObject(1).getString("tabLink").endsWith("&field1001=" + id));
            JSONArray tabs = data.getJSONArray("tabList");
            // The seventh tab's count is 1, since only this applicant exists with that name and
            // mobile.
            assertEquals("历史投递记录(1)", tabs.getJSONObject(6).getString("title"));
            assertTrue(tabs.getJSONObject(6).getString("url").contains("pcid=" + id + "&xm=赵六&sjhm=13900000001&"));

            data = host.post("/jcl/recruit/recruitflow/getRecruitStepList", "billId", id).getJSONObject("data");
            // currentStageId is a 0-based index into stepList, so 0 is 筛选 and index 1 is 面试.
            assertEquals(0, data.getIntValue("currentStageId"));
            assertEquals("面试", data.getJSONArray("stepList").getJSONObject(1).getString("description"));

            // billId 9999 has no row, so there is no flow to find.
            JSONObject noFlow = host.post("/jcl/recruit/recruitflow/getButtonList", "billId", "9999");
            assertFalse(noFlow.getBooleanValue("api_status"));
            assertEquals("未设置对应招聘流程", noFlow.getString("errormsg"));
        }
    }

    @Test
    void eachSeededButtonActs() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            String id = initAndApply(host, "赵六", "13900000001");
            // The first press reaches 面试 and the second reaches offer. The last two leave dqypjd
            // on offer because offer ends the flow.
            for (String stage : new String[]{"面试", "offer", "offer", "offer"}) {
                assertTrue(host.post("/jcl/recruit/button/executeButtonAction", "buttonKey", NEXT, "billId", id).getBooleanValue("api_status"));
                assertEquals(stage, host.query("select s.jdmc from uf_jcl_yppc a join uf_jcl_zpjdsz s on s.jdlx = a.dqypjd and s.zplc = a.zplc where a.id = ?", id).get(0).get("jdmc"));
            }
            assertEquals("-1", host.query("select zpjd from uf_jcl_yppc where id = ?", id).get(0).get("zpjd"));
            // With zpjd -1, currentStageId is 3, one past the three steps.
            assertEquals(3, host.post("/jcl/recruit/recruitflow/getRecruitStepList", "billId", id).getJSONObject("data").getIntValue("currentStageId"));

            // Other button keys are not fixed by the test, so they are looked up by anmc after
            // init.
            String eliminate = host.query("select anbs from uf_jcl_lcczan where anmc = '淘汰'").get(0).get("anbs");
            String other = apply(host, "孙七", "13900000002", host.query("select id from uf_jcl_zplc").get(0).get("id"));
            assertTrue(host.post("/jcl/recruit/button/executeButtonAction", "buttonKey", eliminate, "billId", other).getBooleanValue("api_status"));
            // Eliminating sets zt 3 and writes a log row for that applicant.
            assertEquals("3", host.query("select zt from uf_jcl_yppc where id = ?", other).get(0).get("zt"));
            assertEquals("淘汰", host.query("select czyw from uf_jcl_ypgc where ypz = ?", other).get(0).get("czyw"));

            String second = apply(host, "赵六", "13900000001", host.query("select id from uf_jcl_zplc").get(0).get("id"));
            String blacklist = host.query("select anbs from uf_jcl_lcczan where anmc = '加入黑名单'").get(0).get("anbs");
            // host.as(21) acts as user 21, and the push text below names that user 王五.
            assertTrue(host.as(21).post("/jcl/recruit/button/executeButtonAction", "buttonKey", blacklist, "billId", second).getBooleanValue("api_status"));
            // The uf_jcl_rck row gets sfjrhmd 0 and gdyy 16.
            assertEquals("0,16", host.query("select sfjrhmd, gdyy from uf_jcl_rck where xm = '赵六'").get(0).values().stream().collect(Collectors.joining(",")));
            // Both of 赵六's applications end with zt 3, including the first one, whose flow had
            // already ended.
            assertEquals("3,3", host.query("select zt from uf_jcl_yppc where xm = '赵六' order by id").stream().map(row -> row.get("zt")).collect(Collectors.joining(",")));
            assertEquals("加入黑名单", host.query("select czyw from uf_jcl_ypgc where ypz = ?", second).get(0).get("czyw"));
            // One push goes to each position owner, 2 and 11, and both have sender 21.
            assertEquals("2:21,11:21", host.query("select userid, senderid from msg_push where content like '%【赵六】，已被【王五】加入黑名单%' order by userid")
                    .stream().map(row -> row.get("userid") + ":" + row.get("senderid")).collect(Collectors.joining(",")));
        }
    }

    @Test
    void stagesRunByHjThenZssxAndEndAtMinusOne() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            // Flow 7 is inserted out of order. Stages sort by hj then zssx, and the sfqy 1 stage
            // is skipped, so 停用 drops out of its tie with 笔试 and the walk is 筛选, 笔试, 面试, offer.
            host.sql("insert into uf_jcl_zpjdsz (jdmc, jdlx, hj, sfqy, zplc, zssx) values ('offer', 6, 2, 0, 7, 4), ('面试', 2, 1, 0, 7, 3),"
                    + " ('停用', 1, 1, 1, 7, 2), ('笔试', 1, 1, 0, 7, 2), ('筛选', 0, 0, 0, 7, 1), ('入职', 9, 2, 0, 7, 5)");
            host.sql("insert into uf_jcl_zp_zpzw (zpzwmc, zplc) values ('开发', 7)");
            String id = apply(host, "赵六", "13900000001", "7");
            StringBuilder walk = new StringBuilder();
            // Four presses read back 1, 2, 3, then 5.
            for (int i = 0; i < 4; i++) {
                host.post("/jcl/recruit/button/executeButtonAction", "buttonKey", NEXT, "billId", id);
                walk.append(host.post("/jcl/recruit/recruitflow/getRecruitStepList", "billId", id).getJSONObject("data").getIntValue("currentStageId"));
            }
            // the first success end (offer) ends the flow: zpjd -1, one past the last of the five steps
            assertEquals("1235", walk.toString());
            // stepList still lists 入职 after offer even though the walk never reaches it, and it
            // leaves out the sfqy 1 stage.
            assertEquals("筛选,笔试,面试,offer,入职", host.post("/jcl/recruit/recruitflow/getRecruitStepList", "billId", id).getJSONObject("data")
                    .getJSONArray("stepList").stream().map(step -> ((JSONObject) step).getString("description")).collect(Collectors.joining(",")));
        }
    }
}
