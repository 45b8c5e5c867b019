/*
 * Exercises the sentiment client's user permissions, company-keyword quota and workbench link
 * against the local service that StandInTest starts. Results are checked both through client calls
 * and through the service's raw state from state(). All tests share one client and the service's
 * state for the class, so the quota test reads the free count first and checks each change against
 * it.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.rpa.sdk.clients.application.sentiment.ERPASentimentSDKClient;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;
import com.zalmevel.rpa.sdk.clients.core.enums.SkipTo;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The sentiment app's permissions, keywords and workbench link through the SDK against the RPA service stand-in. */
class SentimentTest extends StandInTest {

    static ERPASentimentSDKClient client;

    @BeforeAll
    static void start() throws Exception {
        client = ERPASDKClients.getSentimentSDKClient(AK, SK, host);
    }

    @Test
    void permissionsAreGrantedToAllThenOneMoreThenTakenBack() {
        client.allUserPermission("1");
        client.addUserPermission("1", "u7");
        // The all-users entry "-1" is kept when u7 is added, so both are stored in that order.
        assertEquals(Arrays.asList("-1", "u7"), state().getJSONArray("sentimentUsers"));
        client.delUserPermission("1", "u7");
        // Deleting u7 leaves the all-users entry in place.
        assertEquals(Collections.singletonList("-1"), state().getJSONArray("sentimentUsers"));
    }

    @Test
    void keywordsAreAddedUpdatedStoppedAndStartedWithinTheQuota() {
        // Read first because other tests in the class share the service and may already use quota.
        int free = client.getCompanyKeywordCanUseCount();
        long id = client.addCompanyKeyword("1", "甲公司", Collections.singletonList("裁员"));
        assertEquals(free - 1, client.getCompanyKeywordCanUseCount());

        // A running keyword cannot be edited: it is stopped and a new one takes its place.
        long renewed = client.updateCompanyKeyword("1", id, "甲公司", Arrays.asList("裁员", "罚款"));
        assertNotEquals(id, renewed);
        // Status 0 on the old id shows the update stopped it.
        assertEquals(0, keyword(id).getIntValue("status"));
        assertEquals(Arrays.asList("裁员", "罚款"), keyword(renewed).getJSONArray("keywords"));

        client.stopCompanyKeyword("1", renewed);
        // Stopping gives the keyword's quota back, so the count returns to where it started.
        assertEquals(free, client.getCompanyKeywordCanUseCount());
        // A stopped keyword is edited in place, so the update returns the same id instead of a new
        // one.
        assertEquals(renewed, client.updateCompanyKeyword("1", renewed, "甲公司", Collections.singletonList("罚款")));
        assertEquals(Collections.singletonList("罚款"), keyword(renewed).getJSONArray("keywords"));
        client.startCompanyKeyword("1", renewed);
        // Starting it again takes one unit of quota once more.
        assertEquals(free - 1, client.getCompanyKeywordCanUseCount());
    }

    @Test
    void workbenchLinkCarriesTheCompanyId() throws Exception {
        String link = client.getSentiment("乙公司").forward(SkipTo.E9);
        // Takes everything after "sappSkip=", which is 9 characters long, so that parameter must
        // come last in the link. The value is URL-decoded, and the Base64 decode below turns it
        // into the workbench path.
        String skip = URLDecoder.decode(link.substring(link.indexOf("sappSkip=") + 9), "UTF-8");
        String uri = new String(Base64.getDecoder().decode(skip), StandardCharsets.UTF_8);
        // The company id in the path must equal the one the service holds for 乙公司 under companies.
        assertEquals("/Saas/WorkBench/SpecApps/sentiment?sys=1&showApp=1&companyId="
                + state().getJSONObject("companies").getLong("乙公司"), uri);
    }

    /**
     * Keywords in the service state are keyed by their id written as a string.
     */
    static JSONObject keyword(long id) {
        return state().getJSONObject("keywords").getJSONObject(String.valueOf(id));
    }
}
