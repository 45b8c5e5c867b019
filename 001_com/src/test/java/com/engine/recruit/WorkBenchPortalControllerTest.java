/*
 * Checks the six workbench chart endpoints against one seeded data set. The top and
 * recruitProgress tiles are read once after as(1) and once after as(11); the four charts that
 * follow run after the user-11 calls. The counts helper joins one field from every tile, so a
 * whole chart compares as a single string. The expected numbers differ between the two users,
 * which shows that per-user filtering depends on whole-id matches in the comma-text owner columns.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class WorkBenchPortalControllerTest {

    /**
     * Joins each tile's value for key with commas in array order, for example three tiles with
     * count 1 give "1,1,1". An empty array gives an empty string.
     */
    private static String counts(JSONArray tiles, String key) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < tiles.size(); i++) {
            text.append(i == 0 ? "" : ",").append(tiles.getJSONObject(i).get(key));
        }
        return text.toString();
    }

    @Test
    void theSixChartsCountTheCallingUsersRowsByWholeIds() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            // The owner columns hold 1, 11 and 21 as text, so matching by substring would give
            // user 1 all three positions instead of only position 1.
            host.sql("insert into uf_jcl_zp_zpzw (id, zpzwmc, zpzwfzr, zpxzr, gznx) values (1, 'Java', '1', '21', 5), (2, 'Test', '11', '', 6), (3, 'Ops', '21', '11', 5)");
            host.sql("insert into uf_jcl_yppc (xm, zt, ypzw, dqypjd, jlly) values ('A', 1, 1, 0, 1), ('B', 1, 2, 2, 1), ('C', 1, 3, 2, 2)");
            // Only the first interview is dated today, through the bound parameter; the other two
            // use a fixed past date.
            host.sql("insert into uf_jcl_ms (msg, ptmsg, msrq, zt, jg) values ('1', '11', ?, 0, null), ('11', '', '2020-01-01', 1, 1), ('21', '1', '2020-01-01', 1, 0)", LocalDate.now() + " 10:00");
            host.sql("insert into uf_jcl_offer (ypzw, zt, sqr) values (1, 0, 1), (2, 1, 11), (3, 3, 1), (1, 2, 1)");
            host.sql("insert into uf_jcl_rzgl (rzzt, modedatacreater, rzrq, yjrzrq) values (0, 1, null, '2026-12-20'), (2, 1, '2026-12-01', '2026-12-01'), (2, 11, '2026-12-02', '2026-12-01')");
            host.sql("insert into uf_jcl_zpxqjh (sqr, zpxqfzr, xqzt) values (1, '11', 1), (11, '21', 0), (2, '1', 0)");

            // user 1 owns position 1 only: "21" and "11" hold a 1 but are other users
            assertEquals("1,1,1,1,0,1", counts(host.as(1).get("/jcl/recruit/workbench/top").getJSONArray("data"), "count"));
            // Run right after the as(1) top request, and its scales differ from the run after
            // as(11), so it is measured for user 1.
            assertEquals("50.0,50.0,0.0,50.0,50.0,50.0", counts(host.get("/jcl/recruit/workbench/recruitProgress").getJSONArray("data"), "scale"));
            assertEquals("2,1,1,0,1,1", counts(host.as(11).get("/jcl/recruit/workbench/top").getJSONArray("data"), "count"));
            assertEquals("50.0,50.0,50.0,0.0,100.0,0.0", counts(host.get("/jcl/recruit/workbench/recruitProgress").getJSONArray("data"), "scale"));

            // The chart data holds xdata labels and barSeriesData counts as JSON array text.
            JSONObject chart = host.get("/jcl/recruit/workbench/waitStepPerson").getJSONObject("data");
            assertEquals("[\"初筛\",\"面试\"] [1,2]", chart.getString("xdata") + " " + chart.getString("barSeriesData"));
            chart = host.get("/jcl/recruit/workbench/jobTenure").getJSONObject("data");
            // Four tenure buckets: two positions land in the second bucket and one in the third,
            // matching the two rows with gznx 5 and the one with gznx 6.
            assertEquals("[\"不限\",\"1-3年\",\"3-5年\",\"5年以上\"] [0,2,1,0]", chart.getString("xdata") + " " + chart.getString("barSeriesData"));
            assertEquals("0.0,2.0,1.0,0.0", counts(host.get("/jcl/recruit/workbench/recruitTransform").getJSONObject("data").getJSONArray("seriesData"), "value"));
            // Shares are percentages to two places: jlly 1 on 2 of the 3 applicants gives 66.67,
            // and jlly 2 on 1 of 3 gives 33.33.
            assertEquals("66.67,33.33,0.0", counts(host.get("/jcl/recruit/workbench/peopleFrom").getJSONObject("data").getJSONArray("seriesData"), "value"));
        }
    }
}
