/*
 * Base for message callbacks that stores a message type and two pluggable handlers. One handler
 * deals with failures while applying a message, the other with reported errors. The short
 * constructor supplies handlers that log the callback name, type, message id and details. Both
 * handler calls are wrapped, so any Throwable they raise is logged and never reaches the caller.
 */
package com.zalmevel.rpa.sdk.mq.helper;

import com.zalmevel.rpa.sdk.mq.bean.Callback;
import com.zalmevel.rpa.sdk.utils.LogUtil;

public abstract class AbsteactCallback implements Callback {

    private final CallbackApplyExceptionHandler applyExceptionHandler;
    private final CallbackErrorHandler errorHandler;
    private final String type;

    public AbsteactCallback(String type, CallbackApplyExceptionHandler applyExceptionHandler, CallbackErrorHandler errorHandler) {
        this.applyExceptionHandler = applyExceptionHandler;
        this.errorHandler = errorHandler;
        this.type = type;
    }

    /**
     * Here the message type becomes the type field, and callbackName appears only in the log text.
     */
    public AbsteactCallback(String callbackName, String msgType) {
        this(msgType, (t, msgId, type) -> LogUtil.error("callback({})执行失败, type={}, msgId={}", callbackName, type, msgId, t, t), (errorCode, t, log, msgId, message, type) -> LogUtil.error("callback({})异常报错, type={}, msgId={}, errorCode={}, log={}, message={}", callbackName, type, msgId, errorCode, log, message, t));
    }


    @Override
    public String getType() {
        return type;
    }

    @Override
    public void applyException(Throwable t, String msgId, String type) {
        try {
            // A null handler can only come in through the three-argument constructor, and it falls
            // back to a plain error log.
            if (applyExceptionHandler != null)
                applyExceptionHandler.handle(t, msgId, type);
            else {
                LogUtil.error("回调执行失败", t);
            }
        } catch (Throwable th) {
            LogUtil.error("回调执行失败捕获处理异常", th);
        }
    }

    @Override
    public void error(String errorCode, Throwable t, String log, String msgId, String message, String type) {
        try {
            if (errorHandler != null)
                errorHandler.handle(errorCode, t, log, msgId, message, type);
            else {
                LogUtil.error("回调异常报错", t);
            }
        } catch (Throwable th) {
            LogUtil.error("回调异常报错捕获处理异常", th);
        }
    }

}
