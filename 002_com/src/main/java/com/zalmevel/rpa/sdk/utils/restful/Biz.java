/*
 * Runs a caller-supplied callback and turns its result, or any error it throws, into a ResData
 * response. Each failure is logged under a generated error code. The process, wrap and download
 * families share the same three-way catch: RpaErrWrapper is tagged W, RpaRuntimeException is
 * tagged T, and any other Throwable is tagged U. Each tag is followed by errorCodePrefix and
 * StringUtil.random(8). The same code appears in the log line and in the detail text returned to
 * the client, so the two can be matched. Overloads without a Logger look up one for the calling
 * class from the stack trace.
 */
package com.zalmevel.rpa.sdk.utils.restful;

import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;
import com.zalmevel.rpa.sdk.utils.restful.core.Callable;
import com.zalmevel.rpa.sdk.utils.restful.core.CaptureLambda;
import com.zalmevel.rpa.sdk.utils.restful.core.ResSupplier;
import com.zalmevel.rpa.sdk.utils.restful.core.Runnable;
import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaErrWrapper;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaRuntimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 统一处理异常包装, 记录日志
 */
public final class Biz {
    private static final Logger LOGGER = LoggerFactory.getLogger(Biz.class);
    /**
     * Default description for overloads that take none, so their failure message becomes DESC plus
     * "失败".
     */
    private static final String DESC = "业务";

    /**
     * Static and mutable, so one value is shared by every call on every thread. It is put before
     * the random part of each error code: a prefix "A" gives codes such as W, then "A", then the
     * random part.
     */
    public static String errorCodePrefix = ""; // 错误码前缀

    // 取调用方所在类的日志对象
    private static Logger getLogger(int layer) {
        // Index 0 of a fresh stack trace is this method and index 1 is its direct caller, so layer
        // + 1 skips this frame. The public overloads pass 1 to reach the class that called them.
        // Routing the call through one more helper method would shift the frame and pick the wrong
        // logger.
        StackTraceElement[] stackTrace = new Exception().getStackTrace();
        String className = stackTrace[layer + 1].getClassName();
        return LoggerFactory.getLogger(className);
    }

    /**
     * detail decides two things: whether the CaptureLambda dump is logged, and whether the client
     * gets the wrapped error message or only a generic contact-admin text carrying the error code.
     */
    public static <T> ResData<T> process(Logger logger, String desc, boolean detail, final Callable<T> callback) {
        try {
            T object = callback.calc();
            // A null result counts as success with no data.
            if (object == null) {
                return ResData.buildSucceed(null);
            }
            // A callback that already returns a ResData has its code, msg, detail and data copied
            // into a new ResData<T> rather than nested as data. The cast of the data to T is
            // unchecked.
            if (object instanceof ResData) {
                ResData<?> resData = (ResData<?>) object;
                return new ResData<T>()
                        .setCode(resData.getCode())
                        .setMsg(resData.getMsg())
                        .setDetail(resData.getDetail())
                        .setData((T) resData.getData());
            }
            return ResData.buildSucceed(object);
        } catch (RpaErrWrapper e) {
            String uuid = errorCodePrefix + StringUtil.random(8);
            // The runtime capture is logged when the exception asks for it or detail is on. In
            // both calls e is the argument left after the placeholders, so SLF4J prints its stack
            // trace.
            if (e.isCapture() || detail) {
                logger.error("[W{}]: {}报错\nruntime:{}", uuid, desc, new CaptureLambda(callback), e);
            } else {
                logger.error("[W{}]: {}报错", uuid, desc, e);
            }
            // A simple error builds its own response from desc and the code. Otherwise only the
            // exception's code is kept, and msg and detail are rebuilt here.
            if (e.simple()) { // 无需输出堆栈
                return e.toResData(desc, "W" + uuid);
            } else return new ResData<T>()
                    .setCode(e.toResData().getCode())
                    .setMsg(desc + "失败")
                    .setDetail(detail ? (new RpaErrWrapper(StringUtil.format("{}[W{}]",desc,uuid),e).getMessage()) :
                            "请联系管理员查看错误日志, 错误码: W" + uuid);
        } catch (RpaRuntimeException e) {
            String uuid = errorCodePrefix + StringUtil.random(8);
            // Only the message is logged for T errors, with no stack trace, because e itself is
            // never passed as the trailing argument.
            if (detail) {
                logger.error("[T{}]: {}提前结束, 因为: {}\nruntime:{}", uuid, desc, e.getMessage(), new CaptureLambda(callback));
            } else {
                logger.error("[T{}]: {}提前结束, 因为: {}", uuid, desc, e.getMessage());
            }
            ResData<?> resData = e.toResData(desc, "T" + uuid);
            // The response code is always BUSSINESS_ERROR whatever code the exception carries.
            // Only msg is taken from e.toResData.
            return new ResData<T>()
                    .setEnum(ResultEnums.BUSSINESS_ERROR)
                    .setMsg(resData.getMsg())
                    .setDetail(detail ? (new RpaErrWrapper(StringUtil.format("{}[T{}]",desc,uuid),e).getMessage()) :
                            "请联系管理员查看错误日志, 错误码: T" + uuid);
        } catch (Throwable e) { // Unhandled
            String uuid = errorCodePrefix + StringUtil.random(8);
            // Unhandled errors always log the capture and the stack trace, whatever the detail
            // flag says.
            logger.error("[U{}]: {}报错未捕获\nruntime:{}", uuid, desc, new CaptureLambda(callback), e);
            return new ResData<T>()
                    .setEnum(ResultEnums.BUSSINESS_ERROR)
                    .setMsg(desc + "失败")
                    .setDetail(detail ? (new RpaErrWrapper(StringUtil.format("{}[U{}]",desc,uuid),e).getMessage()) :
                            "请联系管理员查看错误日志, 错误码: U" + uuid);
        }
    }
    public static <T> ResData<T> process(Logger logger, String desc, final Callable<T> callback) {
        return process(logger, desc, false, callback);
    }
    public static <T> ResData<T> process(String desc, final Callable<T> callback) {
        // getLogger(1) is evaluated in this overload's own frame, so frame 2 is the class that
        // called process.
        return process(getLogger(1), desc, false, callback);
    }
    public static <T> ResData<T> process(String desc, boolean detail, final Callable<T> callback) {
        return process(getLogger(1), desc, detail, callback);
    }
    public static <T> ResData<T> process(final Callable<T> callback) {
        return process(getLogger(1), DESC, false, callback);
    }
    public static ResData<Void> process(final Runnable callback) {
        // The Runnable is adapted into a Callable returning null, so a successful run yields a
        // success ResData with null data.
        return process(getLogger(1), DESC, false, () -> {
            callback.calc(); return null;
        });
    }
    public static ResData<Void> process(String desc, final Runnable callback) {
        return process(getLogger(1), desc, false, () -> {
            callback.calc(); return null;
        });
    }

