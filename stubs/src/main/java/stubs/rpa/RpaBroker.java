/*
 * Stand-in for the remote RPA service (outside service): its side of RabbitMQ. It declares one exchange per topic
 * and publishes what the service's robot would, in the envelope the SDK's RabbitConsumer reads.
 */
package stubs.rpa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.MessageProperties;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

final class RpaBroker {

    final String host;
    final int port;
    final String username;
    final String password;
    final String virtualHost;
    private Connection connection;
    private Channel channel;

    RpaBroker(String host, int port, String username, String password, String virtualHost) {
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
        this.virtualHost = virtualHost;
    }

    static String exchange(String topic) {
        return "erpa.standin." + topic;
    }

    static String queueName(String topic, String appKey) {
        return "erpa.standin." + topic + "." + appKey;
    }

    /** The SDK only declares its queue and binds it, so the exchange must exist before it subscribes. */
    synchronized void declare(String topic) throws IOException, TimeoutException {
        channel().exchangeDeclare(exchange(topic), BuiltinExchangeType.DIRECT, true);
    }

    /**
     * Publishes {"_type","_uuid","_times","_content"} to the topic's exchange; returns the _uuid. A String content
     * is written as a JSON string (the resume listeners un-quote it), an object as an object.
     */
    synchronized String publish(String topic, String routingKey, String type, Object content) throws IOException, TimeoutException {
        declare(topic);
        String uuid = UUID.randomUUID().toString().replace("-", "");
        JSONObject envelope = new JSONObject(true);
        envelope.put("_type", type);
        envelope.put("_uuid", uuid);
        envelope.put("_times", String.valueOf(System.currentTimeMillis()));
        envelope.put("_content", content);
        byte[] body = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        channel().basicPublish(exchange(topic), routingKey, MessageProperties.PERSISTENT_TEXT_PLAIN, body);
        return uuid;
    }

    private Channel channel() throws IOException, TimeoutException {
        if (channel == null || !channel.isOpen()) {
            if (connection == null || !connection.isOpen()) {
                ConnectionFactory factory = new ConnectionFactory();
                factory.setHost(host);
                factory.setPort(port);
                factory.setUsername(username);
                factory.setPassword(password);
                factory.setVirtualHost(virtualHost);
                factory.setConnectionTimeout(10000);
                connection = factory.newConnection("rpa-service-standin");
            }
            channel = connection.createChannel();
        }
        return channel;
    }

    synchronized void close() {
        try {
            if (connection != null && connection.isOpen()) {
                connection.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
    }
}
