/*
 * Manages a subscription to the RPA center's message queue through the SDK. register and start
 * both run registerAndStart. It validates the bean, and for start it first sets the remote status
 * to 1 with refreshState. It then executes a Subscribe whose DefaultCallback receives the invoke
 * service and the bean. closed checks its fields, sets the status to 0, and only then closes the
 * connection through RabbitAccessBuilder. The SDK's exceptions are rewrapped with an ErrorCode.
 */
package com.zalmevel.mc.rpa.service.impl;

import com.zalmevel.mc.rpa.exception.ErrorCode;
import com.zalmevel.mc.rpa.exception.RpaSubException;
import com.zalmevel.mc.rpa.model.DefaultCallback;
import com.zalmevel.mc.rpa.model.RpaSubBean;
import com.zalmevel.mc.rpa.service.RpaInvokeService;
import com.zalmevel.mc.rpa.service.RpaSubMessage;
import com.zalmevel.rpa.sdk.exception.RpaAuthException;
import com.zalmevel.rpa.sdk.exception.RpaConnectionException;
import com.zalmevel.rpa.sdk.exception.RpaParamException;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.mq.bean.ResponseModel;
import com.zalmevel.rpa.sdk.mq.core.RabbitAccessBuilder;
import com.zalmevel.rpa.sdk.mq.core.RabbitRequestAuth;
import com.zalmevel.rpa.sdk.mq.core.Subscribe;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * e10.rpa.message 主类
 */
public class DefaultRpaSubMessage implements RpaSubMessage {

    /**
     * This is an optional injection. Without it, every register and start call fails in
     * doValidate.
     */
    @Autowired(required = false)
    private RpaInvokeService rpaInvokeService;

    @Override
    public ResponseModel<?> register(RpaSubBean subBean, boolean isOpen) throws RpaSubException, RpaParamException {
        // With isOpen false, the subscription is made without setting the remote status to 1.
        return registerAndStart(subBean, isOpen);
    }

    @Override
    public ResponseModel<?> start(RpaSubBean subBean) throws RpaSubException, RpaParamException {
        return registerAndStart(subBean, true);
    }

    @Override
    public ResponseModel<?> closed(RpaSubBean subBean) throws RpaConnectionException {
        // Missing fields return a "502" model here instead of throwing. Unlike doValidate, this
        // check does not require tenantKey or appid.
        if (null == subBean
                || null == subBean.getAk() || subBean.getAk().isEmpty()
                || null == subBean.getSk() || subBean.getSk().isEmpty()
                || null == subBean.getServerUrl() || subBean.getServerUrl().isEmpty()
                || null == subBean.getTopic() || subBean.getTopic().isEmpty()) {
            return new ResponseModel<>("502", "缺少必填参数");
        }

        try {
            // The status is set to 0 before closing. If the remote reports failure, the connection
            // is left open and that model is returned.
            ResponseModel<?> model = refreshState(subBean.getAk(), subBean.getSk(), subBean.getServerUrl(), subBean.getTopic(), 0);
            if (!model.isSuccess()) {
                return model;
            }
        } catch (RpaSubException e) {
            // The error code and message of the RpaSubException are carried over into the
            // connection exception.
            throw new RpaConnectionException(e.getErrorCode(), e.getMessage(), e);
        }

        RabbitAccessBuilder.closed(subBean.getAk(), subBean.getSk(), subBean.getServerUrl(), subBean.getTopic());

        return new ResponseModel<>(true);
    }

    private ResponseModel<?> registerAndStart(RpaSubBean subBean, boolean isStart) throws RpaSubException, RpaParamException {
        doValidate(subBean);

        if (isStart) {
            // A failed status refresh returns its model before any Subscribe is created.
            ResponseModel<?> model = refreshState(subBean.getAk(), subBean.getSk(), subBean.getServerUrl(), subBean.getTopic(), 1);
            if (!model.isSuccess()) {
                return model;
            }
        }

        try {
            new Subscribe(subBean.getAk(), subBean.getSk(), subBean.getServerUrl(), subBean.getTopic())
                    .execute(new DefaultCallback(rpaInvokeService, subBean));
        } catch (RpaSdkException e) {
            // Each SDK exception type maps to its own ErrorCode, so callers can tell token, auth
            // and connection failures apart.
            throw new RpaSubException(ErrorCode.CODE_TOKEN_EXCEPTION, e.getMessage(), e);
        } catch (RpaAuthException e) {
            throw new RpaSubException(ErrorCode.CODE_AUTH_EXCEPTION, e.getMessage(), e);
        } catch (RpaConnectionException e) {
            throw new RpaSubException(ErrorCode.CODE_CONNECT_EXCEPTION, e.getMessage(), e);
        }

        return new ResponseModel<>(true);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. Since there is no throws
     * clause, RpaParamException has to be unchecked.
     */
    private void doValidate(RpaSubBean subBean) {
        if (null == rpaInvokeService) {
            throw new RpaParamException("Subscribe rpa center message can't find RpaInvokeService Object");
        }

        if (null == subBean) {
            throw new RpaParamException("Subscribe rpa center message lose parameter [subBean]");
        }

        if (null == subBean.getAk() || subBean.getAk().isEmpty()) {
            throw new RpaParamException("Subscribe rpa center message lose parameter [ak]");
        }

        if (null == subBean.getSk() || subBean.getSk().isEmpty()) {
            throw new RpaParamException("Subscribe rpa center message lose parameter [sk]");
        }

        if (null == subBean.getServerUrl() || subBean.getServerUrl().isEmpty()) {
            throw new RpaParamException("Subscribe rpa center message lose parameter [serverUrl]");
        }

        if (null == subBean.getTopic() || subBean.getTopic().isEmpty()) {
            throw new RpaParamException("Subscribe rpa center message lose parameter [topic]");
        }

        if (null == subBean.getTenantKey() || subBean.getTenantKey().isEmpty()) {
            throw new RpaParamException("Subscribe rpa center message lose parameter [tenantKey]");
        }

        // An empty appid is accepted only when the invoke service can look one up for each
        // message.
        if ((null == subBean.getAppid() || subBean.getAppid().isEmpty()) && !rpaInvokeService.hasInvokeAppId()) {
            throw new RpaParamException("Subscribe rpa center message lose parameter [appid]");
        }

    }

    /**
     * The state is 1 when starting and 0 when closing. RpaSdkException and RpaAuthException are
     * wrapped with the same codes that registerAndStart uses.
     */
    private ResponseModel<?> refreshState(String ak, String sk, String serverUrl, String topic, int state) throws RpaSubException {
        try {
            return new RabbitRequestAuth(ak, sk, serverUrl, topic).refreshStatus(topic, state);
        } catch (RpaSdkException e) {
            throw new RpaSubException(ErrorCode.CODE_TOKEN_EXCEPTION, e.getMessage(), e);
        } catch (RpaAuthException e) {
            throw new RpaSubException(ErrorCode.CODE_AUTH_EXCEPTION, e.getMessage(), e);
        }
    }


}
