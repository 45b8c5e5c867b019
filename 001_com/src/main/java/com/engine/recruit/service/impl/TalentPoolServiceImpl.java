/*
 * Manages talent-pool records in uf_jcl_rck, either marking a set of them as blacklisted or
 * turning one into a new applicant batch in uf_jcl_yppc. createNewApplicant first asks
 * CheckRepeatResume, by name and phone, whether the person already has a matching batch for the
 * chosen position, and stops if so. Otherwise it builds the main record from the pool record and
 * inserts it through RecruitRecordSet with a fresh modeuuid and the form mode id. The id returned
 * by refreshRight is then used to copy the four detail tables. buildInsertMap sets the starting
 * flow, stage and status from the position's initial stage when one is configured.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.conn.ApplicantCommonInfo;
import com.engine.recruit.conn.CheckRepeatResume;
import com.engine.recruit.conn.PositionCommonInfo;
import com.engine.recruit.conn.RecruitDataMap;
import com.engine.recruit.conn.RecruitRecordSet;
import com.engine.recruit.enums.ApplicationStatusEnum;
import com.engine.recruit.exception.CustomizeRunTimeException;
import com.engine.recruit.service.TalentPoolService;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import weaver.common.DateUtil;
import weaver.conn.RecordSet;
import weaver.general.Util;

public class TalentPoolServiceImpl extends Service implements TalentPoolService {


    @Override
    public Map<String, Object> removeBlacklist(Map<String, Object> params) {
        String ids = Util.null2String(params.get("ids"));
        if(StringUtils.isBlank(ids)){
            throw new CustomizeRunTimeException("请至少选择一条数据");
        }
        // 每个id单独绑定为参数
        String[] idArray = StringUtils.split(ids, ",");
        // Each trimmed id is bound as its own parameter, so "3, 5" binds "3" and "5".
        Object[] args = new Object[idArray.length];
        for (int i = 0; i < idArray.length; i++) {
            args[i] = idArray[i].trim();
        }
        RecordSet rs = new RecordSet();
        // Sets sfjrhmd to 1 on every listed row, with one "?" per id in the IN list.
        rs.executeUpdate("update uf_jcl_rck set sfjrhmd = 1 where id in (" + StringUtils.repeat("?", ",", idArray.length) + ")", args);
        return null;
    }

    @Override
    public Map<String, Object> createNewApplicant(Map<String, Object> params) {
        String rcId = Util.null2String(params.get("rcid"));
        String ypzw = Util.null2String(params.get("ypzw"));
        // Only the position is checked here; rcId is used as given for the lookup.
        if(StringUtils.isBlank(ypzw)){
            throw new CustomizeRunTimeException("请选择应聘职位");
        }
        RecordSet rs = new RecordSet();
        rs.executeQuery("select * from uf_jcl_rck where id = ? ", rcId);
        Map<String, Object> mainDataMap = RecruitRecordSet.getSingleRecordMap(rs);
        String xm = Util.null2String(mainDataMap.get("xm"));
        String sjhm = Util.null2String(mainDataMap.get("sjhm"));
        // Any match for this name, phone number and position stops the creation before anything is
        // written.
        List<Map<String, Object>> repeatPositionResumeList = CheckRepeatResume.getRepeatPositionResumeList(xm, sjhm, ypzw);
        if(CollectionUtils.isNotEmpty(repeatPositionResumeList)){
            throw new CustomizeRunTimeException("该人员已有相同的应聘中的职位");
        }
        Map<String, Object> insertDataMap = buildInsertMap(ypzw, mainDataMap);
        // The same uuid is passed to refreshRight, which returns the id that the detail inserts
        // use as mainid.
        String uuid = UUID.randomUUID().toString();
        insertDataMap.put("modeuuid",uuid);
        int formModeId = ApplicantCommonInfo.getModeIdByTableName("uf_jcl_yppc");
        insertDataMap.put("formmodeid", formModeId);
        // Adds the mode's creation fields for the current user before the insert.
        RecruitRecordSet.buildModeInsertFields(insertDataMap,user.getUID());
        // 生成应聘批次主表记录
        RecruitRecordSet.insertData(insertDataMap,"uf_jcl_yppc");
        // Must run after the insert, because the detail copies below need the new main id.
        int pcId = RecruitRecordSet.refreshRight(uuid, "uf_jcl_yppc", formModeId, user.getUID());
        // Each detail table is copied with INSERT…SELECT, binding the new batch id as mainid and
        // reading the pool record's rows from the matching table; a pool record with no rows in a
        // table copies none.
        rs.executeUpdate("insert into uf_jcl_yppc_dt1 (mainid,xxmc,xl,zy,kssj,jssj) " +
                "select ?,xxmc,xl,zy,kssj,jssj from uf_jcl_rck_dt1 where mainid = ?",pcId,rcId);
        rs.executeUpdate("insert into uf_jcl_yppc_dt2 (mainid,gsmc,kssj,jssj,gw,sqyxk,lzyy,gzzz) " +
                "select ?,gsmc,kssj,jssj,gw,sqyxk,lzyy,gzzz from uf_jcl_rck_dt2 where mainid = ?",pcId,rcId);
        rs.executeUpdate("insert into uf_jcl_yppc_dt3 (mainid,xmmc,kssj,jssj,drjs,xmms) " +
                "select ?,xmmc,kssj,jssj,drjs,xmms from uf_jcl_rck_dt3 where mainid = ?",pcId,rcId);
        rs.executeUpdate("insert into uf_jcl_yppc_dt4 (mainid,yylx,zwcd) " +
                "select ?,yylx,zwcd from uf_jcl_rck_dt4 where mainid = ?",pcId,rcId);
        return null;
    }

    private Map<String, Object> buildInsertMap(String ypzw,Map<String, Object> mainDataMap){
        // Starts at the distribution status and switches to the candidate status only when the
        // initial stage supplies both a stage id and a stage type.
        String zt = ApplicationStatusEnum.DISTRIBUTION.getValue();
        // The personal fields below are copied one to one from the pool record; tdsj is the
        // current time and cjr the current user.
        Map<String, Object> insertDataMap = new RecruitDataMap<>();
        insertDataMap.put("sfz",mainDataMap.get("sfz"));
        insertDataMap.put("jlzp",mainDataMap.get("jlzp"));
        insertDataMap.put("ysjl",mainDataMap.get("ysjl"));
        insertDataMap.put("jlly",mainDataMap.get("jlly"));
        insertDataMap.put("xm",mainDataMap.get("xm"));
        insertDataMap.put("xb",mainDataMap.get("xb"));
        insertDataMap.put("sjhm",mainDataMap.get("sjhm"));
        insertDataMap.put("dzyx",mainDataMap.get("dzyx"));
        insertDataMap.put("csrq",mainDataMap.get("csrq"));
        insertDataMap.put("nl",mainDataMap.get("nl"));
        insertDataMap.put("zgxl",mainDataMap.get("zgxl"));
        insertDataMap.put("zgxw",mainDataMap.get("zgxw"));
        insertDataMap.put("byyx",mainDataMap.get("byyx"));
        insertDataMap.put("zy",mainDataMap.get("zy"));
        insertDataMap.put("hyzk",mainDataMap.get("hyzk"));
        insertDataMap.put("gzjy",mainDataMap.get("gzjy"));
        insertDataMap.put("zzzt",mainDataMap.get("zzzt"));
        insertDataMap.put("dqszd",mainDataMap.get("dqszd"));
        insertDataMap.put("tdsj", DateUtil.getDateTime());
        insertDataMap.put("cjr",user.getUID());
        insertDataMap.put("zwpj",mainDataMap.get("zwpj"));
        insertDataMap.put("mz",mainDataMap.get("mz"));
        insertDataMap.put("jg",mainDataMap.get("jg"));
        insertDataMap.put("zzmm",mainDataMap.get("zzmm"));
        insertDataMap.put("sgcm",mainDataMap.get("sgcm"));
        insertDataMap.put("tzkg",mainDataMap.get("tzkg"));
        insertDataMap.put("ypzw",ypzw);
        // The flow comes from the chosen position; without an initial stage carrying both zpjd and
        // jdlx, zplc, zpjd and dqypjd stay unset.
        String flowId = PositionCommonInfo.getRecruitFlowId(ypzw);
        Map<String, String> initialStage = ApplicantCommonInfo.getInitialStage(flowId);
        if(null != initialStage){
            String zpjd = initialStage.get("zpjd");
            String dqypjd = initialStage.get("jdlx");
            if(StringUtils.isNotBlank(zpjd) && StringUtils.isNotBlank(dqypjd)){
                insertDataMap.put("zplc",flowId);
                insertDataMap.put("zpjd",zpjd);
                insertDataMap.put("dqypjd",dqypjd);
                zt = ApplicationStatusEnum.CANDIDATE.getValue();
            }
        }
        insertDataMap.put("zt",zt);
        return insertDataMap;
    }
}
