/*
 * Moves an application to the next enabled stage of its recruitment flow when a workflow button
 * fires. It reads the flow and current stage from uf_jcl_yppc and lists that flow's stages with
 * sfqy 0 in hj then zssx order. It picks the stage after the current one and writes it, together
 * with that stage's jdlx, back to the application.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.entity.recruitflow.po.RecruitStepPo;
import com.engine.recruit.exception.CustomizeRunTimeException;
import com.engine.recruit.service.RecruitButtonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 * 转入下一阶段
 **/
public class NextStageServiceImpl extends Service implements RecruitButtonService {
    @Override
    public Map<String, Object> execute(Map<String, Object> params) {
        Map<String, Object> returnMap = new HashMap<>();
        String billId = Util.null2String(params.get("billId"));
        String stageId = null;
        int recruitFlowId = -1;
        RecordSet rs = new RecordSet();
        rs.executeQuery("select zplc,zpjd from uf_jcl_yppc where id = ?",billId);

        if(rs.next()){
            recruitFlowId = rs.getInt("zplc");
            stageId = rs.getString("zpjd");

        }
        // -1 here means no application row was found, so neither the flow nor the stages can be
        // resolved.
        if (-1 == recruitFlowId) {
            throw new CustomizeRunTimeException("未设置对应招聘流程");
        }
        rs.executeQuery("select id,jdmc,hj from uf_jcl_zpjdsz where sfqy = 0 and zplc = ? order by hj,zssx", recruitFlowId);
        List<RecruitStepPo> stepList = new ArrayList<>();
        while (rs.next()) {
            stepList.add(RecruitStepPo.builder().key(rs.getInt("id")).description(rs.getString("jdmc")).type(rs.getString("hj")).build());
        }
        boolean found = false;
        Integer target = null;
        if (stepList.isEmpty()) {
            throw new CustomizeRunTimeException("未设置对应招聘阶段");
        }
        if (StringUtils.isBlank(stageId)) {
            // 为空按照第一个来开始(也有可能为第一阶段)
            stageId = String.valueOf(stepList.get(0).getKey());
        }
        // For example, with keys 5, 7 and 9 and current stage 7, target becomes 9. If 9 is current
        // and its hj is 2, target becomes -1. If 9 is current with another hj, or the current key
        // is not in the list, target stays null.
        for (RecruitStepPo recruitStepPo : stepList) {
            if (found) {
                target = recruitStepPo.getKey();
                break;
            }
            // parseInt throws NumberFormatException when zpjd is not numeric.
            if (recruitStepPo.getKey() == Integer.parseInt(stageId)) {
                found = true;
                if ("2".equals(recruitStepPo.getType())) {
                    // 成功结束
                    target = -1;
                    break;
                }
            }
        }

        // When target is -1, the type is read from the current stage, so an ended application
        // keeps that stage's jdlx while zpjd becomes -1.
        rs.executeQuery("select jdlx from uf_jcl_zpjdsz where id = ?", Integer.valueOf(-1).equals(target) ? stageId : target);
        if(rs.next()){
            String jdlx = rs.getString("jdlx");
            // 获取对应阶段id的类型值，更新为对应状态
            rs.executeUpdate("update uf_jcl_yppc set zpjd = ?,dqypjd = ? where id = ?",target,jdlx,billId);
        }



        // The returned map is always empty.
        return returnMap;
    }
}
