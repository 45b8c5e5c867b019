/*
 * A one-method contract: implementers create an operation record from a given ApplicantRecordPo.
 */
package com.engine.recruit.enums;

import com.engine.recruit.entity.record.ApplicantRecordPo;

/**
 * 记录表 逻辑接口
 */
public interface RecordOperateAdapter {



    void createOperateRecord(ApplicantRecordPo applicantRecordPo);
}
