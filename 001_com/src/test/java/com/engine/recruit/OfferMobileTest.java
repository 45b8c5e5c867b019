/*
 * Drives the two mobile offer endpoints against seeded uf_jcl_offer rows. getOfferContent shows
 * tznr only when billid and dzyx match and sxrq has not passed, and updateOfferStatus records one
 * answer per offer. The first test follows an accepted offer to its log entry. The second covers
 * an expired offer, a mismatched mailbox, a refused status value and a repeated answer.
 */
package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

import org.junit.jupiter.api.Test;

class OfferMobileTest {

    private static final String MOBILE = "/jcl/recruit/mobile";

    private static String outcome(JSONObject answer) {
        return answer.getBooleanValue("api_status") ? "ok " + answer.get("data") : answer.getString("errormsg");
    }

    @Test
    void aValidOfferIsShownAndItsAnswerRecordedWithTheStatusName() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            // This row gets id 1, which the offer's xm points at and which the log's ypz repeats.
            host.sql("insert into uf_jcl_yppc (xm) values ('张伟')");
            // sxrq is today, so the offer still counts as valid on its last day.
            host.sql("insert into uf_jcl_offer (xm, zt, dzyx, tznr, sxrq) values (1, 1, 'zw@example.com', '<p>欢迎</p>', ?)", LocalDate.now().toString());

            assertEquals("ok {\"content\":\"<p>欢迎</p>\"}", outcome(host.post(MOBILE + "/getOfferContent", "billid", "1", "dzyx", "zw@example.com")));
            assertEquals("ok null", outcome(host.post(MOBILE + "/updateOfferStatus", "billid", "1", "dzyx", "zw@example.com", "status", "3")));
            assertEquals("3", host.query("select zt from uf_jcl_offer").get(0).get("zt"));
            // Status 3 is logged by its name, 已接受.
            assertEquals("{ypz=1, czyw=offer反馈, jlnr=offer反馈：已接受}", host.query("select ypz, czyw, jlnr from uf_jcl_ypgc").get(0).toString());
        }
    }

    @Test
    void expiredOrForeignOffersAreRefusedAndOnlyTheFirstAnswerCounts() throws Exception {
        try (HostSupport host = HostSupport.start()) {
            host.sql("insert into uf_jcl_offer (xm, zt, dzyx, tznr, sxrq) values (1, 1, 'zw@example.com', '<p>旧</p>', ?), (1, 1, 'zw@example.com', '<p>新</p>', ?)",
                    LocalDate.now().minusDays(1).toString(), LocalDate.now().plusDays(7).toString());

            // Offer 1's sxrq was yesterday.
            assertEquals("offer已失效", outcome(host.post(MOBILE + "/getOfferContent", "billid", "1", "dzyx", "zw@example.com")));
            // Offer 2 is still valid, but the mailbox does not match it.
            assertEquals("非法访问", outcome(host.post(MOBILE + "/getOfferContent", "billid", "2", "dzyx", "ln@example.com")));
            // Status 1 is the value both rows start with, and it is refused.
            assertEquals("非法操作", outcome(host.post(MOBILE + "/updateOfferStatus", "billid", "2", "dzyx", "zw@example.com", "status", "1")));
            assertEquals("ok null", outcome(host.post(MOBILE + "/updateOfferStatus", "billid", "2", "dzyx", "zw@example.com", "status", "2")));
            // Once 2 is stored, a later answer is refused and zt stays 2.
            assertEquals("此反馈已提交，请勿重复提交", outcome(host.post(MOBILE + "/updateOfferStatus", "billid", "2", "dzyx", "zw@example.com", "status", "3")));
            assertEquals("2", host.query("select zt from uf_jcl_offer where id = 2").get(0).get("zt"));
        }
    }
}
