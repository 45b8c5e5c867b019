/*
 * Fans one message out to every registered Callback whose getType equals the message type exactly.
 * Callbacks with a null type never receive anything. The copy-on-write list lets add and clear run
 * during a dispatch without affecting the loop in progress.
 */
package com.zalmevel.rpa.sdk.mq.core;

import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.mq.bean.CallbackListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RabbitCallbackListener implements CallbackListener {

    private final List<Callback> delegates = new CopyOnWriteArrayList<>();

    public void add(Callback dele) {
        delegates.add(dele);
    }

    @Override
    public void apply(String message, String msgId, String type) {
        // Unlike in applyException and error, a callback exception here is not caught. It stops
        // the remaining callbacks and reaches the caller.
        for (Callback callback : delegates) {
            if (null == callback.getType()) {
                continue;
            }
            if (callback.getType().equals(type)) {
                callback.apply(message, msgId, type);
            }
        }
    }

    @Override
    public void applyException(Throwable t, String msgId, String type) {
        for (Callback callback : delegates) {
            if (null == callback.getType()) {
                continue;
            }
            try {
                if (callback.getType().equals(type)) {
                    callback.applyException(t, msgId, type);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void error(String errorCode, Throwable t, String log, String msgId, String message, String type) {
        for (Callback callback : delegates) {
            if (null == callback.getType()) {
                continue;
            }
            try {
                if (callback.getType().equals(type)) {
                    callback.error(errorCode, t, log, msgId, message, type);
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void clear() {
        // Called from RabbitAccessor.closed. Afterwards no message reaches any callback until new
        // ones are added.
        this.delegates.clear();
    }
}
