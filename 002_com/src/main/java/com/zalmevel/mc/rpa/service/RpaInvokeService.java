/*
 * Sends an RPA message body for a subscription, and reports whether an appid can be looked up.
 */
package com.zalmevel.mc.rpa.service;

import com.zalmevel.mc.rpa.model.RpaSubBean;

public interface RpaInvokeService {

    public void sendMessage(RpaSubBean subBean, String body);

    public void sendMessage(RpaSubBean subBean, String msgId, String body);

    public boolean hasInvokeAppId();

}
