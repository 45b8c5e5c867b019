/*
 * Builds a small Spring context holding a recording `AsyncSystemMessageRest`,
 * `RemoteIntLoginSingleService` and `DefaultRpaInvokeService`. It feeds JSON bodies to
 * `sendMessage` and inspects what reached `sendMsg`. JUnit creates a new instance per test, so the
 * `sent` list and context start fresh each time. Expected links are built from the app ID the
 * login service returns, so the tests follow whatever value that service gives.
 */
package com.zalmevel.mc.rpa.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.intlogin.remote.RemoteIntLoginSingleService;
import com.zalmevel.mc.api.async.AsyncSystemMessageRest;
import com.zalmevel.mc.api.entity.SendMessageEntity;
import com.zalmevel.mc.api.entity.UserEntity;
import com.zalmevel.mc.rpa.model.RpaSubBean;
import com.zalmevel.mc.rpa.service.RpaInvokeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A message-centre body as the subscription hands it on, turned into the message the platform sends.
 */
class DefaultRpaInvokeServiceTest {

    /**
     * Records every message handed to `sendMsg`, in order. A refused body adds nothing, which is
     * how the refusal test detects it.
     */
    private final List<SendMessageEntity> sent = new ArrayList<>();
    private final RpaInvokeService service;
    private final String appId;

    DefaultRpaInvokeServiceTest() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        // The anonymous subclass records the message before calling `super.sendMsg`, so the normal
        // send path still runs.
        context.registerBean(AsyncSystemMessageRest.class, () -> new AsyncSystemMessageRest() {
            @Override
            public WeaResult<Long> sendMsg(SendMessageEntity message) {
                sent.add(message);
                return super.sendMsg(message);
            }
        });
        context.registerBean(RemoteIntLoginSingleService.class);
        context.registerBean(DefaultRpaInvokeService.class);
        // `refresh` creates the registered beans; calling `getBean` before it would throw.
        context.refresh();
        service = context.getBean(RpaInvokeService.class);
        // Asked with app key ak and tenant t1, the same pair that `send` puts in the `RpaSubBean`.
        appId = context.getBean(RemoteIntLoginSingleService.class).getIntLoginAppId(
                Collections.singletonMap("appKey", "ak"), "14", "t1");
    }

    private void send(String body) {
        // Every call uses app key ak, tenant t1 and message ID m1; only the body differs.
        service.sendMessage(new RpaSubBean().setAk("ak").setTenantKey("t1"), "m1", body);
    }

    @Test
    void bodyBecomesTheMessageWithReceiversTextAndLinks() {
        send("{\"eventId\":\"7\",\"receiver\":\"1,2,x\",\"data\":{\"title\":\"T\",\"content\":\"C\",\"assistInfo\":\"A\","
                + "\"e10LinkUrl\":\"/pc/view?id=5\",\"e10LinkMobileUrl\":\"/m/view\"}}");

        assertEquals(1, sent.size());
        SendMessageEntity message = sent.get(0);
        assertEquals(7, message.getEventId());
        // "1,2,x" is split on commas. The text x gives no number, so its receiver keeps a null
        // employee ID rather than being dropped: the list is 1, 2, null.
        assertEquals(Arrays.asList(1L, 2L, null), message.getReceivers().stream().map(UserEntity::getEmployeeId).collect(Collectors.toList()));
        // content and assistInfo are joined with CRLF, giving "C\r\nA".
        assertEquals("C\r\nA", message.getText());
        assertEquals("T", message.getEntity().getName());
        // The message's own pcUrl keeps the link unchanged.
        assertEquals("/pc/view?id=5", message.getPcUrl());
        // The entity's links get appId appended. It follows `&` when the link already has a query
        // (id=5) and `?` otherwise, as with /m/view.
        assertEquals("/pc/view?id=5&appId=" + appId, message.getEntity().getPcUrl());
        assertEquals("/m/view?appId=" + appId, message.getEntity().getH5Url());
    }

    @Test
    void numericEventIdAndReceiverAreSent() {
        // eventId and receiver given as JSON numbers instead of strings must be accepted as well.
        send("{\"eventId\":7,\"receiver\":2,\"data\":{\"title\":\"T\"}}");

        assertEquals(1, sent.size());
        assertEquals(7, sent.get(0).getEventId());
        assertEquals(Long.valueOf(2), sent.get(0).getReceivers().get(0).getEmployeeId());
    }

    @Test
    void bodyWithoutAKeyOrWithABadValueIsRefused() {
        for (String body : new String[]{
                "{\"eventId\":\"7\",\"data\":{\"title\":\"T\"}}",                  // no receiver
                "{\"receiver\":\"1\",\"data\":{\"title\":\"T\"}}",                 // no eventId
                "{\"eventId\":\"7\",\"receiver\":\"1\"}",                         // no data
                "{\"eventId\":\"7\",\"receiver\":\"1\",\"data\":\"T\"}",          // data not an object
                "not json"}) {
            send(body);
        }
        // Each refused body must produce no call to `sendMsg` at all.
        assertTrue(sent.isEmpty());
    }

    @Test
    void linkIsJoinedWithTheAppId() {
        // With a plain app ID, the result is the link plus appId=ab, joined by `&` or `?` as
        // above.
        assertEquals("/pc/view?id=5&appId=ab", DefaultRpaInvokeService.contractUrl("/pc/view?id=5", "ab"));
        assertEquals("/m/view?appId=ab", DefaultRpaInvokeService.contractUrl("/m/view", "ab"));
        // When the second argument is a path, the result is that path with its own query, followed
        // by the first link's query. For example, /sso?app=1 plus id=5 gives /sso?app=1&id=5, and
        // /sso plus id=5 gives /sso?id=5.
        assertEquals("/sso?app=1&id=5", DefaultRpaInvokeService.contractUrl("/pc/view?id=5", "/sso?app=1"));
        assertEquals("/sso?id=5", DefaultRpaInvokeService.contractUrl("/pc/view?id=5", "/sso"));
        // A link such as view, with no leading slash, gives null.
        assertNull(DefaultRpaInvokeService.contractUrl("view", "ab"));
    }
}
