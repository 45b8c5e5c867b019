/*
 * `start` builds a single client for the class, registers `saved::add` as its resume-saved
 * listener and starts it before any test, so both tests share one queue and one subscription. The
 * first test posts a resume with an attached file to the host's resume endpoint and waits for the
 * matching message. It then downloads the file and requests the contact. The second test takes a
 * job through release, refresh and close, and a talk through start, waiting on each task's result.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import cn.hutool.core.io.IoUtil;
import cn.hutool.http.HttpUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.application.resume.common.ResumeJobStatus;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobV2Dto;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeTalkDto;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import weaver.erpa.apps.entity.application.resume.dto.ResumeMqMessage;
import weaver.erpa.apps.entity.application.resume.enums.TaskResult;

/**
 * The resume client started with a listener: saved resumes and task results come over the running RabbitMQ broker
 * from the RPA service stand-in. The only class here that starts the resume client (one subscription per app key).
 */
class MqEventsTest extends StandInTest {

    static ERPAResumeSDKClient client;
    /**
     * Unbounded queue filled by the listener. Tests poll it with a timeout, so a missing message
     * fails the test instead of hanging it.
     */
    static final BlockingQueue<ResumeMqMessage> saved = new LinkedBlockingQueue<>();

    @BeforeAll
    static void start() throws Exception {
        client = ERPASDKClients.getResumeSDKClient(AK, SK, host);
        client.addResumeSavedListener(saved::add);
        // The listener is added before `start`, so it is registered when deliveries begin.
        client.start();
    }

    @Test
    void savedResumeReachesTheListenerWithItsDetailsAndItsFileDownloads() throws Exception {
        byte[] file = "简历正文 Zhang San".getBytes(StandardCharsets.UTF_8);
        // `nanoTime` makes the name unique per run, so messages for other resumes are skipped by
        // the loop below.
        String name = "Zhang San " + System.nanoTime();
        JSONObject resume = new JSONObject().fluentPut("name", name).fluentPut("phone", "13800000000").fluentPut("email", "zs@example.com");
        // The reply's data carries the applicantId and fileId that the received message must
        // match.
        JSONObject sent = JSON.parseObject(HttpUtil.post(host + "/standin/resume", new JSONObject().fluentPut("type", "NEW_RESUME")
                .fluentPut("userId", "5").fluentPut("resume", resume).fluentPut("file", new JSONObject()
                        .fluentPut("name", "resume zs.txt").fluentPut("base64", Base64.getEncoder().encodeToString(file))).toJSONString()))
                .getJSONObject("data");

        ResumeMqMessage message;
        // Skips messages without details or for other names. Each poll waits up to 10 seconds, and
        // a null result fails the test.
        do {
            message = saved.poll(10, TimeUnit.SECONDS);
            assertNotNull(message, "no resume_saved message");
        } while (message.getResumeInfoDto() == null || !name.equals(message.getResumeInfoDto().getName()));
        assertEquals(sent.getLong("applicantId"), message.getApplicantId());
        assertEquals("13800000000", message.getResumeInfoDto().getPhone());
        assertEquals(sent.getLong("fileId"), message.getResumeInfoDto().getResumeFileId());

        // The callback receives the file name and a stream. Both must match what was posted.
        client.downloadResumeFile(message.getResumeInfoDto().getResumeFileId(), (fileName, stream) -> {
            assertEquals("resume zs.txt", fileName);
            assertArrayEquals(file, IoUtil.readBytes(stream));
        });
        // Only checks that the contact request completes without throwing.
        client.fetchEmailResumeContact("5", Collections.singletonList(message.getApplicantId()));
    }

    @Test
    void taskResultsReachTheWaitingCalls() throws Exception {
        ResumeJobV2Dto job = new ResumeJobV2Dto();
        job.setJobname("运维");
        job.setJobType(Collections.emptyList());
        // Platform 2 is used throughout, and the status map read below is keyed by platform.
        job.setPlatformList(Collections.singletonList(2));
        long id = client.addResumeJobV2("1", job);

        // `waitResult` blocks with a limit of 10000 until the resume_task result for this release
        // arrives.
        assertEquals(TaskResult.SUCCEED, client.releaseResumeJob("1", id, 2).waitResult(10000));
        // After release, platform 2 must read RELEASED; after close, it must read UNRELEASED
        // again.
        assertEquals(ResumeJobStatus.RELEASED, client.syncResumePlatformStatus("1", id).get(2));
        assertEquals(Collections.singletonList(2), client.getResumeJobV2("1", id).getPlatformList());
        assertEquals(TaskResult.SUCCEED, client.refreshResumeJob("1", id, Collections.singletonList(2)).waitResult(10000));
        assertEquals(TaskResult.SUCCEED, client.closeResumeJob("1", id).waitResult(10000));
        assertEquals(ResumeJobStatus.UNRELEASED, client.syncResumePlatformStatus("1", id).get(2));

        // An empty `ResumeTalkDto` is enough for the service to create a talk.
        long talk = client.addResumeTalk("1", new ResumeTalkDto());
        assertEquals(TaskResult.SUCCEED, client.startResumeTalk("1", talk).waitResult(10000));
    }
}
