/*
 * Resets the recruitment configuration to a default set and can repoint the recruitment menu
 * entries. initRecruitData clears five tables, then inserts 14 operate buttons, six stages with
 * their button and page detail rows, and one flow that links the first, middle and last stages.
 * The steps run in a fixed order: button ids feed the stage detail rows, and the stage rows must
 * exist before the flow looks them up by name. checkInitStatus is a separate check that only
 * reports whether flow rows already exist. Lookup helpers resolve mode, form, layout, field,
 * search, page, tree and workflow ids into URL templates.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.conn.ApplicantCommonInfo;
import com.engine.recruit.conn.RecruitDataMap;
import com.engine.recruit.conn.RecruitRecordSet;
import com.engine.recruit.entity.init.po.OperateButtonPo;
import com.engine.recruit.entity.init.po.OperateFlowPo;
import com.engine.recruit.entity.init.po.OperateStageDt1;
import com.engine.recruit.entity.init.po.OperateStageDt2;
import com.engine.recruit.entity.init.po.OperateStagePo;
import com.engine.recruit.exception.CustomizeRunTimeException;
import com.engine.recruit.service.InitRecruitDataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.formmode.recruit.modeexpand.process.StageDataInsert;
import weaver.general.BaseBean;

/**
 * Keeps no fields; each method opens its own RecordSet, so calls share state only through the
 * database.
 */
public class InitRecruitDataServiceImpl extends Service implements InitRecruitDataService {


    /**
     * Returns null when uf_jcl_zplc is empty and throws when any row exists. initRecruitData does
     * not call it, so a caller that wants the guard must call it first.
     */
    @Override
    public Map<String, Object> checkInitStatus() {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select id from uf_jcl_zplc");
        if (rs.next()) {
            //已存在招聘流程数据时，抛出异常告知前端用户
            throw new CustomizeRunTimeException("当前已存在招聘流程数据，无需重复初始化");
        }
        return null;
    }

    /**
     * Always returns null. Its effect is the rewritten tables and, when the function row exists,
     * the updated menu URLs.
     */
    @Override
    public Map<String, Object> initRecruitData() {
        RecordSet rs = new RecordSet();
        //存在招聘管理功能时，重新设置菜单链接
        rs.executeQuery("select * from hp_nonstandard_function_info where num='163' and name ='招聘管理'");
        // Only runs when the 招聘管理 function row exists. A failed lookup in refreshMenuUrl throws
        // out of initRecruitData before the five deletes below, so the existing rows stay.
        if(rs.next()){
            refreshMenuUrl();
        }
        // Clears the flow, stage, both stage detail and button tables before re-inserting. Running
        // it twice therefore leaves one default set, not two.
        rs.executeUpdate("delete from uf_jcl_zplc;");
        rs.executeUpdate("delete from uf_jcl_zpjdsz;");
        rs.executeUpdate("delete from uf_jcl_zpjdsz_dt1;");
        rs.executeUpdate("delete from uf_jcl_zpjdsz_dt2;");
        rs.executeUpdate("delete from uf_jcl_lcczan;");
        // The button rows are inserted first because each stage detail row stores the id of the
        // button it shows.
        int buttonModeId = ApplicantCommonInfo.getModeIdByTableName("uf_jcl_lcczan");

        // Built once and copied into each main-table row with putAll. Each row then adds its own
        // modeuuid, so baseMap itself never holds per-row keys.
        Map<String, Object> baseMap = new RecruitDataMap<>();
        // The 1 passed here is the same value later given to refreshRight for every main-table
        // insert.
        RecruitRecordSet.buildModeInsertFields(baseMap, 1);
        List<OperateButtonPo> operateButtonList = insertButtonData(baseMap, buttonModeId);
        // Indexes the inserted buttons, which now carry their ids, by name so stages can pick
        // them. On a duplicate name the merge function keeps the first; the 14 names built here
        // are all distinct.
        Map<String, OperateButtonPo> operateButtonMap = operateButtonList.stream().collect(Collectors.toMap(OperateButtonPo::getButtonName, item -> item, (k1, k2) -> k1));

        // Stages are inserted before the flow, because insertFlowData finds its three stages by
        // querying this table.
        int stageModeId = ApplicantCommonInfo.getModeIdByTableName("uf_jcl_zpjdsz");
        insertStageData(baseMap, stageModeId, operateButtonMap);

        // Runs last: it reads the stage rows written just above with zplc = -1.
        int flowModeId = ApplicantCommonInfo.getModeIdByTableName("uf_jcl_zplc");
        insertFlowData(baseMap, flowModeId);
        return null;
    }

