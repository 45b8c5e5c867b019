/*
 * Holds the credentials, server URL and topic of one subscription, and starts consuming by passing
 * them to RabbitAccessBuilder. The shorter execute overloads pass null for the admin listener, the
 * multi-ack flag and the prefetch count, which leaves those choices to the builder. The full
 * overload registers the given callbacks on the returned proxy and then starts it.
 */
package com.zalmevel.rpa.sdk.mq.core;

import com.zalmevel.rpa.sdk.exception.RpaAuthException;
import com.zalmevel.rpa.sdk.exception.RpaConnectionException;
import com.zalmevel.rpa.sdk.exception.RpaParamException;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.mq.bean.ThirdMsgEnum;

/**
 * Desc: 消息订阅对象
 */
public class Subscribe {

    private final String ak;
    private final String sk;
    private final String serverUrl;
    private final String topic;


    /**
     * Takes the topic from the enum constant, so the enum argument must not be null.
     */
    public Subscribe(String ak, String sk, String serverUrl, ThirdMsgEnum thirdMsgEnum) {
        this(ak, sk, serverUrl, thirdMsgEnum.getTopic());
    }

    public Subscribe(String ak, String sk, String serverUrl, String topic) {
        this.ak = ak;
        this.sk = sk;
        this.serverUrl = serverUrl;
        this.topic = topic;
    }

    public void execute(Callback... callbacks) throws RpaSdkException, RpaAuthException, RpaConnectionException, RpaParamException {
        execute(null, null, null, callbacks);
    }

    public void execute(AdminListener listener, Callback... callbacks) throws RpaSdkException, RpaAuthException, RpaConnectionException, RpaParamException {
        execute(listener, null, null, callbacks);
    }

    /**
     * Callbacks are added before start is called, so they are registered when consumption begins.
     */
    public void execute(AdminListener adminListener, Boolean multiAck, Integer prefetchCount, Callback... callbacks) throws RpaSdkException, RpaAuthException, RpaConnectionException, RpaParamException {
        RabbitAccessBuilder.getProxy(ak, sk, serverUrl, topic, multiAck, prefetchCount, adminListener)
            .add(callbacks).start();
    }

    public String getAk() {
        return ak;
    }

    public String getSk() {
        return sk;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTopic() {
        return topic;
    }
}
