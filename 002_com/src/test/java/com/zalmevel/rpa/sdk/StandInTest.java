package com.zalmevel.rpa.sdk;

import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import stubs.rpa.RpaServiceStandIn;

/** Starts the RPA service stand-in on a free port once per test class; subclasses make their clients on {@link #host}. */
abstract class StandInTest {

    static final String AK = RpaServiceStandIn.DEFAULT_APP_KEY, SK = RpaServiceStandIn.DEFAULT_SECRET_KEY;
    static RpaServiceStandIn standIn;
    static String host;

    @BeforeAll
    static void startStandIn() throws Exception {
        Properties settings = new Properties();
        settings.setProperty("rpa.port", "0");
        standIn = new RpaServiceStandIn(settings).start();
        host = "http://localhost:" + standIn.getPort();
    }

    @AfterAll
    static void stopStandIn() {
        standIn.stop();
    }

    /** All the stand-in holds. */
    static JSONObject state() {
        return JSON.parseObject(HttpUtil.get(host + "/standin/state")).getJSONObject("data");
    }
}
