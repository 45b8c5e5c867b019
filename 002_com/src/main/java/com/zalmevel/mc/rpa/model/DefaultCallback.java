/*
 * Adapts the SDK Callback for one subscription. Each delivered message body is forwarded with its
 * message id to RpaInvokeService.sendMessage, together with the RpaSubBean this callback was built
 * for. Handling and acknowledgement errors are only logged.
 */
package com.zalmevel.mc.rpa.model;

import com.zalmevel.mc.rpa.service.RpaInvokeService;
import com.zalmevel.rpa.sdk.mq.bean.Callback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认消息回调，用于回调执行rpa相关操作
 *
 */
public class DefaultCallback implements Callback {

    private static Logger log = LoggerFactory.getLogger(DefaultCallback.class);

    private final RpaInvokeService rpaInvokeService;

    private final RpaSubBean subBean;

    public DefaultCallback(RpaInvokeService rpaInvokeService, RpaSubBean subBean){
        this.rpaInvokeService = rpaInvokeService;
        this.subBean = subBean;
    }

    @Override
    public void apply(String body, String msgId, String type) {
        // The type argument is not used, and msgId is passed before body, the reverse of the order
        // in which apply receives them.
        rpaInvokeService.sendMessage(subBean,msgId, body);
    }

    @Override
    public void applyException(Throwable t, String msgId, String type) {
        log.error("---->>>> Rpa apply message is fail, msgId={}, error={}", msgId, t.getMessage(), t);
    }

    @Override
    public void error(String errorCode, Throwable t, String logContent, String msgId, String message, String type) {
        log.error("---->>>> Rpa basicAck message is fail, msgId={}, errorCode={}, logContent={}", msgId, errorCode, logContent, t);
    }
}
