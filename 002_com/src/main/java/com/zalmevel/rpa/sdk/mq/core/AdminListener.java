/*
 * Callback that receives a RabbitAccessorProxy when connection recovery starts.
 */
package com.zalmevel.rpa.sdk.mq.core;

public interface AdminListener {

    void handleRecoveryStarted(RabbitAccessBuilder.RabbitAccessorProxy proxy);

}
