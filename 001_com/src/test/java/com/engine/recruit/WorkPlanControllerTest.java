package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.jupiter.api.Test;

import stubs.HostLauncher;
import weaver.conn.RecordSet;

class WorkPlanControllerTest {

    private static JSONObject operate(HostLauncher host, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + host.port() + "/api/jcl/recruit/workplan/operate").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream(); Scanner body = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JSON.parseObject(body.next());
        }
    }

    private static String rows(String sql) {
        RecordSet rs = new RecordSet();
        rs.executeQuery(sql);
        StringBuilder text = new StringBuilder();
        while (rs.next()) {
            for (String column : rs.getColumnName()) {
                text.append(rs.getString(column)).append(' ');
            }
            text.append('|');
        }
        return text.toString();
    }

    @Test
    void arrangeAdjustEvaluateAndCancelGoThroughTheHostsWorkPlans() throws Exception {
        try (HostLauncher host = HostLauncher.start(0, "jdbc:h2:mem:workplan")) {
            new RecordSet().executeUpdate("insert into uf_jcl_ms (msg) values ('1'), ('11')");
            assertEquals(true, operate(host, "{\"operateType\":\"arrange\",\"billId\":\"1,2\",\"workPlanType\":\"1\",\"planName\":\"面试\","
                    + "\"memberIds\":\"1,11\",\"urgentLevel\":\"1\",\"beginDateTime\":\"2026-12-20 10:00\"}").get("api_status"));
            assertEquals("1 1 |2 2 |", rows("select id, glrc from uf_jcl_ms order by id"));

            operate(host, "{\"operateType\":\"adjustment\",\"billId\":\"1\",\"workId\":\"1\",\"workPlanType\":\"1\",\"planName\":\"复试\","
                    + "\"memberIds\":\"11\",\"urgentLevel\":\"2\",\"beginDateTime\":\"2026-12-21 14:30\"}");
            operate(host, "{\"operateType\":\"evaluate\",\"billId\":\"1\",\"workId\":\"1\",\"memo\":\"通过\"}");
            operate(host, "{\"operateType\":\"cancel\",\"billId\":\"2\",\"workId\":\"2\"}");
            assertEquals("1 复试 11 2 2026-12-21 14:30 2026-12-21 15:30 1 通过 |",
                    rows("select id, name, memberids, urgentlevel, begindatetime, enddatetime, status, finishmemo from workplan"));
        }
    }
}
