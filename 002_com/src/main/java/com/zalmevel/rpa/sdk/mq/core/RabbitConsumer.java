/*
 * Consumes RabbitMQ deliveries: each body is decoded as UTF-8, parsed as a JSON envelope and
 * passed to a RabbitCallbackListener, then acknowledged. Malformed JSON is reported through error
 * and acked without being applied. Failures inside apply go to applyException, and the ack still
 * follows.
 */
package com.zalmevel.rpa.sdk.mq.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.mq.bean.ResponseEntity;
import com.zalmevel.rpa.sdk.utils.JSONUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class RabbitConsumer extends DefaultConsumer {

    /** Numbers in _content are kept as they were written, so a re-serialized 7 stays 7. */
    private static final Gson ENVELOPE_GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LAZILY_PARSED_NUMBER).create();

    private final RabbitCallbackListener listener;
    /**
     * Passed as basicAck's multiple flag, so true also acknowledges every earlier unacked delivery
     * on the channel.
     */
    private final boolean multiAck;

    public RabbitConsumer(Channel channel, RabbitCallbackListener listener, boolean multiAck) {
        super(channel);
        this.listener = listener;
        this.multiAck = multiAck;
    }

    @Override
    public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties, byte[] body) throws IOException {
        String content = new String(body, StandardCharsets.UTF_8);
        String msgId = null;
        String type = null;
        ResponseEntity entity = null;
        try {
            entity = ENVELOPE_GSON.fromJson(content, ResponseEntity.class);
            msgId = entity.get_uuid();
            type = entity.get_type();
        }catch (Exception e){
            // Unparseable JSON, or an empty body whose null entity throws on get_uuid, is reported
            // and then acked, so it leaves the queue without being applied.
            listener.error(Callback.error_msg_json, e, "RabbitConsumer receive msg type is unvalid", msgId, content, type);
            try {
                this.getChannel().basicAck(envelope.getDeliveryTag(), this.multiAck);
            } catch (Throwable t){
                listener.error(Callback.error_confirm_ack, t, "RabbitConsumer receive msg content is unvalid and confirm ack is error", msgId, content, type);
            }
            return ;
        }
        try {
            // With a uuid, content becomes _content converted by JSONUtils.toJsonString. Without
            // one, the raw body is passed unchanged and type is forced to text, whatever _type
            // said.
            if(null != msgId){
                content = JSONUtils.toJsonString(entity.get_content());
            } else {
                type = "text";
            }
            listener.apply(content, msgId, type);
        }catch (Throwable t) {
            try {
                // Exceptions from applyException are swallowed so that the ack below still runs.
                listener.applyException(t, msgId, type);
            }catch (Exception ignore){}
        }
        try {
            this.getChannel().basicAck(envelope.getDeliveryTag(), this.multiAck);
        } catch (IOException e) {
            listener.error(Callback.error_confirm_ack, e, "RabbitConsumer confirm ack is error", msgId, content, type);
        }
    }
}
