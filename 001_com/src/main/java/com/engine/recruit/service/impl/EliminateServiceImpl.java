/*
 * Eliminates an application when a workflow button fires. The uf_jcl_yppc row given by billId gets
 * the obsolete status, and then an ELIMINATE operation record with the current user and time is
 * written.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.entity.record.ApplicantRecordPo;
import com.engine.recruit.enums.ApplicationStatusEnum;
import com.engine.recruit.enums.RecordOperateEnum;
import com.engine.recruit.service.RecruitButtonService;

import java.util.Map;

import weaver.common.DateUtil;
import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 * 淘汰
 **/
public class EliminateServiceImpl extends Service implements RecruitButtonService {
    @Override
    public Map<String, Object> execute(Map<String, Object> params) {
        String billId = Util.null2String(params.get("billId"));
        RecordSet rs = new RecordSet();
        // 更新应聘批次数据
        rs.executeUpdate("update uf_jcl_yppc set zt = ? where id = ? ", ApplicationStatusEnum.OBSOLETE.getValue(), billId);
        // 记录操作记录
        ApplicantRecordPo recordPo = ApplicantRecordPo.builder().billId(billId).operateTime(DateUtil.getDateTime()).user(user).recordOperateType(RecordOperateEnum.ELIMINATE).build();
        // The record is written only after the status update, and only this one application
        // changes.
        recordPo.execute();
        // Returns null rather than a map, so callers must not read the result.
        return null;
    }
}
