/*
 * Puts an applicant on the blacklist when a workflow button fires. It archives the application
 * through ApplicantResumeServiceImpl, marks every application with the same name and mobile number
 * as obsolete, writes a JOIN_BLACKLIST record, and notifies the position's owners and executors.
 * The name, mobile number and position used by these steps all come from the billId row of
 * uf_jcl_yppc.
 */
package com.engine.recruit.service.impl;

import com.engine.common.util.ServiceUtil;
import com.engine.core.impl.Service;
import com.engine.recruit.conn.ApplicantCommonInfo;
import com.engine.recruit.entity.record.ApplicantRecordPo;
import com.engine.recruit.enums.ApplicationStatusEnum;
import com.engine.recruit.enums.RecordOperateEnum;
import com.engine.recruit.service.RecruitButtonService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import weaver.common.DateUtil;
import weaver.conn.RecordSet;
import weaver.formmode.recruit.modeexpand.util.RecruitModeUtil;
import weaver.general.Util;

/**
 * 加入黑名单
 **/
public class JoinBlacklistServiceImpl extends Service implements RecruitButtonService {
    @Override
    public Map<String, Object> execute(Map<String, Object> params) {
        String billId = Util.null2String(params.get("billId"));
        RecordSet rs = new RecordSet();
        // 归档操作
        ApplicantResumeServiceImpl service = (ApplicantResumeServiceImpl) ServiceUtil.getService(ApplicantResumeServiceImpl.class, user);
        // Archiving runs before any application status changes, using a service obtained through
        // ServiceUtil for the current user.
        service.archiveTalentPool(billId, true, "16");

        String name = "";
        String mobile = "";
        String positionId = "";
        // All later steps use these three values: the name and mobile number for the status
        // update, and the position for choosing who receives the message.
        rs.executeQuery("select xm, sjhm, ypzw from uf_jcl_yppc where id = ? ", billId);
        if (rs.next()) {
            name = rs.getString("xm");
            mobile = rs.getString("sjhm");
            positionId = rs.getString("ypzw");
        }
        // 将应聘者相关申请都置为废止状态
        rs.executeUpdate("update uf_jcl_yppc set zt = ? where xm = ? and sjhm = ?", ApplicationStatusEnum.OBSOLETE.getValue(), name, mobile);

        // 记录操作记录
        ApplicantRecordPo recordPo = ApplicantRecordPo.builder().billId(billId).operateTime(DateUtil.getDateTime()).user(user).recordOperateType(RecordOperateEnum.JOIN_BLACKLIST).build();
        recordPo.execute();

        // 消息推送
        String messageType = RecruitModeUtil.getRecruitPropValue("RECRUIT_MESSAGE_TYPE");
        String messageTitle = RecruitModeUtil.getRecruitPropValue("JOIN_BLACKLIST_MESSAGE_TITLE");
        String applicantName = ApplicantCommonInfo.getApplicantName(billId);
        String operatorName = RecruitModeUtil.getResourceNames(String.valueOf(user.getUID()));
        // The text names the applicant, looked up from billId, and the operator, resolved from the
        // current user's UID.
        String messageContent = "应聘者：【" + applicantName + "】，已被【" + operatorName + "】加入黑名单，相关投递已自动淘汰，请知悉。";
        // 推送对象为 职位负责人、执行人
        String zpzwfzr = "";
        String zpxzr = "";
        rs.executeQuery("select zpzwfzr , zpxzr from uf_jcl_zp_zpzw where id = ?", positionId);
        if (rs.next()) {
            zpzwfzr = rs.getString("zpzwfzr");
            zpxzr = rs.getString("zpxzr");
        }
        // Both comma-separated lists are merged into a set, so a user who is both owner and
        // executor receives one message.
        Set<String> userIdSet = new HashSet<>();
        userIdSet.addAll(Arrays.asList(zpzwfzr.split(",")));
        userIdSet.addAll(Arrays.asList(zpxzr.split(",")));
        RecruitModeUtil.messagePush(messageType, messageTitle, messageContent, userIdSet, user.getUID());
        return null;
    }
}
