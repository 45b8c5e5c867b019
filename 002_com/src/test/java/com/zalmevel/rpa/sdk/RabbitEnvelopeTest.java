/*
 * Feeds hand-built deliveries straight into a `RabbitConsumer` whose listener holds the resume
 * client's callbacks for a unique mark. Acknowledgements are recorded through a proxy `Channel`. A
 * body is an envelope with _type, _uuid, _times and _content, where _content holds the payload as
 * JSON text or as an object. The tests check four cases: resume_saved reaches a registered
 * listener, resume_task completes the waiting task, object content keeps its numbers, and bodies
 * without an ID or not JSON at all are still acked.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Envelope;
import com.zalmevel.rpa.sdk.impl.helper.ResumeCallbackHelper;
import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.mq.core.RabbitCallbackListener;
import com.zalmevel.rpa.sdk.mq.core.RabbitConsumer;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.Res;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import weaver.erpa.apps.entity.application.resume.dto.AccessableResumeTaskResult;
import weaver.erpa.apps.entity.application.resume.dto.ResumeMqMessage;
import weaver.erpa.apps.entity.application.resume.enums.ResumeSaveType;
import weaver.erpa.apps.entity.application.resume.enums.TaskResult;

/**
 * A delivery as the broker hands it to the SDK's consumer, with the resume client's own callbacks.
 */
class RabbitEnvelopeTest {

    private final List<Long> acks = new ArrayList<>();
    /**
     * Proxy `Channel`: `basicAck` records the delivery tag, and every other method does nothing
     * and returns null.
     */
    private final Channel channel = (Channel) Proxy.newProxyInstance(Channel.class.getClassLoader(), new Class[]{Channel.class},
            (proxy, method, args) -> {
                if (method.getName().equals("basicAck")) acks.add((Long) args[0]);
                return null;
            });
    /**
     * Key passed to `ResumeCallbackHelper`; `nanoTime` keeps it distinct between test instances.
     */
    private final String mark = "test-" + System.nanoTime();
    private final RabbitCallbackListener listener = new RabbitCallbackListener();
    private final RabbitConsumer consumer = new RabbitConsumer(channel, listener, false);

    RabbitEnvelopeTest() {
        // Adds each callback the helper gives for this mark, so deliveries reach the resume
        // client's own handling.
        for (Callback callback : ResumeCallbackHelper.getCallbacks(mark)) listener.add(callback);
    }

    private void deliver(long tag, String body) throws Exception {
        // Builds an `Envelope` with the given tag, null properties, and the body as UTF-8 bytes.
        consumer.handleDelivery("ctag", new Envelope(tag, false, "ex", "rk"), null, body.getBytes(StandardCharsets.UTF_8));
    }

    private static String envelope(String type, Object content) {
        // _content is the payload's JSON text, so the payload travels nested as a string.
        return Json.of(Res.set("_type", type).set("_uuid", "u-" + type).set("_times", "1").set("_content", Json.of(content).toString())).toString();
    }

    @Test
    void resumeSavedReachesTheListenerWithItsIds() throws Exception {
        List<ResumeMqMessage> received = new ArrayList<>();
        ResumeCallbackHelper.registerListenerEntry(mark, received::add);

        // The IDs are small JSON integers, yet the message must expose them as `Long` values.
        deliver(1, envelope("resume_saved", Res.set("type", "NEW_RESUME").set("applicantId", 11).set("resumeId", 12).set("rpaUserId", 13).set("userId", "5")));

        assertEquals(1, received.size());
        ResumeMqMessage message = received.get(0);
        assertEquals(ResumeSaveType.NEW_RESUME, message.getType());
        assertEquals(11L, message.getApplicantId());
        assertEquals(12L, message.getResumeId());
        assertEquals(13L, message.getRpaUserId());
        assertEquals("5", message.getUserId());
        // One delivery must give exactly one ack.
        assertEquals(1, acks.size());
    }

    @Test
    void taskResultsWakeTheWaitingTask() throws Exception {
        AccessableResumeTaskResult succeeding = new AccessableResumeTaskResult();
        AccessableResumeTaskResult failing = new AccessableResumeTaskResult();
        // Waiting results are registered under task IDs 42 and 43 before delivery, so the messages
        // have something to complete.
        ResumeCallbackHelper.taskCompute(mark, 42, (id, old) -> succeeding);
        ResumeCallbackHelper.taskCompute(mark, 43, (id, old) -> failing);

        deliver(1, envelope("resume_task", Res.set("taskId", 42).set("result", "SUCCEED")));
        // Task ID 43 is sent as text and must still find its task.
        deliver(2, envelope("resume_task", Res.set("taskId", "43").set("result", "FAILED").set("failReason", "no account")));

        assertEquals(TaskResult.SUCCEED, succeeding.waitResult(1000));
        assertEquals(TaskResult.FAILED, failing.waitResult(1000));
        assertEquals("no account", failing.getFailReason());
    }

    @Test
    void envelopedObjectKeepsItsNumbers() throws Exception {
        List<String> texts = new ArrayList<>();
        listener.add((Callback) (message, msgId, type) -> texts.add(message));

        // Here _content is an object, not a string. The callback receives it re-serialized with 7
        // and 2 still as integers.
        deliver(1, "{\"_type\":\"text\",\"_uuid\":\"u1\",\"_content\":{\"eventId\":7,\"receiver\":2}}");

        assertEquals(Collections.singletonList("{\"eventId\":7,\"receiver\":2}"), texts);
    }

    @Test
    void bodiesWithoutIdGoToTextAndNonObjectsAreDroppedButAllAreAcked() throws Exception {
        List<String> texts = new ArrayList<>();
        listener.add((Callback) (message, msgId, type) -> texts.add(msgId + "|" + message));

        // This body has no _uuid, so it reaches the text callback with msgId null. "not json" and
        // the array reach no callback, yet all three deliveries are acked.
        deliver(1, "{\"eventId\":\"3\",\"receiver\":\"1\"}");
        deliver(2, "not json");
        deliver(3, "[1,2]");

        assertEquals(1, texts.size());
        assertEquals("null|{\"eventId\":\"3\",\"receiver\":\"1\"}", texts.get(0));
        assertTrue(acks.containsAll(java.util.Arrays.asList(1L, 2L, 3L)));
    }
}
