/*
 * Serves a candidate's offer looked up by bill id and email, and records the candidate's feedback
 * on it. getOfferContent reads the notice text and effective date for the id–email pair. It
 * rejects requests that are past that date or that do not match a row, and returns the text under
 * "content". updateOfferStatus accepts only status "2" or "3" and refuses a second submission once
 * zt already holds either value. It then writes the status with a feedback time and logs an
 * OFFER_FEEDBACK record for the bill.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.entity.record.ApplicantRecordPo;
import com.engine.recruit.enums.RecordOperateEnum;
import com.engine.recruit.exception.CustomizeRunTimeException;
import com.engine.recruit.service.OfferService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import weaver.common.DateUtil;
import weaver.conn.RecordSet;
import weaver.general.Util;

public class OfferServiceImpl extends Service implements OfferService {

    @Override
    public Map<String, Object> getOfferMobileLink(Map<String, Object> params) {
        return null;
    }

    @Override
    public Map<String, Object> getOfferContent(Map<String, Object> params) {
        Map<String, Object> returnMap = new HashMap<>();
        String billId = Util.null2String(params.get("billid"));
        String email = Util.null2String(params.get("dzyx"));
        RecordSet rs = new RecordSet();
        String offerContent = "";
        String sxrq = "";
        // Both id and dzyx must match, so a correct id with a different email finds no row and the
        // content stays blank.
        rs.executeQuery("select tznr,sxrq from uf_jcl_offer where id = ? and dzyx = ?", billId,email);
        if (rs.next()){
            offerContent = rs.getString("tznr");
            sxrq = rs.getString("sxrq");
        }
        String currentDate = DateUtil.getCurrentDate();
        // When comparing today with sxrq gives a negative result, the offer counts as past its
        // effective date and is rejected before any content is returned.
        int compDate = DateUtil.compDate(currentDate, sxrq);
        if(compDate < 0){
            throw new CustomizeRunTimeException("offer已失效");
        }
        // Catches missing request parameters as well as a lookup that found no row, since
        // offerContent then keeps its empty initial value.
        if(StringUtils.isAnyBlank(billId,email, offerContent)){
            throw new CustomizeRunTimeException("非法访问");
        }
        returnMap.put("content", offerContent);
        return returnMap;
    }

    @Override
    public Map<String, Object> updateOfferStatus(Map<String, Object> params) {
        String status = Util.null2String(params.get("status"));
        String email = Util.null2String(params.get("dzyx"));
        String billId = Util.null2String(params.get("billid"));
        // Only "2" and "3" are accepted as feedback values; any other value, or a missing id or
        // email, is refused before the database is touched.
        if(StringUtils.isAnyBlank(billId,email,status)
            || !("2".equals(status) || "3".equals(status))){
            throw new CustomizeRunTimeException("非法操作");
        }
        RecordSet rs = new RecordSet();
        rs.executeQuery("select zt from uf_jcl_offer where id = ? and dzyx = ? ",billId,email);
        if(rs.next()){
            String zt = rs.getString("zt");
            // Feedback can be given once: a row already at "2" or "3" blocks another update.
            if("2".equals(zt) || "3".equals(zt)){
                throw new CustomizeRunTimeException("此反馈已提交，请勿重复提交");
            }
        } else {
            throw new CustomizeRunTimeException("非法操作");
        }
        // The update repeats the id and email filter, so it writes only the row checked above.
        rs.executeUpdate("update uf_jcl_offer set zt = ?, fksj = ? where id = ? and dzyx = ?",status,DateUtil.getDateTime(),billId,email);
        // Logs the feedback against the bill, using the user held by the base Service.
        ApplicantRecordPo recordPo = ApplicantRecordPo.builder().billId(billId)
                .operateTime(DateUtil.getDateTime())
                .user(user)
                .recordOperateType(RecordOperateEnum.OFFER_FEEDBACK)
                .build();
        recordPo.execute();
        return null;
    }
}
