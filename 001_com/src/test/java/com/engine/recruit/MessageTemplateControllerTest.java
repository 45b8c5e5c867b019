/*
 * Checks that getMessageContent returns a template's yjnr unchanged, markup and braces included,
 * and that an unknown id still succeeds.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class MessageTemplateControllerTest {

    @Test
    void getMessageContentAnswersTheTemplateText() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            host.sql("insert into uf_jcl_yjtzmb (mbmc, mblx, zt, yjnr) values ('offer', 1, 0, '<p>您好 {姓名}</p>')");
            // The id is read back because the database assigns it.
            String id = host.query("select id from uf_jcl_yjtzmb").get(0).get("id");

            JSONObject answer = host.post("/jcl/recruit/message/getMessageContent", "id", id);
            assertTrue(answer.getBooleanValue("api_status"));
            assertEquals("<p>您好 {姓名}</p>", answer.getJSONObject("data").getString("content"));

            // No row has id 9999, so content falls back to an empty string while api_status stays
            // true.
            answer = host.post("/jcl/recruit/message/getMessageContent", "id", "9999");
            assertTrue(answer.getBooleanValue("api_status"));
            assertEquals("", answer.getJSONObject("data").getString("content"));
        }
    }
}
