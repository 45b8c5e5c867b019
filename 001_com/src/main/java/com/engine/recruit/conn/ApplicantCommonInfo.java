/*
 * Static lookups shared by the recruiting code, plus two writers. Most lookups read the first
 * matching row and return "" or -1 when nothing matches. createOperateRecord inserts a
 * process-record row into uf_jcl_ypgc and then refreshes its rights through RecruitRecordSet,
 * using the random modeuuid to locate the row. getCurrentStep and getInitialStage read the stage
 * settings in uf_jcl_zpjdsz, using only rows with sfqy = 0. Where an application has no stored
 * stage, both fall back to the flow's stage with hj = 0.
 */
package com.engine.recruit.conn;

import com.engine.recruit.entity.record.ApplicantRecordPo;
import com.engine.recruit.entity.recruitflow.po.RecruitStepPo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.general.BaseBean;

/**
 * @描述 应聘者公共信息存储
 */
public class ApplicantCommonInfo {

    /**
     * 获取应聘者姓名
     *
     * @param applicationId
     * @return
     */
    public static String getApplicantName(String applicationId) {
        RecordSet rs = new RecordSet();
        // Only the first matching row is used; a missing application yields "" rather than null.
        rs.executeQuery("select xm from uf_jcl_yppc where id = ?", applicationId);
        if (rs.next()) {
            return rs.getString("xm");
        }
        return "";
    }

    /**
     * 获取应聘职位名称
     *
     * @param positionId
     * @return
     */
    public static String getApplicantPosition(String positionId) {
        RecordSet rs = new RecordSet();
        rs.executeQuery("select zpzwmc from uf_jcl_zp_zpzw where id = ?", positionId);
        if (rs.next()) {
            return rs.getString("zpzwmc");
        }
        return "";
    }

    /**
     * 根据select值字段id 获取显示值
     *
     * @param formId    表单id
     * @param fieldName 字段名
     * @param value     值id
     * @return
     */
    public static String getSelectName(String formId, String fieldName, String value) {
        String selectName = "";
        RecordSet rs = new RecordSet();
        // The subquery resolves the field id from the form id and field name, and the option is
        // then matched by its stored value; no match returns "".
        rs.executeQuery("select selectname from workflow_selectitem where fieldid =( select id from workflow_billfield where billid = ? and fieldname = ? ) and selectvalue = ?", formId, fieldName, value);
        if (rs.next()) {
            selectName = rs.getString("selectname");
        }
        return selectName;
    }

    /**
     * 根据数据字段ID 获取具体项名称
     *
     * @param id 数据字段中的id
     * @return
     */
    public static String getRecruitCommonBrowserValue(String id) {
        // A blank id list short-circuits to "" without touching the database.
        if (StringUtils.isBlank(id)) return "";
        List<String> value = new ArrayList<>();

        RecordSet rs = new RecordSet();

        // Runs one query per comma-separated id, e.g. "3,5" gives two lookups joined as "a,b"; ids
        // with no row are dropped silently, so the output can have fewer items than the input.
        String[] split = id.split(",");
        for (String s : split) {
            rs.executeQuery("select xxnr from uf_sjzd where id = ?", s);
            if (rs.next()) {
                value.add(rs.getString("xxnr"));
            }
        }
        return StringUtils.join(value, ",");
    }

    /**
     * 获取formmodeid
     *
     * @param modeTable 模块表名
     * @return
     */
    public static int getModeIdByTableName(String modeTable) {
        int formModeId = -1;
        RecordSet rs = new RecordSet();
        // Ordering by id makes the lowest mode id win when several modes share the table's form;
        // -1 means no mode was found.
        rs.executeQuery("select id from modeinfo where formid =( select id from workflow_bill where tablename = ? ) order by id", modeTable);
        if (rs.next()) {
            formModeId = rs.getInt("id");
        }
        return formModeId;
    }

    /**
     * 获取建模的布局id
     *
     * @param modeId     formmodeid
     * @param layoutName 布局名
     * @return
     */
    public static int getLayoutId(int modeId, String layoutName) {
        int layoutId = -1;
        RecordSet rs = new RecordSet();
        rs.executeQuery("select id from modehtmllayout where modeid = ? and layoutname =?", modeId, layoutName);
        if (rs.next()) {
            layoutId = rs.getInt("id");
        }
        return layoutId;
    }


    /**
     * 获取字段对应的数据库ID 根据表ID
     *
     * @param billId    表id
     * @param fieldName 字段值
     * @return
     */
    public static int getFieldId(int billId, String fieldName) {
        int fieldId = -1;
        RecordSet rs = new RecordSet();
        rs.executeQuery("select id from workflow_billfield where billid =? and fieldname = ?", billId, fieldName);

        if (rs.next()) {
            fieldId = rs.getInt("id");
        }
        return fieldId;
    }

