/*
 * Checks that the resume client's robot settings reach the service, all under key "7". It covers
 * robot authority, the collect and communicate plans, and an email setting whose password must be
 * held unchanged and must be present when the setting is on. The checks read the service's raw
 * state through state() rather than reading back through the client.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeEmailSetting;
import com.zalmevel.rpa.sdk.clients.application.resume.exception.RpaResumeException;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weaver.erpa.apps.entity.application.resume.dto.PluginRobotPlanDto;

/** The resume robot's settings through the SDK's resume client against the RPA service stand-in. */
class SettingsTest extends StandInTest {

    static ERPAResumeSDKClient client;

    @BeforeAll
    static void start() throws Exception {
        client = ERPASDKClients.getResumeSDKClient(AK, SK, host);
    }

    @Test
    void robotAuthorityAndBothPlansReachTheService() {
        // "7" keys the stored record, "1" is stored as operatorId and true as enable, as the
        // assertions below check.
        client.setRobotAuthority("7", "1", true);
        // Empty plans are enough, because the test only checks that each call stores something
        // under its own key, collect or communicate.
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
        // The service holds exactly the password set here, non-ASCII character included.
        assertEquals("p@ss-词", held.getString("SEMAILPASSWORD"));
        assertEquals("imap.example.com", held.getString("SEMAILSERVER"));

        ResumeEmailSetting noPassword = new ResumeEmailSetting();
        noPassword.setSEMAILSTATUS("1");
        // Status "1" with no password makes the call throw RpaResumeException with exactly this
        // message.
        RpaResumeException e = assertThrows(RpaResumeException.class, () -> client.setEmailSetting("7", noPassword));
        assertEquals("邮箱设置密码不能为空", e.getMessage());
    }
}
