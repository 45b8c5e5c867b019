/*
 * Pushes one uf_jcl_qllyxpz configuration row to the resume RPA service as an email setting.
 * setEmailSetting reads the row by billId and copies its status, server, port, protocol, site,
 * login and yxsqmmm columns into a ResumeEmailSetting. It then submits the setting through the
 * resume SDK client under the user id held in szr, and returns null.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.conn.RecruitRecordSet;
import com.engine.recruit.service.RpaJclService;
import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeEmailSetting;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;

import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 *  招聘rpa服务
 */
public class RpaJclServiceImpl extends Service implements RpaJclService {


    @Override
    public Map<String, Object> setEmailSetting(Map<String, Object> params) {
        String billId = Util.null2String(params.get("billId"));
        RecordSet rs = new RecordSet();
        rs.executeQuery("select * from uf_jcl_qllyxpz where id = ? ", billId);
        // The row is read as a map keyed by column name; each value then goes through
        // Util.null2String, so an absent value becomes an empty string before it reaches the
        // setting.
        Map<String, Object> dataMap = RecruitRecordSet.getSingleRecordMap(rs);
        ERPAResumeSDKClient resumeSDKClient = ERPASDKClients.getResumeSDKClient();
        String userId = Util.null2String(dataMap.get("szr"));
        String status = Util.null2String(dataMap.get("zt"));
        String server = Util.null2String(dataMap.get("yjjsfwq"));
        String port = Util.null2String(dataMap.get("jsdk"));
        String protocol = Util.null2String(dataMap.get("csxy"));
        String site = Util.null2String(dataMap.get("yxdz"));
        String login = Util.null2String(dataMap.get("yxzh"));
        String password = Util.null2String(dataMap.get("yxsqmmm"));

        ResumeEmailSetting emailSetting = new ResumeEmailSetting();
        emailSetting.setSEMAILSTATUS(status);
        emailSetting.setSEMAILSERVER(server);
        emailSetting.setSEMAILPORT(port);
        emailSetting.setSEMAILPROTOCOL(protocol);
        emailSetting.setSEMAILSITE(site);
        emailSetting.setSEMAILLOGIN(login);
        emailSetting.setSEMAILPASSWORD(password);
        // The setting is keyed by the szr value stored on the row, not by the user making this
        // request.
        resumeSDKClient.setEmailSetting(userId,emailSetting);
        return null;
    }

}