    /**
     * 获取 自定义搜索ID
     *
     * @param modeId     formmodeid
     * @param customName 自定义搜索名称
     * @return
     */
    public static int getCustomId(int modeId, String customName) {
        int customId = -1;
        RecordSet rs = new RecordSet();
        rs.executeQuery("select id from mode_customsearch where modeid = ? and customname = ? ", modeId, customName);
        if (rs.next()) {
            customId = rs.getInt("id");
        }
        return customId;
    }

    /**
     * 获取表单id
     *
     * @param modeTable 表数据库名称
     * @return
     */
    public static int getFormIdByTableName(String modeTable) {
        int formId = -1;
        RecordSet rs = new RecordSet();
        rs.executeQuery("select id from workflow_bill where tablename = ? ", modeTable);
        if (rs.next()) {
            formId = rs.getInt("id");
        }
        return formId;
    }

    /**
     * 创建应聘过程记录并刷新对应的数据
     *
     * @param recordPo 实体类参数
     * @return
     */
    public static int createOperateRecord(ApplicantRecordPo recordPo) {
        // Any exception in the insert or the rights refresh is logged and turns into a -1 return,
        // so callers must check for -1 instead of catching.
        try {
            int operateId = recordPo.getUser().getUID();
            String operateTableName = "uf_jcl_ypgc";
            RecruitDataMap<Object> dataMap = new RecruitDataMap<>();
            // The random modeuuid is the key refreshRight uses to find the newly inserted row.
            String uuid = UUID.randomUUID().toString();
            dataMap.put("modeuuid", uuid);
            int formModeId = getModeIdByTableName(operateTableName);
            dataMap.put("formmodeid", formModeId);

            // Fills the standard mode-insert columns for the operating user's id before the
            // business fields are added.
            RecruitRecordSet.buildModeInsertFields(dataMap, operateId);
            dataMap.put("czyw", recordPo.getRecordOperateType().getShowName());
            dataMap.put("czsj", recordPo.getOperateTime());
            dataMap.put("jlnr", recordPo.getContent());
            dataMap.put("xqnr", recordPo.getLinkUrl());
            dataMap.put("ypz", recordPo.getPcId());

            RecruitRecordSet.insertData(dataMap, operateTableName);
            //刷新权限
            return RecruitRecordSet.refreshRight(uuid, operateTableName, formModeId, operateId);

        } catch (Exception e) {
            new BaseBean().writeLog("应聘过程记录数据插入失败", e);
        }
        return -1;
    }

    /**
     * 获取当前招聘进度
     *
     * @param billId
     * @return
     */
    public static RecruitStepPo getCurrentStep(String billId) {
        RecruitStepPo stepPo = new RecruitStepPo();
        RecordSet rs = new RecordSet();

        String stageId = null;
        int recruitFlowId = -1;

        rs.executeQuery("select zplc,zpjd from uf_jcl_yppc where id = ?", billId);
        if (rs.next()) {
            recruitFlowId = rs.getInt("zplc");
            stageId = rs.getString("zpjd");
        }

        // With no application row, recruitFlowId stays -1 and an empty RecruitStepPo is returned
        // instead of null.
        if (-1 == recruitFlowId) {
            return stepPo;
        }

        // A stored stage id is looked up directly. Without one, the enabled hj = 0 stage of the
        // application's flow is used, which is the same row getInitialStage reads.
        if (StringUtils.isNotBlank(stageId)) {
            rs.executeQuery("select id,jdmc,hj from uf_jcl_zpjdsz where sfqy = 0 and id = ? ", stageId);
        } else {
            rs.executeQuery("select id,jdmc,hj from uf_jcl_zpjdsz where sfqy = 0 and zplc = ? and hj = 0", recruitFlowId);
        }

        // If the stage lookup finds nothing, the empty stepPo from the start is returned
        // unchanged.
        if (rs.next()) {
            stepPo = RecruitStepPo.builder().key(rs.getInt("id"))
                    .description(rs.getString("jdmc"))
                    .type(rs.getString("hj"))
                    .build();
        }
        return stepPo;
    }

    /**
     * 获取初始阶段id
     *
     * @param flowId
     * @return
     */
    public static Map<String, String> getInitialStage(String flowId) {
        RecordSet rs = new RecordSet();
        // Returns only the first enabled hj = 0 stage; callers must handle a null result when the
        // flow has none.
        rs.executeQuery("select id,jdlx from uf_jcl_zpjdsz where sfqy = 0 and zplc = ? and hj = 0", flowId);
        if (rs.next()) {
            Map<String, String> map = new HashMap<>();
            map.put("zpjd", rs.getString("id"));
            map.put("jdlx", rs.getString("jdlx"));
            return map;
        }
        return null;
    }


}