    /**
     * Builds 23 update statements for fixed LeftMenuInfo ids and runs them in order. Every id
     * lookup happens while the list is being built, so one missing search, page or tree config
     * throws before any menu row changes.
     */
    private void refreshMenuUrl() {
        // Maps a menu label to a mode_customsearch customsearchcode. 19 entries; 招聘需求管理 and 筛选反馈
        // are each used for two menu ids.
        Map<String, String> searchCodeMap = new HashMap<>();
        searchCodeMap.put("招聘需求管理", "b129634bf72d46b8bed0291f84efd2e0");
        searchCodeMap.put("招聘职位", "c024e527c964437bb568bebbb48d89a5");
        searchCodeMap.put("应聘者", "1d48211cd1634b19bdc6f7df40cd1337");
        searchCodeMap.put("筛选反馈", "b746e3cf80454289a3ade2b17147e297");
        searchCodeMap.put("笔试结果", "1b56a7492fb84f2b9e5ae022fde333f0");
        searchCodeMap.put("面试", "496ecc32a87045888f224ad3151e635b");
        searchCodeMap.put("薪酬谈判", "ffe1bafcef5942f5853e68b76e5098d2");
        searchCodeMap.put("背调", "33be832e81eb4cf5a5686213918e769b");
        searchCodeMap.put("offer", "4d4d8f9761474333907bacb81d98fc3c");
        searchCodeMap.put("人才库", "bdeb379900e5475c87306862dfb9d0b9");
        searchCodeMap.put("简历库", "9bc41dbc69ee43a1976910008d7fdfe3");
        searchCodeMap.put("工作地点", "af9c9eee65a84e82bf3a423506ef1f38");
        searchCodeMap.put("数据字典类型名称", "034d7bcea5634e458854a1c70580ca6d");
        searchCodeMap.put("邮件通知模板", "ea3b7ae0e3134c65be740eee629070af");
        searchCodeMap.put("千里聆邮箱配置", "a97c0154ea5b43c8b17fc7a1dfdb195f");
        searchCodeMap.put("我参与的面试", "b8c509d648124c068f11fca338b2eea2");
        searchCodeMap.put("招聘流程列表", "32cea1924ceb45d8aa8622dbdf935a58");
        searchCodeMap.put("招聘阶段列表", "06443dd4afa84831ae9d9c1b76450313");
        searchCodeMap.put("操作按钮列表", "e14a2ce232d844239c00a0b3ead1af04");

        // The value is looked up as a customsearchcode to find the app that owns the custom page;
        // the key doubles as the page name.
        Map<String, String> customPageMap = new HashMap<>();
        customPageMap.put("入职管理", "073e0628016a46b588d76fdd872a7369");

        Map<String, String> customTreeMap = new HashMap<>();
        customTreeMap.put("数据字典树", "31717568fca8435f9e55eb08c1fbed4b");

        // Search menus get a cube search route with customid, the page menu a viewCustomPage
        // route, and the tree menu a tree route. The last two append noTitleShow=1.
        List<String> menuSqlList = new ArrayList<>();

        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("招聘需求管理"))
                + "' where id = " + 100189);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("招聘职位")) + "' where id = " + 100190);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("应聘者")) + "' where id = " + 100192);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("筛选反馈")) + "' where id = " + 100193);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("笔试结果")) + "' where id = " + 100194);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("面试")) + "' where id = " + 100195);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("薪酬谈判")) + "' where id = " + 100196);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("背调")) + "' where id = " + 100197);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("offer")) + "' where id = " + 100198);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("人才库")) + "' where id = " + 100200);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("简历库")) + "' where id = " + 100201);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("工作地点")) + "' where id = " + 100203);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("数据字典类型名称")) + "' where id = " + 100205);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("邮件通知模板")) + "' where id = " + 100206);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("千里聆邮箱配置")) + "' where id = " + 100207);
        // Same search as menu 100189, so both entries open one list.
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("招聘需求管理")) + "' where id = " + 100209);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("筛选反馈")) + "' where id = " + 100210);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("我参与的面试")) + "' where id = " + 100211);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("招聘流程列表")) + "' where id = " + 100213);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("招聘阶段列表")) + "' where id = " + 100214);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl = '/spa/cube/index.html#/main/cube/search?customid="
                + getCustomSearchId(searchCodeMap.get("操作按钮列表")) + "' where id = " + 100215);
        // getCustomPageId gets the page name and the search code of a list in the same app.
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl= '/spa/cube/index.html#/main/cube/viewCustomPage?id="
                + getCustomPageId("入职管理", customPageMap.get("入职管理")) + "&noTitleShow=1' where id = " + 100199);
        menuSqlList.add("update LeftMenuInfo set " +
                "fullrouteurl= '/spa/cube/index.html#/main/cube/tree?id="
                + getCustomTreeId(customTreeMap.get("数据字典树")) + "&noTitleShow=1' where id = " + 100204);

        // Each statement is logged before it runs, so the log shows the SQL that was applied up to
        // any failure.
        RecordSet rs = new RecordSet();
        for (String sql : menuSqlList) {
            new BaseBean().writeLog("招聘目录初始化SQL："+"==" + sql);
            rs.executeUpdate(sql);
        }
    }

    /**
     * Returns the id of the first row whose customsearchcode matches. No row throws a
     * CustomizeRunTimeException naming the code, which stops refreshMenuUrl before any update.
     */
    private String getCustomSearchId(String customSearchCode) {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select id from mode_customsearch where customsearchcode = ? ", customSearchCode);
        if (rs.next()) {
            return rs.getString("id");
        }
        throw new CustomizeRunTimeException("招聘管理菜单初始化失败，请检查建模引擎查询列表配置[" + customSearchCode + "]");
    }

    /**
     * Two-step lookup: the search code gives an appid, then the custom page in that app with the
     * given name gives the id. A miss at either step reaches the throw below.
     */
    private String getCustomPageId(String customPageName, String customSearchCode) {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select appid from mode_customsearch where customsearchcode = ? ", customSearchCode);
        if (rs.next()) {
            String appId = rs.getString("appid");
            // Reuses the same RecordSet, which replaces the first query's result; appId was read
            // out before this call.
            rs.executeQuery("select id from mode_custompage where appid = ?  and customname = ?", appId, customPageName);
            if (rs.next()) {
                return rs.getString("id");
            }
        }
        throw new CustomizeRunTimeException("招聘管理菜单初始化失败，请检查建模引擎自定义页面配置[" + customPageName + "," + customSearchCode + "]");
    }

    /**
     * Resolves a mode_customtree id by treecode and throws with the code when no row matches.
     */
    private String getCustomTreeId(String treeCode) {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select id from mode_customtree where treecode =? ", treeCode);
        if (rs.next()) {
            return rs.getString("id");
        }
        throw new CustomizeRunTimeException("招聘管理菜单初始化失败，请检查建模引擎树配置[" + treeCode + "]");
    }

    /**
     * Inserts one default flow (lczt 0) whose start, middle and end stages are 筛选, 面试 and offer.
     * It then passes the new row id and those three stage ids to StageDataInsert.relatedStageData.
     */
    private void insertFlowData(Map<String, Object> baseMap, int modeId) {

        // getStageIdByName returns null when no template stage has that name. This depends on
        // insertStageData having already written them.
        OperateFlowPo flowPo = OperateFlowPo
                .builder()
                .lcmc("默认流程")
                .lczt(0)
                .ksjd(getStageIdByName("筛选"))
                .gcjd(getStageIdByName("面试"))
                .jsjd(getStageIdByName("offer"))
                .build();
        RecruitDataMap<Object> flowDataMap = new RecruitDataMap<>();
        flowDataMap.putAll(baseMap);
        // refreshRight is given this uuid, and its return value is used as the flow's row id.
        String uuid = UUID.randomUUID().toString();
        flowDataMap.put("modeuuid", uuid);
        flowDataMap.put("formmodeid", modeId);
        flowDataMap.put("lcmc", flowPo.getLcmc());
        flowDataMap.put("lczt", flowPo.getLczt());
        flowDataMap.put("ksjd", flowPo.getKsjd());
        flowDataMap.put("gcjd", flowPo.getGcjd());
        flowDataMap.put("jsjd", flowPo.getJsjd());
        RecruitRecordSet.insertData(flowDataMap, "uf_jcl_zplc");
        // billId is converted to a String for the stage link call that follows.
        int billId = RecruitRecordSet.refreshRight(uuid, "uf_jcl_zplc", modeId, 1);

        //流程数据关联阶段
        StageDataInsert.relatedStageData(1,String.valueOf(billId),
                "zplc",flowPo.getKsjd(),flowPo.getGcjd(),flowPo.getJsjd());

    }


    /**
     * For each of the six stages, inserts the main row, reads back its id, and writes its button
     * rows to dt1 and the nine shared page rows to dt2, both keyed by mainid. Result: 6 main rows,
     * 48 dt1 rows and 54 dt2 rows.
     */
    private void insertStageData(Map<String, Object> baseMap, int modeId, Map<String, OperateButtonPo> operateButtonMap) {

        // Needs the button map to already hold ids; buildStagePo copies them into each dt1 row.
        List<OperateStagePo> stageList = buildOperateStageList(operateButtonMap);
        // Built once and reused for every stage, so all stages get the same nine pages in the same
        // order.
        List<OperateStageDt2> dt2List = buildStageDt2Data();

        for (OperateStagePo stage : stageList) {
            RecruitDataMap<Object> stageDataMap = new RecruitDataMap<>();
            stageDataMap.putAll(baseMap);
            String uuid = UUID.randomUUID().toString();
            stageDataMap.put("modeuuid", uuid);
            stageDataMap.put("formmodeid", modeId);
            stageDataMap.put("jdmc", stage.getJdmc());
            stageDataMap.put("jdms", stage.getJdms());
            stageDataMap.put("jdlx", stage.getJdlx());
            stageDataMap.put("hj", stage.getHj());
            // sfqy is stored as 0 on every stage and dt1 row here, as on the buttons.
            stageDataMap.put("sfqy", 0);
            // -1 marks template stages not tied to a flow. getStageIdByName filters on zplc = -1
            // to find them.
            stageDataMap.put("zplc", -1);
            RecruitRecordSet.insertData(stageDataMap, "uf_jcl_zpjdsz");
            int id = RecruitRecordSet.refreshRight(uuid, "uf_jcl_zpjdsz", modeId, 1);
            // The id is stored back on the PO, and the detail rows below need it as mainid.
            stage.setId(id);

            // Detail rows get no baseMap fields and no uuid; they are tied to the stage only by
            // mainid.
            List<OperateStageDt1> dt1 = stage.getDt1();
            for (OperateStageDt1 stageDt1 : dt1) {
                Map<String, Object> dt1Map = new RecruitDataMap<>();
                dt1Map.put("mainid", id);
                dt1Map.put("czan", stageDt1.getCzan());
                dt1Map.put("zdyxsmc", stageDt1.getZdyxsmc());
                dt1Map.put("tzymdz", stageDt1.getTzymdz());
                dt1Map.put("sfqy", 0);
                dt1Map.put("zssx", stageDt1.getZssx());
                RecruitRecordSet.insertData(dt1Map, "uf_jcl_zpjdsz_dt1");
            }

            // Each stage repeats the same nine rows, zssx 10 through 90.
            for (OperateStageDt2 stageDt2 : dt2List) {
                Map<String, Object> dt2Map = new RecruitDataMap<>();
                dt2Map.put("mainid", id);
                dt2Map.put("ymbt", stageDt2.getYmbt());
                dt2Map.put("ymdz", stageDt2.getYmdz());
                dt2Map.put("zssx", stageDt2.getZssx());
                RecruitRecordSet.insertData(dt2Map, "uf_jcl_zpjdsz_dt2");
            }
        }
    }

    /**
     * Builds nine card tabs in display order zssx 10 to 90. Each address comes from getModeLink or
     * getModeSearchUrl, and the page resolves placeholders such as $parentid$ later.
     */
    private List<OperateStageDt2> buildStageDt2Data() {
        List<OperateStageDt2> dt2List = new ArrayList<>();
        // Empty layout and field names mean getModeLink fills only {modeId} and {formId};
        // billid=$parentid$ is left as is.
        dt2List.add(OperateStageDt2.builder()
                .ymbt("基本信息").ymdz(getModeLink("/spa/cube/index.html#/main/cube/card?type=0&modeId={modeId}&formId={formId}&billid=$parentid$&opentype=0&isRecruitCard=true", "uf_jcl_yppc", "", ""))
                .zssx(10).build());
        dt2List.add(OperateStageDt2.builder()
                .ymbt("部门筛选反馈").ymdz(getModeSearchUrl("/spa/cube/index.html#/main/cube/search?pcid=$parentid$&isRecruitCard=true&customid={customid}", "uf_jcl_bmsxfk", "筛选反馈-简历卡片"))
                .zssx(20).build());
        dt2List.add(OperateStageDt2.builder()
                .ymbt("笔试").ymdz(getModeSearchUrl("/spa/cube/index.html#/main/cube/search?pcid=$parentid$&isRecruitCard=true&customid={customid}", "uf_jcl_bs", "笔试-简历卡片"))
                .zssx(30).build());
        dt2List.add(OperateStageDt2.builder()
                .ymbt("面试").ymdz(getModeSearchUrl("/spa/cube/index.html#/main/cube/search?pcid=$parentid$&isRecruitCard=true&customid={customid}", "uf_jcl_ms", "面试-简历卡片"))
                .zssx(40).build());
        dt2List.add(OperateStageDt2.builder()
                .ymbt("背调").ymdz(getModeSearchUrl("/spa/cube/index.html#/main/cube/search?pcid=$parentid$&isRecruitCard=true&customid={customid}", "uf_jcl_bd", "背调-简历卡片"))
                .zssx(50).build());
        dt2List.add(OperateStageDt2.builder()
                .ymbt("薪酬谈判").ymdz(getModeSearchUrl("/spa/cube/index.html#/main/cube/search?pcid=$parentid$&isRecruitCard=true&customid={customid}", "uf_jcl_xctp", "薪酬谈判-简历卡片"))
                .zssx(60).build());
        // Unlike the other tabs, this URL also carries $xm$ and $sjhm$ placeholders, and its
        // search is on the uf_jcl_yppc table.
        dt2List.add(OperateStageDt2.builder()
                .ymbt("历史投递记录").ymdz(getModeSearchUrl("/spa/cube/index.html#/main/cube/search?pcid=$parentid$&xm=$xm$&sjhm=$sjhm$&isRecruitCard=true&customid={customid}", "uf_jcl_yppc", "相关历史投递记录"))
                .zssx(70).build());
        dt2List.add(OperateStageDt2.builder()
                .ymbt("备注").ymdz(getModeSearchUrl("/spa/cube/index.html#/main/cube/search?pcid=$parentid$&isRecruitCard=true&customid={customid}", "uf_jcl_bz", "备注-简历卡片"))
                .zssx(80).build());
        dt2List.add(OperateStageDt2.builder()
                .ymbt("应聘过程").ymdz(getModeSearchUrl("/spa/cube/index.html#/main/cube/search?pcid=$parentid$&isRecruitCard=true&customid={customid}", "uf_jcl_ypgc", "应聘过程-简历卡片"))
                .zssx(90).build());
        return dt2List;
    }

    /**
     * Builds six stages in order 筛选, 笔试, 面试, 背调, 薪酬谈判, offer, each with eight buttons. jdlx values
     * 0, 1, 2, 5, 4, 6 do not follow list order. hj groups the stages as the comment below
     * explains.
     */
    private List<OperateStagePo> buildOperateStageList(Map<String, OperateButtonPo> operateButtonMap) {
        List<OperateStagePo> stageList = new ArrayList<>();
        //hj：0(筛选),1(中间环节),2(offer发放)
        stageList.add(buildStagePo(OperateStagePo.builder()
                .jdmc("筛选").jdms("筛选").jdlx(0).hj(0).build(), operateButtonMap, "进入下一阶段", "部门筛选", "淘汰", "转移阶段", "转推其他职位", "归档人才库", "添加备注", "加入黑名单"));
        stageList.add(buildStagePo(OperateStagePo.builder()
                .jdmc("笔试").jdms("笔试").jdlx(1).hj(1).build(), operateButtonMap, "进入下一阶段", "安排笔试", "转移阶段", "淘汰", "转推其他职位", "归档人才库", "添加备注", "加入黑名单"));
        stageList.add(buildStagePo(OperateStagePo.builder()
                .jdmc("面试").jdms("面试").jdlx(2).hj(1).build(), operateButtonMap, "进入下一阶段", "安排面试", "淘汰", "转移阶段", "转推其他职位", "归档人才库", "添加备注", "加入黑名单"));
        stageList.add(buildStagePo(OperateStagePo.builder()
                .jdmc("背调").jdms("背调").jdlx(5).hj(1).build(), operateButtonMap, "进入下一阶段", "背调结果登记", "淘汰", "转移阶段", "转推其他职位", "归档人才库", "添加备注", "加入黑名单"));
        stageList.add(buildStagePo(OperateStagePo.builder()
                .jdmc("薪酬谈判").jdms("薪酬谈判").jdlx(4).hj(1).build(), operateButtonMap, "进入下一阶段", "谈判记录登记", "淘汰", "转移阶段", "转推其他职位", "归档人才库", "添加备注", "加入黑名单"));
        stageList.add(buildStagePo(OperateStagePo.builder()
                .jdmc("offer").jdms("offer").jdlx(6).hj(2).build(), operateButtonMap, "创建offer", "转为待入职", "转移阶段", "淘汰", "转推其他职位", "归档人才库", "添加备注", "加入黑名单"));
        return stageList;
    }

    /**
     * Turns button names into dt1 rows in argument order and sets them on the given PO, which is
     * returned. The order sets zssx: with eight names the values are 10, 20, … 80.
     */
    private OperateStagePo buildStagePo(OperateStagePo stagePo, Map<String, OperateButtonPo> operateButtonMap, String... buttonNames) {
        List<OperateStageDt1> dt1 = new ArrayList<>();
        // Starts at 10 and steps by 10, which matches the zssx spacing used for the dt2 rows.
        int index = 10;
        for (String buttonName : buttonNames) {
            // A name missing from the map gives null, and getId then throws. Every name passed in
            // buildOperateStageList is one of the 14 in buildButtonList.
            OperateButtonPo operateButtonPo = operateButtonMap.get(buttonName);
            dt1.add(OperateStageDt1
                    .builder()
                    .czan(operateButtonPo.getId())
                    .zdyxsmc(operateButtonPo.getButtonName())
                    .tzymdz(operateButtonPo.getLinkUrl())
                    .zssx(index)
                    .build());
            index += 10;
        }
        stagePo.setDt1(dt1);
        return stagePo;
    }

    /**
     * Inserts each button into uf_jcl_lcczan and sets the id returned by refreshRight on that same
     * PO. The returned list is buildButtonList's list with ids filled in.
     */
    private List<OperateButtonPo> insertButtonData(Map<String, Object> baseMap, int modeId) {
        List<OperateButtonPo> buttonList = buildButtonList();

        for (OperateButtonPo button : buttonList) {
            RecruitDataMap<Object> buttonDataMap = new RecruitDataMap<>();
            buttonDataMap.putAll(baseMap);
            String uuid = UUID.randomUUID().toString();
            buttonDataMap.put("modeuuid", uuid);
            buttonDataMap.put("formmodeid", modeId);
            buttonDataMap.put("anmc", button.getButtonName());
            // Stored as the string "0" for every button.
            buttonDataMap.put("sfqy", "0");
            buttonDataMap.put("anbs", button.getButtonKey());
            buttonDataMap.put("andz", button.getButtonAction());
            RecruitRecordSet.insertData(buttonDataMap, "uf_jcl_lcczan");
            // The id written onto the PO here is what later becomes the czan value of each stage's
            // dt1 rows.
            int id = RecruitRecordSet.refreshRight(uuid, "uf_jcl_lcczan", modeId, 1);
            button.setId(id);
        }
        return buttonList;
    }

    /**
     * 14 buttons. Server-side actions (postAndReload, confirmAndReload) carry a service class name
     * as buttonKey and no link. openDialog buttons carry a linkUrl resolved now, at build time,
     * which means every referenced table and workflow is looked up once per run.
     */
    private List<OperateButtonPo> buildButtonList() {
        List<OperateButtonPo> buttonList = new ArrayList<>();
        // anbs is stored from buttonKey. For this button that is the class name, and no linkUrl is
        // set, so its dt1 row gets a null tzymdz.
        buttonList.add(OperateButtonPo.builder().buttonName("进入下一阶段").buttonAction("postAndReload").buttonKey("com.engine.recruit.service.impl.NextStageServiceImpl").build());
        buttonList.add(OperateButtonPo.builder().buttonName("部门筛选").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?type=1&modeId={modeId}&formId={formId}&{ypz}=$parentid$", "uf_jcl_bmsx", "", "ypz")).build());
        buttonList.add(OperateButtonPo.builder().buttonName("淘汰").buttonAction("confirmAndReload").buttonKey("com.engine.recruit.service.impl.EliminateServiceImpl").build());
        buttonList.add(OperateButtonPo.builder().buttonName("转推其他职位").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?type=1&modeId={modeId}&formId={formId}&layoutid={layoutid}&guid=card&sourceId=$parentid$", "uf_jcl_yppc", "转推其他职位-新建一个投递", "")).build());
        buttonList.add(OperateButtonPo.builder().buttonName("归档人才库").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?type=1&modeId={modeId}&formId={formId}&layoutid={layoutid}&guid=card&ids=$parentid$", "uf_jcl_yppc", "归档人才库-新建模板", "")).build());
        buttonList.add(OperateButtonPo.builder().buttonName("加入黑名单").buttonAction("confirmAndReload").buttonKey("com.engine.recruit.service.impl.JoinBlacklistServiceImpl").build());
        buttonList.add(OperateButtonPo.builder().buttonName("安排笔试").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?modeId={modeId}&formId={formId}&type=1&layoutid={layoutid}&{ypz}=$parentid$", "uf_jcl_bs", "笔试安排-新建模板", "ypz")).build());
        buttonList.add(OperateButtonPo.builder().buttonName("安排面试").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?type=1&modeId={modeId}&formId={formId}&{ypz}=$parentid$", "uf_jcl_ms", "", "ypz")).build());
        buttonList.add(OperateButtonPo.builder().buttonName("背调结果登记").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?type=1&modeId={modeId}&formId={formId}&{ypz}=$parentid$&recordType=addBackTone", "uf_jcl_bd", "", "ypz")).build());
        buttonList.add(OperateButtonPo.builder().buttonName("谈判记录登记").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?type=1&modeId={modeId}&formId={formId}&{ypz}=$parentid$&recordType=addSalaryNegotiation", "uf_jcl_xctp", "", "ypz")).build());
        // The only button that opens a workflow form instead of a mode card. Its workflow is found
        // by name prefix, and {xm} becomes the form field id.
        buttonList.add(OperateButtonPo.builder().buttonName("创建offer").buttonAction("openDialog").linkUrl(getWorkFlowLink("/spa/workflow/index_form.jsp#/main/workflow/req?iscreate=1&workflowid={workflowid}&{xm}=$parentid$", "jcl_offer审批", "xm")).build());
        buttonList.add(OperateButtonPo.builder().buttonName("转为待入职").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?type=1&modeId={modeId}&formId={formId}&pcid=$parentid$&recordType=pendingEmployment", "uf_jcl_rzgl", "", "")).build());
        // layoutName 转移阶段 fills {layoutid}; billid and id both take $parentid$.
        buttonList.add(OperateButtonPo.builder().buttonName("转移阶段").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?billid=$parentid$&type=2&modeId={modeId}&formId={formId}&layoutid={layoutid}&guid=card&id=$parentid$", "uf_jcl_yppc", "转移阶段", "")).build());
        buttonList.add(OperateButtonPo.builder().buttonName("添加备注").buttonAction("openDialog").linkUrl(getModeLink("/spa/cube/index.html#/main/cube/card?type=1&modeId={modeId}&formId={formId}&{ypz}=$parentid$", "uf_jcl_bz", "", "ypz")).build());
        return buttonList;
    }

    /**
     * Returns the id of the first template stage (zplc = -1) with this name, or null when none
     * exists.
     */
    private String getStageIdByName(String stageName) {
        String stageId = null;
        RecordSet rs = new RecordSet();
        // Matches only rows inserted by insertStageData, because flow-linked stages would have a
        // real zplc.
        rs.executeQuery("select id from uf_jcl_zpjdsz where zplc =-1 and jdmc = ?  ", stageName);
        if (rs.next()) {
            stageId = rs.getString("id");
        }
        return stageId;
    }

    /**
     * Fills only {customid}. The id comes from the custom search of that table's mode with the
     * given name.
     */
    private String getModeSearchUrl(String url, String tableName, String customName) {
        String searchUrl = url;
        int modeId = ApplicantCommonInfo.getModeIdByTableName(tableName);
        int customId = ApplicantCommonInfo.getCustomId(modeId, customName);
        searchUrl = searchUrl.replace("{customid}", String.valueOf(customId));
        return searchUrl;
    }

    /**
     * Fills {modeId} and {formId} from the table. {layoutid} is filled only when layoutName is
     * non-blank. A field placeholder is filled only when fieldName is non-blank. Other
     * placeholders, such as $parentid$, stay as written.
     */
    private String getModeLink(String url, String tableName, String layoutName, String fieldName) {
        String modeLink = url;
        int modeId = ApplicantCommonInfo.getModeIdByTableName(tableName);
        int formId = ApplicantCommonInfo.getFormIdByTableName(tableName);
        modeLink = modeLink.replace("{modeId}", String.valueOf(modeId));
        modeLink = modeLink.replace("{formId}", String.valueOf(formId));

        // With a blank name, a {layoutid} left in the URL stays unreplaced. No template here pairs
        // a blank name with {layoutid}.
        if (StringUtils.isNotBlank(layoutName)) {
            int layoutId = ApplicantCommonInfo.getLayoutId(modeId, layoutName);
            modeLink = modeLink.replace("{layoutid}", String.valueOf(layoutId));
        }

        // Replaces the placeholder with the form's column name. Example: fieldName ypz with field
        // id 123 turns {ypz}=$parentid$ into field123=$parentid$.
        if (StringUtils.isNotBlank(fieldName)) {
            int fieldId = ApplicantCommonInfo.getFieldId(formId, fieldName);
            modeLink = modeLink.replace("{" + fieldName + "}", "field" + fieldId);
        }

        return modeLink;
    }

    /**
     * Same placeholder scheme as getModeLink, but the ids come from workflow_base instead of a
     * mode.
     */
    private String getWorkFlowLink(String url, String workflowName, String fieldName) {
        String workFlowLink = url;

        String workflowId = "";
        int formId = -1;

        RecordSet rs = new RecordSet();
        // Prefix match with like; when several workflows match, the first row returned is used.
        rs.executeQuery("select id,formid  from workflow_base where workflowname like ?", workflowName + "%");
        if (rs.next()) {
            workflowId = rs.getString("id");
            formId = rs.getInt("formid");
        }

        // With no match, workflowId stays empty, so the URL ends up with an empty workflowid
        // value.
        workFlowLink = workFlowLink.replace("{workflowid}", workflowId);

        // With no match, formId is still -1 when it is passed to getFieldId.
        if (StringUtils.isNotBlank(fieldName)) {
            int fieldId = ApplicantCommonInfo.getFieldId(formId, fieldName);
            workFlowLink = workFlowLink.replace("{" + fieldName + "}", "field" + fieldId);
        }

        return workFlowLink;
    }


}
