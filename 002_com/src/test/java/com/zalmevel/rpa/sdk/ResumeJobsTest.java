/*
 * Drives the resume client's job calls against the local RPA service that StandInTest starts for
 * each class. It covers signature checks with a wrong secret, adding, reading, editing, syncing
 * and deleting a job, a V2 job keeping its dynamic-field items through an edit, and serializing
 * the dynamic fields. All tests share one client built with the default keys and pass "1" as the
 * first argument, so they also share what the service holds.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.application.resume.common.ResumeJobStatus;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDto;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobDynamicField;
import com.zalmevel.rpa.sdk.clients.application.resume.entity.ResumeJobV2Dto;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Resume jobs through the SDK's resume client against the RPA service stand-in. */
class ResumeJobsTest extends StandInTest {

    static ERPAResumeSDKClient client;

    @BeforeAll
    static void start() throws Exception {
        client = ERPASDKClients.getResumeSDKClient(AK, SK, host);
    }

    @Test
    void availableWithTheRightKeysOnlyAndAWrongSecretFailsWithItsMessage() {
        assertTrue(client.available());
        // Same app key with a different secret, so the service rejects this client's signatures.
        ERPAResumeSDKClient wrong = ERPASDKClients.getResumeSDKClient(AK, "wrong-secret", host);
        assertFalse(wrong.available());
        // An empty job is enough, because the assertion only looks for the service's
        // signature-failure text in the exception message.
        RpaSdkException e = assertThrows(RpaSdkException.class, () -> wrong.addResumeJob("1", new ResumeJobDto()));
        assertTrue(e.getMessage().contains("签名校验失败"), e.getMessage());
    }

    @Test
    void jobIsAddedReadEditedSyncedAndDeleted() {
        ResumeJobDto job = new ResumeJobDto();
        job.setJobname("Java开发");
        job.setPlatformIds(Arrays.asList(1, 3));
        long id = client.addResumeJob("1", job);
        // Right after the add, the sync reports UNRELEASED for 3, one of the platform ids 1 and 3
        // given to the job.
        assertEquals(ResumeJobStatus.UNRELEASED, client.syncResumePlatformStatus("1", id).get(3));
        // The platform ids given at add time do not come back from getResumeJob, which reads them
        // as an empty list.
        assertEquals(Collections.emptyList(), client.getResumeJob("1", id).getPlatformIds());
        // A job added through the first API can also be read through the V2 call with the same id.
        assertEquals("Java开发", client.getResumeJobV2("1", id).getJobname());

        // The edit takes a callback that changes the job in place, not a replacement DTO.
        client.editResumeJob("1", id, (ResumeJobDto j) -> j.setJobname("高级Java开发"));
        assertEquals("高级Java开发", client.getResumeJob("1", id).getJobname());

        client.delResumeJob("1", id);
        // Reading a deleted job throws rather than returning null, and the message carries the
        // service's job-not-found text.
        RpaSdkException gone = assertThrows(RpaSdkException.class, () -> client.getResumeJob("1", id));
        assertTrue(gone.getMessage().contains("职位不存在"), gone.getMessage());
    }

    @Test
    void jobV2KeepsItsJobTypeItemsThroughAnEdit() {
        ResumeJobDynamicField fields = client.getResumeJobDynamicField();
        // Takes the first child of the first boss_type group, so the service's dynamic fields must
        // hold at least one of each.
        ResumeJobDynamicField.Item javaDev = fields.getBoss_type().get(0).getChildren().get(0);
        ResumeJobV2Dto job = new ResumeJobV2Dto();
        job.setJobname("测试");
        job.setJobType(Collections.singletonList(javaDev));
        job.setBossResident(fields.getBoss_resident().get(0));
        long id = client.addResumeJobV2("1", job);

        // Only the name changes here. The checks below show that the job-type item and resident
        // value set at add time survive the edit.
        client.editResumeJobV2("1", id, j -> j.setJobname("测试主管"));
        ResumeJobV2Dto read = client.getResumeJobV2("1", id);
        assertEquals("测试主管", read.getJobname());
        assertEquals(javaDev.getValue(), read.getJobType().get(0).getValue());
        assertEquals(fields.getBoss_resident().get(0).getLabel(), read.getBossResident().getLabel());
        // A job added through the V2 call reads back with bizVersion 2.
        assertEquals(Integer.valueOf(2), read.getBizVersion());
    }

    @Test
    void dynamicFieldsCanBeSerialized() throws Exception {
        // Passes only if writeObject does not throw, which needs every object reachable from the
        // dynamic fields to be Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(client.getResumeJobDynamicField());
    }

    @Test
    void testMainRuns() throws Exception {
        // Fails only if TestMain.main throws.
        TestMain.main();
    }
}
