/*
 * Clones stage definitions from uf_jcl_zpjdsz for one recruitment flow. relatedStageData calls
 * copyStage for the start stage, for each comma-separated process stage and for the end stage,
 * passing one order counter through every call. copyStage reads the source row and strips its
 * identity columns. It inserts the row as a new mode record linked to the flow, sets its rights
 * and copies both detail tables onto the new id.
 */
package weaver.formmode.recruit.modeexpand.process;

import com.engine.recruit.conn.RecruitRecordSet;

import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 * 招聘流程关联阶段：把流程所选的开始、过程、结束阶段复制为该流程自己的阶段（连同按钮、页签明细），
 * 环节依次为0、1、2，显示顺序为复制顺序
 */
public class StageDataInsert {

    /**
     * @param creator 创建人
     * @param flowId  流程id
     * @param field   阶段表中关联流程的字段
     * @param ksjd    开始阶段id
     * @param gcjd    过程阶段id（逗号分隔）
     * @param jsjd    结束阶段id
     */
    public static void relatedStageData(int creator, String flowId, String field, String ksjd, String gcjd, String jsjd) {
        // Example: ksjd "3", gcjd "4,5" and jsjd "6" yield four copies with hj 0,1,1,2 and zssx
        // 1,2,3,4.
        int order = 0;
        order = copyStage(creator, flowId, field, ksjd, 0, order);
        // A null gcjd becomes "", whose split gives one blank id that copyStage skips.
        for (String stageId : Util.null2String(gcjd).split(",")) {
            order = copyStage(creator, flowId, field, stageId, 1, order);
        }
        copyStage(creator, flowId, field, jsjd, 2, order);
    }

    /**
     * Returns the next order: unchanged for a blank or unknown id, otherwise one higher.
     */
    private static int copyStage(int creator, String flowId, String field, String stageId, int hj, int order) {
        if (StringUtils.isBlank(stageId)) {
            return order;
        }
        RecordSet rs = new RecordSet();
        rs.executeQuery("select * from uf_jcl_zpjdsz where id = ?", stageId.trim());
        Map<String, Object> stageMap = RecruitRecordSet.getSingleRecordMap(rs);
        if (stageMap.isEmpty()) {
            return order;
        }
        // These columns are dropped so the insert gets its own id and does not carry over the
        // source's request or last-modifier data.
        stageMap.remove("id");
        stageMap.remove("requestid");
        stageMap.remove("form_biz_id");
        stageMap.remove("modedatamodifier");
        stageMap.remove("modedatamodifydatetime");
        RecruitRecordSet.buildModeInsertFields(stageMap, creator);
        String uuid = UUID.randomUUID().toString();
        stageMap.put("modeuuid", uuid);
        stageMap.put(field, flowId);
        stageMap.put("hj", hj);
        stageMap.put("zssx", ++order);
        RecruitRecordSet.insertData(stageMap, "uf_jcl_zpjdsz");
        // refreshRight receives the new row's uuid and returns its id, which becomes mainid for
        // the detail copies.
        int id = RecruitRecordSet.refreshRight(uuid, "uf_jcl_zpjdsz", Util.getIntValue(Util.null2String(stageMap.get("formmodeid"))), creator);
        // Detail rows are copied by insert-select from the source stage's rows and keep their own
        // zssx.
        rs.executeUpdate("insert into uf_jcl_zpjdsz_dt1 (mainid,czan,zdyxsmc,tzymbt,tzymdz,sfqy,zssx) select ?,czan,zdyxsmc,tzymbt,tzymdz,sfqy,zssx from uf_jcl_zpjdsz_dt1 where mainid = ?", id, stageId.trim());
        rs.executeUpdate("insert into uf_jcl_zpjdsz_dt2 (mainid,ymbt,ymdz,zssx) select ?,ymbt,ymdz,zssx from uf_jcl_zpjdsz_dt2 where mainid = ?", id, stageId.trim());
        return order;
    }
}