    public static ResData<Void> process(String desc, boolean detail, final Runnable callback) {
        return process(getLogger(1), desc, detail, () -> {
            callback.calc(); return null;
        });
    }

    /**
     * T is free here, but the data is always null because the adapted callback returns null.
     */
    public static <T> ResData<T> process(Logger logger, String desc, final Runnable callback) {
        return process(logger, desc, false, () -> {
            callback.calc(); return null;
        });
    }

    // ========================================================================================
    public static <T> ResData<T> wrap(Logger logger, String desc, final ResSupplier<T> callback) {
        // Unlike process, the callback builds its own ResData, which is returned unchanged. A null
        // result still becomes an empty success.
        try {
            ResData<T> res = callback.get();
            if (res != null) {
                return res;
            }
            return ResData.buildSucceed(null);
        } catch (RpaErrWrapper e) {
            String uuid = errorCodePrefix + StringUtil.random(8);
            logger.error("[W{}]: {}报错", uuid, desc, e);
            // There is no detail flag, so W errors always get the generic detail text with the
            // code.
            return new ResData<T>()
                    .setCode(e.toResData().getCode())
                    .setMsg(desc + "失败")
                    .setDetail("请联系管理员查看错误日志, 错误码: W" + uuid);
        } catch (RpaRuntimeException e) {
            String uuid = errorCodePrefix + StringUtil.random(8);
            logger.error("[T{}]: {}提前结束, 因为: {}", uuid, desc, e.getMessage());
            // T errors return the exception's own response with its own code, whereas process
            // forces BUSSINESS_ERROR.
            return e.toResData(desc, "T" + uuid);
        } catch (Throwable e) { // Unhandled
            String uuid = errorCodePrefix + StringUtil.random(8);
            logger.error("[U{}]: {}报错未捕获\nruntime:{}", uuid, desc, new CaptureLambda(callback), e);
            return new ResData<T>()
                    .setEnum(ResultEnums.BUSSINESS_ERROR)
                    .setMsg(desc + "失败")
                    .setDetail("请联系管理员查看错误日志, 错误码: U" + uuid);
        }
    }
    public static <T> ResData<T> wrap(final ResSupplier<T> callback) {
        return wrap(getLogger(1), DESC, callback);
    }

    public static <T> ResData<T> wrap(String desc, final ResSupplier<T> callback) {
        return wrap(getLogger(1), desc, callback);
    }

    // ========================================================================================
    public static ResData<Void> download(Logger logger, String desc, final Runnable callback) {
        // Success returns null rather than a ResData, so callers receive a response object only
        // when the callback failed. The error branches match wrap.
        try {
            callback.calc();
            return null;
        } catch (RpaErrWrapper e) {
            String uuid = errorCodePrefix + StringUtil.random(8);
            logger.error("[W{}]: {}报错", uuid, desc, e);
            return new ResData<Void>()
                    .setCode(e.toResData().getCode())
                    .setMsg(desc + "失败")
                    .setDetail("请联系管理员查看错误日志, 错误码: W" + uuid);
        } catch (RpaRuntimeException e) {
            String uuid = errorCodePrefix + StringUtil.random(8);
            logger.error("[T{}]: {}提前结束, 因为: {}", uuid, desc, e.getMessage());
            return e.toResData(desc, "T" + uuid);
        } catch (Throwable e) { // Unhandled
            String uuid = errorCodePrefix + StringUtil.random(8);
            logger.error("[U{}]: {}报错未捕获\nruntime:{}", uuid, desc, new CaptureLambda(callback), e);
            return new ResData<Void>()
                    .setEnum(ResultEnums.BUSSINESS_ERROR)
                    .setMsg(desc + "失败")
                    .setDetail("请联系管理员查看错误日志, 错误码: U" + uuid);
        }
    }

    public static ResData<Void> download(String desc, final Runnable callback) {
        return download(getLogger(1), desc, callback);
    }

    public static ResData<Void> download(final Runnable callback) {
        return download(getLogger(1), DESC, callback);
    }

}
