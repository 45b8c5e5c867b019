package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TalentPoolControllerTest {

    @Test
    void removeBlacklistClearsTheFlagOnTheNamedRowsOnly() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            JSONObject answer = host.post("/jcl/recruit/talentpool/removeBlacklist");
            assertFalse(answer.getBooleanValue("api_status"));
            assertEquals("请至少选择一条数据", answer.getString("errormsg"));

            host.sql("insert into uf_jcl_rck (xm, sjhm, sfjrhmd) values ('甲', '1', 0), ('乙', '2', 0), ('丙', '3', 0)");
            List<Map<String, String>> rows = host.query("select id from uf_jcl_rck order by id");
            answer = host.post("/jcl/recruit/talentpool/removeBlacklist", "ids", rows.get(0).get("id") + "," + rows.get(2).get("id"));
            assertTrue(answer.getBooleanValue("api_status"));
            assertEquals("1,0,1", String.join(",", host.query("select sfjrhmd from uf_jcl_rck order by id")
                    .stream().map(row -> row.get("sfjrhmd")).toArray(String[]::new)));
        }
    }
}
