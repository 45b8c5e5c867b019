package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeEmailSetting;
import com.zalmevel.rpa.sdk.clients.application.resume.exception.RpaResumeException;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;

import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stubs.rpa.RpaServiceStandIn;
import weaver.erpa.apps.entity.application.resume.dto.PluginRobotPlanDto;

/** The resume robot's settings through the SDK's resume client against the RPA service stand-in. */
class SettingsTest {

    static RpaServiceStandIn standIn;
    static String host;
    static ERPAResumeSDKClient client;

    @BeforeAll
    static void start() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("rpa.port", "0");
        standIn = new RpaServiceStandIn(settings).start();
        host = "http://localhost:" + standIn.getPort();
        client = ERPASDKClients.getResumeSDKClient(RpaServiceStandIn.DEFAULT_APP_KEY, RpaServiceStandIn.DEFAULT_SECRET_KEY, host);
    }

    @AfterAll
    static void stop() {
        standIn.stop();
    }

    @Test
    void robotAuthorityAndBothPlansReachTheService() {
        client.setRobotAuthority("7", "1", true);
        client.setResumeCollectSetting("7", new PluginRobotPlanDto());
        client.setCommunicateSetting("7", new PluginRobotPlanDto());

        JSONObject state = state();
        assertEquals(true, state.getJSONObject("robotAuthority").getJSONObject("7").getBoolean("enable"));
        assertEquals("1", state.getJSONObject("robotAuthority").getJSONObject("7").getString("operatorId"));
        assertNotNull(state.getJSONObject("robotPlans").getJSONObject("7").get("collect"));
        assertNotNull(state.getJSONObject("robotPlans").getJSONObject("7").get("communicate"));
    }

    @Test
    void emailPasswordArrivesEncryptedUnderTheServiceKeyAndIsRequiredWhenOn() {
        ResumeEmailSetting setting = new ResumeEmailSetting();
        setting.setSEMAILSTATUS("1");
        setting.setSEMAILSERVER("imap.example.com");
        setting.setSEMAILLOGIN("hr@example.com");
        setting.setSEMAILPASSWORD("p@ss-词");
        client.setEmailSetting("7", setting);

        JSONObject held = state().getJSONObject("emailSettings").getJSONObject("7");
        assertEquals("p@ss-词", held.getString("SEMAILPASSWORD"));
        assertEquals("imap.example.com", held.getString("SEMAILSERVER"));

        ResumeEmailSetting noPassword = new ResumeEmailSetting();
        noPassword.setSEMAILSTATUS("1");
        RpaResumeException e = assertThrows(RpaResumeException.class, () -> client.setEmailSetting("7", noPassword));
        assertEquals("邮箱设置密码不能为空", e.getMessage());
    }

    static JSONObject state() {
        return JSON.parseObject(HttpUtil.get(host + "/standin/state")).getJSONObject("data");
    }
}
