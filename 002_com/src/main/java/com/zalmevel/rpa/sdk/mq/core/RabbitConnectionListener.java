/*
 * Reacts to the start of a connection recovery by tearing down the accessor's messaging resources
 * and then handing control to the admin listener. Channel, proxy and connection are closed in that
 * order. Each close has its own try block, so a failure in one step is only logged and never stops
 * the later steps or the listener notification.
 */
package com.zalmevel.rpa.sdk.mq.core;

import com.zalmevel.rpa.sdk.utils.LogUtil;

public class RabbitConnectionListener implements RabbitClosedListener {

    private final RabbitAccessor accessor;

    public RabbitConnectionListener(RabbitAccessor accessor) {
        this.accessor = accessor;
    }

    @Override
    public void handleRecoveryStarted() {
        try {
            accessor.closeChannel();
            LogUtil.info("Channel shutdownCompleted");
        } catch (Exception e) {
            LogUtil.error("Channel shutdown is error");
        }
        try {
            accessor.getProxy().close();
            LogUtil.info("Connection shutdownCompleted 0");
        } catch (Exception e) {
            LogUtil.error("Connection shutdown is error 0");
        }
        try {
            accessor.closeConnection();
            LogUtil.info("Connection shutdownCompleted 1");
        } catch (Exception e) {
            LogUtil.error("Connection shutdown is error 1");
        }
        // Runs last, after every close attempt, and passes the admin listener the same proxy that
        // was just closed.
        try {
            LogUtil.info("Connection handle recovery is prepared ");
            accessor.getAdminListener().handleRecoveryStarted(accessor.getProxy());
            LogUtil.info("Connection handle recovery is Started");
        } catch (Exception e) {
            LogUtil.error("Connection handle recovery is error");
        }
    }
}
