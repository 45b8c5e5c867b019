/*
 * Maps each recruitment operation type string to display labels and to a lambda that fills in an
 * ApplicantRecordPo's content text and pcId in place. A caller finds a constant by its type string
 * with getOperateEnum and then calls createOperateRecord, which forwards the record to that
 * constant's lambda. Each lambda reads the acting user, billId, formId and the otherParam map from
 * the record. Some lambdas also query tables, resolve select-field labels through
 * ApplicantCommonInfo, or turn ids into names through RecruitModeUtil. Several constants also call
 * autoCreateLink on the record.
 */
package com.engine.recruit.enums;

import com.engine.recruit.conn.ApplicantCommonInfo;
import com.engine.recruit.entity.record.ApplicantRecordPo;
import com.engine.recruit.entity.recruitflow.po.RecruitStepPo;

import java.util.Map;

import weaver.conn.RecordSet;
import weaver.formmode.recruit.modeexpand.util.RecruitModeUtil;
import weaver.general.Util;
import weaver.hrm.User;

/**
 * 操作记录功能枚举
 *
 */
public enum RecordOperateEnum implements RecordOperateAdapter {
    /**
     * Reads neither otherParam nor the user: the content is set to an empty string and pcId is
     * copied from billId.
     */
    RESUME_SUBMISSION("resumeSubmission", "简历投递", "简历投递", recordPo -> {
        recordPo.setPcId(recordPo.getBillId());
        recordPo.setContent("");
    }),
    /**
     * The current step for billId is dereferenced without a null check, so getCurrentStep must
     * return a step for this bill. The text is the acting user's last name followed by that step's
     * description.
     */
    ELIMINATE("eliminate", "淘汰", "淘汰", recordPo -> {
        User user = recordPo.getUser();
        RecruitStepPo currentStep = ApplicantCommonInfo.getCurrentStep(recordPo.getBillId());
        String content = user.getLastname() + "淘汰，操作阶段：" + currentStep.getDescription();
        recordPo.setPcId(recordPo.getBillId());
        recordPo.setContent(content);
    }),
    /**
     * Both step values are inserted exactly as given in otherParam, without any label lookup. For
     * example, sourceStep "A" and targetStep "B" give text ending in “A”变更为“B”.
     */
    TRANSFER_STAGE("transferStage", "转移阶段", "转移阶段", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String sourceStep = Util.null2String(otherParam.get("sourceStep"));
        String targetStep = Util.null2String(otherParam.get("targetStep"));
        User user = recordPo.getUser();

        String content = user.getLastname() + "转移阶段，应聘阶段："
            + "“" + sourceStep + "”" + "变更为" + "“" + targetStep + "”";
        recordPo.setPcId(recordPo.getBillId());
        recordPo.setContent(content);
    }),
    ARCHIVE_TALENT_POOL("archiveTalentPool", "归档人才库", "归档人才库", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String gdyy = Util.null2String(otherParam.get("gdyy"));
        String gdxxyy = Util.null2String(otherParam.get("gdxxyy"));
        // The gdyy label is resolved on the form found for table uf_jcl_yppc, not on
        // recordPo.getFormId(). gdxxyy is appended as raw text.
        int formId = ApplicantCommonInfo.getFormIdByTableName("uf_jcl_yppc");
        String selectName = ApplicantCommonInfo.getSelectName(String.valueOf(formId), "gdyy", gdyy);

        User user = recordPo.getUser();
        RecruitStepPo currentStep = ApplicantCommonInfo.getCurrentStep(recordPo.getBillId());

        String content = user.getLastname() + "归档人才库，操作阶段："
            + currentStep.getDescription() + "，归档原因：" + selectName +
            "，归档详细原因：" + gdxxyy;
        recordPo.setPcId(recordPo.getBillId());
        recordPo.setContent(content);
    }),
    /**
     * The same current-step rule as ELIMINATE applies: there is no null check on the step found
     * for billId.
     */
    JOIN_BLACKLIST("joinBlacklist", "加入黑名单", "加入黑名单", recordPo -> {
        User user = recordPo.getUser();
        RecruitStepPo currentStep = ApplicantCommonInfo.getCurrentStep(recordPo.getBillId());
        String content = user.getLastname() + "加入黑名单，操作阶段："
            + currentStep.getDescription();
        recordPo.setPcId(recordPo.getBillId());
        recordPo.setContent(content);
    }),
    /**
     * The creator comes from createName in otherParam, not from the record's user. fkr is
     * converted to names by RecruitModeUtil, and jg is resolved to its label on the record's own
     * form. pcId is taken from ypz rather than billId, and autoCreateLink runs after pcId has been
     * set.
     */
    ADD_SCREEN("addScreen", "部门筛选反馈", "部门筛选反馈", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String jg = Util.null2String(otherParam.get("jg"));
        String pj = Util.null2String(otherParam.get("pj"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String fkr = Util.null2String(otherParam.get("fkr"));
        String createName = Util.null2String(otherParam.get("createName"));

        String resourceNames = RecruitModeUtil.getResourceNames(fkr);
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "jg", jg);
        String content = "创建人：" + createName + "，反馈人：" + resourceNames + "，结果：" + selectName + "，评价：" + pj;
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
        recordPo.autoCreateLink();
    }),

    /**
     * The last modifier is the record's user rather than createName. showName matches ADD_SCREEN
     * and DELETE_SCREEN, so all three display under the same heading.
     */
    UPDATE_SCREEN("updateScreen", "修改筛选反馈", "部门筛选反馈", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String jg = Util.null2String(otherParam.get("jg"));
        String pj = Util.null2String(otherParam.get("pj"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String fkr = Util.null2String(otherParam.get("fkr"));
        String resourceNames = RecruitModeUtil.getResourceNames(fkr);
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "jg", jg);
        String content =
            "更新关联数据，最近修改人:" + user.getLastname() + "，反馈人:" + resourceNames + "，结果:" + selectName + "，评价:" + pj;
        recordPo.setContent(content);
        // Here autoCreateLink is called before setPcId, the reverse of ADD_SCREEN. Keep this order
        // in mind when changing what either step reads.
        recordPo.autoCreateLink();
        recordPo.setPcId(ypz);
    }),

    /**
     * Every delete constant uses this same fixed text: the user's last name plus a delete/hide
     * phrase. None of them calls autoCreateLink, and this one takes pcId from ypz.
     */
    DELETE_SCREEN("deleteScreen", "删除筛选反馈", "部门筛选反馈", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String ypz = Util.null2String(otherParam.get("ypz"));
        String content = user.getLastname() + "删除/隐藏关联记录数据";
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
    }),

    /**
     * The feedback person is the record's user, while the creator comes from createName. The
     * interviewer ids in msg are turned into names, msrq is inserted raw, and jg is resolved on
     * the record's form.
     */
    ADD_INTERVIEW_RESULT("addInterviewResult", "面试评价反馈", "面试评价反馈", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String msrq = Util.null2String(otherParam.get("msrq"));
        String jg = Util.null2String(otherParam.get("jg"));
        String pj = Util.null2String(otherParam.get("pj"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String msg = Util.null2String(otherParam.get("msg"));
        String createName = Util.null2String(otherParam.get("createName"));
        String msgNames = RecruitModeUtil.getResourceNames(msg);
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "jg", jg);
        String content =
            "创建人：" + createName + "，面试官：" + msgNames + "  ，面试时间：" + msrq + "，反馈人：" + user.getLastname() + " ，" + " 结果："
                + selectName + "  ，评价：" + pj;
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
        recordPo.autoCreateLink();
    }),

    /**
     * Unlike the add variant, the feedback person is resolved from the fkr ids instead of being
     * the current user. The user appears only as the last modifier, and autoCreateLink again runs
     * before setPcId.
     */
    UPDATE_INTERVIEW_RESULT("updateInterviewResult", "修改面试评价反馈", "面试评价反馈", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String msrq = Util.null2String(otherParam.get("msrq"));
        String jg = Util.null2String(otherParam.get("jg"));
        String pj = Util.null2String(otherParam.get("pj"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String msg = Util.null2String(otherParam.get("msg"));
        String fkr = Util.null2String(otherParam.get("fkr"));
        String fkrNames = RecruitModeUtil.getResourceNames(fkr);
        String msgNames = RecruitModeUtil.getResourceNames(msg);
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "jg", jg);
        String content =
            "更新关联数据，最近修改人:" + user.getLastname() + "面试官:" + msgNames + "，面试时间:" + msrq + "，反馈人:" + fkrNames + "， 结果：" + selectName
                + "，评价：" + pj;
        recordPo.setContent(content);
        recordPo.autoCreateLink();
        recordPo.setPcId(ypz);
    }),

    /**
     * Shares showName with the interview result constants, so the deletion appears in the same
     * group.
     */
    DELETE_INTERVIEW("deleteInterview", "删除面试", "面试评价反馈", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String ypz = Util.null2String(otherParam.get("ypz"));
        String content = user.getLastname() + "删除/隐藏关联记录数据";
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
    }),

    /**
     * Only bsjg is resolved to a label on the record's form; bsmc and bscj are inserted as given.
     */
    ADD_WRITTEN_RESULT("addWrittenResult", "笔试结果录入", "笔试", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String bsmc = Util.null2String(otherParam.get("bsmc"));
        String bsjg = Util.null2String(otherParam.get("bsjg"));
        String bscj = Util.null2String(otherParam.get("bscj"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String createName = Util.null2String(otherParam.get("createName"));
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "bsjg", bsjg);
        String content =
            "创建人：" + createName + "，笔试名称：" + bsmc + " ，笔试结果：" + selectName + "  ，笔试成绩：" + bscj;
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
        recordPo.autoCreateLink();
    }),

    /**
     * Same fields as the add variant, but the user's last name replaces createName as the
     * modifier, and autoCreateLink precedes setPcId.
     */
    UPDATE_WRITTEN_RESULT("updateWrittenResult", "编辑笔试结果", "笔试", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String bsmc = Util.null2String(otherParam.get("bsmc"));
        String bsjg = Util.null2String(otherParam.get("bsjg"));
        String bscj = Util.null2String(otherParam.get("bscj"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "bsjg", bsjg);
        String content =
            "更新关联数据：最近修改人：" + user.getLastname() + "，笔试名称:" + bsmc + "，笔试结果:" + selectName + " ，笔试成绩" + bscj;
        recordPo.setContent(content);
        recordPo.autoCreateLink();
        recordPo.setPcId(ypz);
    }),

    DELETE_WRITTEN_RESULT("deleteWrittenResult", "删除笔试结果", "笔试", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String ypz = Util.null2String(otherParam.get("ypz"));
        String content = user.getLastname() + "删除/隐藏关联记录数据";
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
    }),

    /**
     * Only tpjg, resolved on the record's form, goes into the text, after the creator name.
     */
    ADD_SALARY_NEGOTIATION("addSalaryNegotiation", "薪酬谈判录入", "薪酬谈判", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String tpjg = Util.null2String(otherParam.get("tpjg"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String createName = Util.null2String(otherParam.get("createName"));
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "tpjg", tpjg);
        String content = "创建人：" + createName + "，谈判结果：" + selectName;
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
        recordPo.autoCreateLink();
    }),

    /**
     * autoCreateLink runs before pcId is set from ypz, as in the other update constants.
     */
    UPDATE_SALARY_NEGOTIATION("updateSalaryNegotiation", "修改薪酬谈判记录", "薪酬谈判", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String tpjg = Util.null2String(otherParam.get("tpjg"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "tpjg", tpjg);
        String content = "更新关联数据：最近修改人:" + user.getLastname() + "，谈判结果:" + selectName;
        recordPo.setContent(content);
        recordPo.autoCreateLink();
        recordPo.setPcId(ypz);
    }),

    DELETE_SALARY_NEGOTIATION("deleteSalaryNegotiation", "删除薪酬谈判记录", "薪酬谈判", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String ypz = Util.null2String(otherParam.get("ypz"));
        String content = user.getLastname() + "删除/隐藏关联记录数据";
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
    }),

    /**
     * dcjg is resolved to its label on the record's form, and dcdw is appended as raw text.
     */
    ADD_BACK_TONE("addBackTone", "背调录入", "背调", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String dcjg = Util.null2String(otherParam.get("dcjg"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String dcdw = Util.null2String(otherParam.get("dcdw"));
        String createName = Util.null2String(otherParam.get("createName"));
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "dcjg", dcjg);
        String content = "创建人：" + createName + "，调查结果：" + selectName + "  ，调查单位：" + dcdw;
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
        recordPo.autoCreateLink();
    }),

    /**
     * Mirrors ADD_BACK_TONE with the user as last modifier; the dcdw value follows its label with
     * no separator.
     */
    UPDATE_BACK_TONE("updateBackTone", "修改背调记录", "背调", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String dcjg = Util.null2String(otherParam.get("dcjg"));
        String ypz = Util.null2String(otherParam.get("ypz"));
        String dcdw = Util.null2String(otherParam.get("dcdw"));
        String selectName = ApplicantCommonInfo.getSelectName(recordPo.getFormId(), "dcjg", dcjg);
        String content =
            "更新关联数据：最近修改人:" + user.getLastname() + "，调查结果:" + selectName + " ，调查单位" + dcdw;
        recordPo.setContent(content);
        recordPo.autoCreateLink();
        recordPo.setPcId(ypz);
    }),

    DELETE_BACK_TONE("deleteBackTone", "删除背调记录", "背调", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String ypz = Util.null2String(otherParam.get("ypz"));
        String content = user.getLastname() + "删除/隐藏关联记录数据";
        recordPo.setContent(content);
        recordPo.setPcId(ypz);
    }),

    /**
     * pcId comes from xm rather than ypz or billId. requestName is shown as the flow name, and no
     * link is created.
     */
    CREATE_OFFER("createOffer", "创建offer", "创建offer", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String createName = Util.null2String(otherParam.get("createName"));
        String requestName = Util.null2String(otherParam.get("requestName"));
        String xm = Util.null2String(otherParam.get("xm"));
        String content =
            "创建人：" + createName + "，offer流程：" + requestName;
        recordPo.setContent(content);
        recordPo.setPcId(xm);
    }),

    /**
     * Only the user's last name and xm are used; the content text is fixed apart from the name.
     */
    SEND_OFFER("sendOffer", "发送offer", "发送offer", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String xm = Util.null2String(otherParam.get("xm"));
        String content = user.getLastname() + "发送offer";
        recordPo.setContent(content);
        recordPo.setPcId(xm);
    }),

    /**
     * Ignores otherParam entirely: xm and zt are read from the uf_jcl_offer row whose id equals
     * billId. If no row matches, both stay empty, so pcId becomes an empty string and the label
     * lookup is done with an empty zt.
     */
    OFFER_FEEDBACK("offerFeedback", "offer反馈", "offer反馈", recordPo -> {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select xm,zt from uf_jcl_offer where id = ?", recordPo.getBillId());
        String xm = "", zt = "";
        if (rs.next()) {
            xm = rs.getString("xm");
            zt = rs.getString("zt");
        }
        int formId = ApplicantCommonInfo.getFormIdByTableName("uf_jcl_offer");
        // The zt label is looked up on the form of uf_jcl_offer.
        String selectName = ApplicantCommonInfo.getSelectName(String.valueOf(formId), "zt", zt);
        String content =
            "offer反馈：" + selectName;
        recordPo.setContent(content);
        recordPo.setPcId(xm);
    }),

    /**
     * Both the actor name and pcid come from otherParam, not from the record's user.
     */
    PENDING_EMPLOYMENT("pendingEmployment", "进入待入职", "进入待入职", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String createName = Util.null2String(otherParam.get("createName"));
        String pcid = Util.null2String(otherParam.get("pcid"));
        String content =
            createName + "操作进入待入职";
        recordPo.setContent(content);
        recordPo.setPcId(pcid);
    }),

    /**
     * The content comes from otherParam, but pcId is found from the uf_jcl_rzgl row whose rzlc
     * equals billId.
     */
    ENTRY_PROCESS("entryProcess", "入职流程", "入职流程", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String createName = Util.null2String(otherParam.get("createName"));
        String requestName = Util.null2String(otherParam.get("requestName"));
        String content =
            "创建人：" + createName + "，offer流程：" + requestName;
        recordPo.setContent(content);
        RecordSet rs = new RecordSet();
        rs.executeQuery("select pcid from uf_jcl_rzgl where rzlc = ?", recordPo.getBillId());
        // Only the first matching row is used. When no row matches, setPcId is never called and
        // pcId keeps whatever value the record already held.
        if (rs.next()) {
            String pcid = rs.getString("pcid");
            recordPo.setPcId(pcid);
        }
    }),

    /**
     * The only constant from pending employment onward that calls autoCreateLink; it runs after
     * pcid is set.
     */
    INFO_COLLECT("infoCollect", "信息采集", "信息采集", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String createName = Util.null2String(otherParam.get("createName"));
        String pcid = Util.null2String(otherParam.get("pcid"));
        String content =
            createName + "发送信息采集";
        recordPo.setContent(content);
        recordPo.setPcId(pcid);
        recordPo.autoCreateLink();
    }),

    /**
     * qxyy is appended as free text, with no label lookup.
     */
    CANCEL_ENTRY("cancelEntry", "取消入职", "取消入职", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String qxyy = Util.null2String(otherParam.get("qxyy"));
        String pcid = Util.null2String(otherParam.get("pcid"));
        String content =
            user.getLastname() + "操作取消入职，取消原因：" + qxyy;
        recordPo.setContent(content);
        recordPo.setPcId(pcid);
    }),

    /**
     * rzrq is inserted as received, with no date parsing or formatting.
     */
    HANDLE_ENTRY("handleEntry", "办理入职", "办理入职", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String rzrq = Util.null2String(otherParam.get("rzrq"));
        String pcid = Util.null2String(otherParam.get("pcid"));
        String content =
            user.getLastname() + "操作办理入职，入职日期：" + rzrq;
        recordPo.setContent(content);
        recordPo.setPcId(pcid);
    }),

    /**
     * The author is taken from createName in otherParam, not from the record's user.
     */
    ADD_REMARK("addRemark", "新建备注", "备注", recordPo -> {
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String bznr = Util.null2String(otherParam.get("bznr"));

        String pcid = Util.null2String(otherParam.get("pcid"));
        String createName = Util.null2String(otherParam.get("createName"));
        String content =
            createName + "添加备注，备注内容：" + bznr;
        recordPo.setContent(content);
        recordPo.setPcId(pcid);
    }),

    /**
     * The user's last name is used as modifier, and the new bznr text is shown raw. No link is
     * created.
     */
    UPDATE_REMARK("updateRemark", "编辑备注", "备注", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String bznr = Util.null2String(otherParam.get("bznr"));
        String pcid = Util.null2String(otherParam.get("pcid"));
        String content =
            "更新关联数据：最近修改人:" + user.getLastname() + "，备注内容:" + bznr;
        recordPo.setContent(content);
        recordPo.setPcId(pcid);
    }),

    /**
     * Uses the shared delete text, with pcId taken from pcid instead of ypz.
     */
    DELETE_REMARK("deleteRemark", "删除备注", "备注", recordPo -> {
        User user = recordPo.getUser();
        Map<String, Object> otherParam = recordPo.getOtherParam();
        String pcid = Util.null2String(otherParam.get("pcid"));
        String content = user.getLastname() + "删除/隐藏关联记录数据";
        recordPo.setContent(content);
        recordPo.setPcId(pcid);
    });

    /**
     * 操作名称
     */
    private String operateName;
    /**
     * The key that getOperateEnum matches case-insensitively. All 31 values differ even ignoring
     * case, so a lookup can match at most one constant.
     */
    private String operateType;
    /**
     * 应聘者前台展示信息
     */
    private String showName;

    /**
     * The per-constant lambda that createOperateRecord forwards to. It holds all of that
     * constant's record-building logic.
     */
    private RecordOperateAdapter adapter;


    /**
     * The parameter order is type, name, showName, which differs from the field declaration order.
     * Every constant passes its type string first.
     */
    RecordOperateEnum(String operateType, String operateName, String showName, RecordOperateAdapter adapter) {
        this.operateName = operateName;
        this.operateType = operateType;
        this.showName = showName;
        this.adapter = adapter;
    }

    /**
     * 根据操作类型获取操作动作枚举信息
     *
     * @param operateType 操作类型
     * @return 操作动作枚举信息
     */
    public static RecordOperateEnum getOperateEnum(String operateType) {
        // Scans the constants in declaration order and returns the first case-insensitive match.
        // For example, "ADDSCREEN" and "addscreen" both return ADD_SCREEN.
        for (RecordOperateEnum item : RecordOperateEnum.values()) {
            if (item.operateType.equalsIgnoreCase(operateType)) {
                return item;
            }
        }
        // Returned when nothing matches, which includes a null argument because
        // equalsIgnoreCase(null) is false. Callers must check for null before calling
        // createOperateRecord.
        return null;
    }

    public String getOperateName() {
        return operateName;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getShowName() {
        return showName;
    }

    /**
     * These setters change fields on a constant that every caller shares. A call to setOperateType
     * also changes which string getOperateEnum will match for that constant.
     */
    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    @Override
    public void createOperateRecord(ApplicantRecordPo recordPo) {
        adapter.createOperateRecord(recordPo);
    }
}
