/*
 * Holds a RabbitAccessor and implements the reply-code-320 recovery hook with an empty body.
 */
package com.zalmevel.rpa.sdk.mq.core;

public class RabbitChannelListener implements RabbitClosedListener {

    private final RabbitAccessor accessor;

    public RabbitChannelListener(RabbitAccessor accessor) {
        this.accessor = accessor;
    }

    @Override
    public void handleRecoveryStarted() {

    }
}
