/*
 * Tests the resume client's talk, industry and common-phrase calls against the local service. Talk
 * and industry edits go through a callback, so each test reads a record back by running a second
 * edit whose callback only captures the object it is given. Phrases are checked in the service
 * state instead, through state().
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeIndustryDto;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeTalkDto;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weaver.erpa.apps.entity.application.resume.dto.ResumeTalkCommonPhraseDto;

/** Talks, industries and common phrases through the SDK's resume client against the RPA service stand-in. */
class TalkAndPhraseTest extends StandInTest {

    static ERPAResumeSDKClient client;

    @BeforeAll
    static void start() throws Exception {
        client = ERPASDKClients.getResumeSDKClient(AK, SK, host);
    }

    @Test
    void talkEditIsReadBackByTheNextEdit() {
        ResumeTalkDto talk = new ResumeTalkDto();
        talk.setTalkName("校招沟通");
        talk.setPlatformIds(Arrays.asList(1, 2));
        long id = client.addResumeTalk("1", talk);

        // This first edit changes only the name. The next edit's callback receives the stored
        // talk, which shows whether the change was kept.
        client.editResumeTalk("1", id, (ResumeTalkDto t) -> t.setTalkName("社招沟通"));
        AtomicReference<ResumeTalkDto> read = new AtomicReference<>();
        // This callback changes nothing and only keeps the talk it is handed, which reflects the
        // previous edit.
        client.editResumeTalk("1", id, (ResumeTalkDto t) -> read.set(t));
        assertEquals("社招沟通", read.get().getTalkName());
        // The platform ids set at add time survive an edit that touched only the name.
        assertEquals(Arrays.asList(1, 2), read.get().getPlatformIds());
    }

    @Test
    void industryEditIsReadBackByTheNextEdit() {
        // Built with one company name. The edit below replaces it with a list of two.
        long id = client.addIndustry("1", ResumeIndustryDto.buildCreateIndustry("互联网", "甲公司"));

        client.editIndustry("1", id, (ResumeIndustryDto i) -> i.setCompanyName(Arrays.asList("甲公司", "乙公司")));
        AtomicReference<ResumeIndustryDto> read = new AtomicReference<>();
        client.editIndustry("1", id, (ResumeIndustryDto i) -> read.set(i));
        assertEquals("互联网", read.get().getIndustryName());
        // The name set at creation is kept, and the company list is the one the first edit set.
        assertEquals(Arrays.asList("甲公司", "乙公司"), read.get().getCompanyName());
    }

    @Test
    void phraseUpdateReachesTheService() {
        ResumeTalkCommonPhraseDto phrase = new ResumeTalkCommonPhraseDto();
        phrase.setCommonPhraseName("问候");
        phrase.setCommonPhraseContent("您好");
        long id = client.addTalkCommonPhrase("1", phrase);

        // The same DTO is reused for the update with only the content changed, so the name must
        // come back as it was.
        phrase.setCommonPhraseContent("您好, 方便聊聊吗");
        client.updateTalkCommonPhrase("1", id, phrase);
        // Phrases in the service state are keyed by their id as a string.
        JSONObject held = state().getJSONObject("phrases").getJSONObject(String.valueOf(id));
        assertEquals("问候", held.getString("commonPhraseName"));
        assertEquals("您好, 方便聊聊吗", held.getString("commonPhraseContent"));
    }
}
