/*
 * Adapts the RabbitMQ client's shutdown and recovery callbacks to a single no-argument hook that
 * implementers supply. The default handleRecoveryStarted calls that hook only when recovery begins
 * after the broker closed the connection with reply code 320.
 */
package com.zalmevel.rpa.sdk.mq.core;

import com.rabbitmq.client.Recoverable;
import com.rabbitmq.client.RecoveryListener;
import com.rabbitmq.client.ShutdownListener;
import com.rabbitmq.client.ShutdownSignalException;
import com.rabbitmq.client.impl.AMQImpl;
import com.rabbitmq.client.impl.recovery.AutorecoveringConnection;

public interface RabbitClosedListener extends ShutdownListener, RecoveryListener {


    @Override
    default void handleRecovery(Recoverable recoverable) {

    }

    @Override
    default void handleRecoveryStarted(Recoverable recoverable) {
        AutorecoveringConnection connection = (AutorecoveringConnection)recoverable;
        // The connection's close reason decides whether the hook fires.
        ShutdownSignalException x = connection.getCloseReason();
        AMQImpl.Connection.Close close = getClose(x);
        if(null != close && close.getReplyCode() == 320){
            this.handleRecoveryStarted();
        }
    }

    @Override
    default void shutdownCompleted(ShutdownSignalException x) {

    }

    default AMQImpl.Connection.Close getClose(ShutdownSignalException x) {
        AMQImpl.Connection.Close close = null;
        if(null != x.getReason()){
            try {
                // Reasons that are not a connection Close, such as a channel close, fail the cast
                // and leave close null, so no hook runs.
                close = (AMQImpl.Connection.Close)x.getReason();
            }catch (Exception ignore){}
        }
        return close;
    }

    void handleRecoveryStarted();
}
