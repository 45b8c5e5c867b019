package stubs.mc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.base.entity.result.WeaResult;
import com.zalmevel.common.threadPool.ThreadPoolUtil;
import com.zalmevel.mc.api.async.AsyncSystemMessageRest;
import com.zalmevel.mc.api.entity.SendMessageEntity;
import com.zalmevel.mc.api.entity.UserEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import stubs.rpa.RpaServiceStandIn;

/**
 * The host application with both configurations, against the RPA service stand-in and RabbitMQ on localhost.
 */
class HostApplicationTest {

    private static final String TOPIC = "mc_example_test";

    @Test
    void subscribedMessagesReachTheMessageCentre() throws Exception {
        Properties rpa = new Properties();
        rpa.setProperty("rpa.port", "0");
        RpaServiceStandIn service = new RpaServiceStandIn(rpa).start();
        String url = "http://localhost:" + service.getPort();
        Properties settings = new Properties();
        settings.setProperty("mc.serverUrl", url);
        settings.setProperty("mc.topic", TOPIC);
        BlockingQueue<SendMessageEntity> sent = new LinkedBlockingQueue<>();
        try (AnnotationConfigApplicationContext host = HostApplication.start(settings, new AsyncSystemMessageRest() {
            @Override
            public WeaResult<Long> sendMsg(SendMessageEntity message) {
                sent.add(message);
                return super.sendMsg(message);
            }
        })) {
            // the subscription is registered on the pool of @EnableMultipleSubRpa: wait for it
            ThreadPoolUtil.getPool("RpaMultipleSubThread", 1, 2).submit(() -> { }).get(60, TimeUnit.SECONDS);

            String run = String.valueOf(System.nanoTime());
            post(url + "/standin/message?topic=" + TOPIC, "{\"eventId\":\"8\",\"data\":{\"title\":\"refused " + run + "\"}}");
            post(url + "/standin/message?topic=" + TOPIC, "{\"eventId\":\"7\",\"receiver\":\"1,2\",\"data\":{\"title\":\"面试 " + run
                    + "\",\"content\":\"明天十点\",\"e10LinkUrl\":\"/spa/recruit?id=5\",\"e10LinkMobileUrl\":\"/mobile/recruit\"}}");

            SendMessageEntity message;
            do {  // a message left in the queue by an earlier run may come first
                message = sent.poll(30, TimeUnit.SECONDS);
                assertNotNull(message, "nothing reached the message centre");
                assertEquals(-1, message.getEntity().getName().indexOf("refused " + run));
            } while (!message.getEntity().getName().equals("面试 " + run));
            assertEquals(7, message.getEventId());
            assertEquals("1,2", message.getReceivers().stream().map(UserEntity::getEmployeeId).map(String::valueOf).collect(Collectors.joining(",")));
            assertEquals("明天十点", message.getText());
            assertEquals("/spa/recruit?id=5", message.getPcUrl());
            assertEquals("/mobile/recruit", message.getAppUrl());
        } finally {
            service.stop();
        }
    }

    /** POSTs the body to the stand-in and checks that it took it. */
    private static void post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
        }
        JSONObject envelope = JSON.parseObject(new String(answer.toByteArray(), StandardCharsets.UTF_8));
        assertEquals("0000", envelope.getString("code"), envelope.getString("msg"));
    }
}
