/*
 * Runs one arrange, adjust, evaluate and cancel sequence through the work plan operate endpoint.
 * It then checks the uf_jcl_ms links and the workplan rows that result. The rows helper flattens a
 * query into one string: each value is followed by a space and each row ends with |.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class WorkPlanControllerTest {

    private static final String OPERATE = "/jcl/recruit/workplan/operate";

    private static String rows(HostSupport host, String sql) {
        StringBuilder text = new StringBuilder();
        for (Map<String, String> row : host.query(sql)) {
            for (String value : row.values()) {
                text.append(value).append(' ');
            }
            text.append('|');
        }
        return text.toString();
    }

    @Test
    void arrangeAdjustEvaluateAndCancelGoThroughTheHostsWorkPlans() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            // The two interview rows get ids 1 and 2, which the billId values below rely on.
            host.sql("insert into uf_jcl_ms (msg) values ('1'), ('11')");
            assertEquals(true, host.postJson(OPERATE, "{\"operateType\":\"arrange\",\"billId\":\"1,2\",\"workPlanType\":\"1\",\"planName\":\"面试\","
                    + "\"memberIds\":\"1,11\",\"urgentLevel\":\"1\",\"beginDateTime\":\"2026-12-20 10:00\"}").get("api_status"));
            // Arranging for bills 1 and 2 is expected to create one plan per bill and store its id
            // in glrc: plan 1 for bill 1, plan 2 for bill 2.
            assertEquals("1 1 |2 2 |", rows(host, "select id, glrc from uf_jcl_ms order by id"));

            host.postJson(OPERATE, "{\"operateType\":\"adjustment\",\"billId\":\"1\",\"workId\":\"1\",\"workPlanType\":\"1\",\"planName\":\"复试\","
                    + "\"memberIds\":\"11\",\"urgentLevel\":\"2\",\"beginDateTime\":\"2026-12-21 14:30\"}");
            host.postJson(OPERATE, "{\"operateType\":\"evaluate\",\"billId\":\"1\",\"workId\":\"1\",\"memo\":\"通过\"}");
            // After plan 2 is cancelled, only plan 1 is expected to remain in workplan.
            host.postJson(OPERATE, "{\"operateType\":\"cancel\",\"billId\":\"2\",\"workId\":\"2\"}");
            // Plan 1 shows the adjusted name, member, urgency and start. Its end is one hour after
            // the start (14:30 to 15:30), with status 1 and the evaluation memo.
            assertEquals("1 复试 11 2 2026-12-21 14:30 2026-12-21 15:30 1 通过 |",
                    rows(host, "select id, name, memberids, urgentlevel, begindatetime, enddatetime, status, finishmemo from workplan"));
        }
    }
}
