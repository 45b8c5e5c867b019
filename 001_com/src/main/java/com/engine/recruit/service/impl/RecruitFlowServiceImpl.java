/*
 * Builds the data behind an applicant batch's recruitment-flow page from uf_jcl_yppc and the stage
 * configuration tables. getButtonList resolves the batch's current stage and returns that stage's
 * enabled action buttons and its tab pages. When the batch stores no stage, it falls back to the
 * flow's stage with hj = 0. Every returned link is passed through RecruitFlowUtil.replaceURL with
 * the bill id. getRecruitStepList returns the flow's enabled stages in display order, plus the
 * index of the batch's current stage among them. Both methods fail when no flow is found for the
 * batch.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.entity.recruitflow.po.RecruitButton;
import com.engine.recruit.entity.recruitflow.po.RecruitStepPo;
import com.engine.recruit.entity.recruitflow.po.RecruitTabPo;
import com.engine.recruit.exception.CustomizeRunTimeException;
import com.engine.recruit.service.RecruitFlowService;
import com.engine.recruit.util.RecruitFlowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 *  招聘流程服务
 */
public class RecruitFlowServiceImpl extends Service implements RecruitFlowService {


    @Override
    public Map<String, Object> getButtonList(Map<String, Object> params) {
        Map<String, Object> returnMap = new HashMap<>();
        String billId = Util.null2String(params.get("billId"));
        String stageId = "";
        // Stays -1 when the select finds no batch row, which is then reported as a missing flow.
        int recruitFlowId = -1;
        RecordSet rs = new RecordSet();
        rs.executeQuery("select zplc,zpjd from uf_jcl_yppc where id = ?",billId);
        if(rs.next()){
            recruitFlowId = rs.getInt("zplc");
            stageId = rs.getString("zpjd");
        }
        if(-1 == recruitFlowId){
            throw new CustomizeRunTimeException("未设置对应招聘流程");
        }
        // With no stage stored on the batch, the flow's stage row with hj = 0 is used instead; if
        // that is also missing, the request fails.
        if(StringUtils.isBlank(stageId)){
            rs.executeQuery("select id from uf_jcl_zpjdsz where zplc = ? and hj = 0",recruitFlowId);
            if(rs.next()){
                stageId = rs.getString("id");
            }
            if(StringUtils.isBlank(stageId)){
                throw new RuntimeException("未找到对应招聘阶段");
            }
        }
        // 按钮sql
        rs.executeQuery("select a.id,a.zdyxsmc as buttonName, a.tzymbt as tabName, a.tzymdz as tabLink, a.zssx as orderNum, " +
                "b.anbs as buttonKey, b.andz as buttonType from uf_jcl_zpjdsz_dt1 a " +
                "inner join uf_jcl_lcczan b on a.czan = b.id " +
                "where a.sfqy = 0 and mainid = ? order by zssx",stageId);
        List<RecruitButton> buttonList = new ArrayList<>();
        List<RecruitTabPo> tabList = new ArrayList<>();
        while (rs.next()){
            // The detail row id becomes the button key, and each tab link is rewritten for this
            // bill before it is returned.
            buttonList.add(RecruitButton.builder()
                    .key(rs.getString("id"))
                    .buttonName(rs.getString("buttonName"))
                    .buttonKey(rs.getString("buttonKey"))
                    .tabName(rs.getString("tabName"))
                    .tabLink(RecruitFlowUtil.replaceURL(rs.getString("tabLink"),billId))
                    .buttonType(rs.getString("buttonType"))
                    .orderNum(rs.getInt("orderNum"))
                    .build());
        }
        rs.executeQuery("select ymbt as title,ymdz as url,zssx as orderNum from uf_jcl_zpjdsz_dt2 where mainid = ? order by orderNum",stageId);
        // Tab key and view condition are the zero-based position in the ordered result, so the
        // third tab gets "2" rather than a database id.
        int tabIndex = 0;
        while (rs.next()) {
            tabList.add(RecruitTabPo.builder()
                    .key(String.valueOf(tabIndex))
                    .viewcondition(String.valueOf(tabIndex))
                    .title(rs.getString("title"))
                    .url(RecruitFlowUtil.replaceURL(rs.getString("url"),billId))
                    .billId(billId)
                    .build());
            tabIndex++;
        }

        returnMap.put("buttonList",buttonList);
        returnMap.put("tabList",tabList);
        return returnMap;
    }

    @Override
    public Map<String, Object> getRecruitStepList(Map<String, Object> params) {
        Map<String, Object> returnMap = new HashMap<>();
        String billId = Util.null2String(params.get("billId"));
        String stageId = "";
        // Stays 0, the first step, when the stored stage is not among the enabled stages.
        int currentStageId = 0;
        int recruitFlowId = -1;
        RecordSet rs = new RecordSet();
        rs.executeQuery("select zplc,zpjd from uf_jcl_yppc where id = ?",billId);
        if(rs.next()){
            recruitFlowId = rs.getInt("zplc");
            stageId = rs.getString("zpjd");
        }
        if(-1 == recruitFlowId){
            throw new CustomizeRunTimeException("未设置对应招聘流程");
        }
        // 招聘阶段sql
        rs.executeQuery("select id,jdmc from uf_jcl_zpjdsz where sfqy = 0 and zplc = ? order by zssx",recruitFlowId);
        int stepIndex = 0;
        List<RecruitStepPo> stepList = new ArrayList<>();
        while (rs.next()){
            String id = rs.getString("id");
            // Matching by id string makes the current index the stage's position in the ordered
            // list: a stored stage that comes back as the third row gives 2.
            if(stageId.equals(id)){
                currentStageId = stepIndex;
            }
            stepList.add(RecruitStepPo.builder()
                    .key(stepIndex)
                    .description(rs.getString("jdmc"))
                    .build());
            stepIndex++;
        }
        // A stored stage of "-1" puts the current index one past the last step, for example 4 when
        // four steps are listed.
        if("-1".equals(stageId)){
            currentStageId = stepList.size();
        }

        returnMap.put("stepList",stepList);
        returnMap.put("currentStageId",currentStageId);
        return returnMap;
    }
}
