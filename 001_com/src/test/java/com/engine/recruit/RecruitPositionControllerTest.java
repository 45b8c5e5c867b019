/*
 * Checks that updatePostInfo writes zpxzr onto each listed position and leaves zpzwfzr and
 * unlisted rows alone, and that a call without ids is refused.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class RecruitPositionControllerTest {

    @Test
    void updatePostInfoSetsTheOwnersOfTheNamedPositions() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            host.sql("insert into uf_jcl_zp_zpzw (zpzwmc, zpzwfzr, zpxzr) values ('开发', '1', '1'), ('测试', '1', '1'), ('运维', '1', '1')");
            // A comma-joined list of the two ids other than 运维, the form the endpoint takes.
            String ids = host.query("select id from uf_jcl_zp_zpzw where zpzwmc <> '运维'").stream().map(row -> row.get("id")).collect(Collectors.joining(","));

            assertTrue(host.post("/jcl/recruit/position/updatePostInfo", "ids", ids, "zpxzr", "2,11").getBooleanValue("api_status"));
            // Rows are printed in id order as zpzwfzr:zpxzr, and the third row, 运维, keeps 1:1.
            assertEquals("1:2,11|1:2,11|1:1", host.query("select zpzwfzr, zpxzr from uf_jcl_zp_zpzw order by id").stream()
                    .map(row -> row.get("zpzwfzr") + ":" + row.get("zpxzr")).collect(Collectors.joining("|")));
            assertEquals("数据有误，请重试", host.post("/jcl/recruit/position/updatePostInfo", "zpxzr", "2").getString("errormsg"));
        }
    }
}
