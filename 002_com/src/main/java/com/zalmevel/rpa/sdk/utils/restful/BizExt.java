/*
 * Static helpers that code run inside Biz uses to stop with an error or to guard single steps.
 * breaks and check throw RpaRuntimeException, which Biz reports with T codes. attempt and
 * attemptDebug rewrap any failure as RpaErrWrapper, which Biz reports as W. carefree logs and
 * swallows failures, and attemptDebug also logs elapsed time. Messages are built by
 * StringUtil.format from a template and args.
 */
package com.zalmevel.rpa.sdk.utils.restful;

import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;
import com.zalmevel.rpa.sdk.utils.restful.core.Callable;
import com.zalmevel.rpa.sdk.utils.restful.core.Runnable;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaErrWrapper;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaRuntimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * try catch 提出来统一管理的模块
 */
public class BizExt {
    private static final Logger logger = LoggerFactory.getLogger(BizExt.class);

    /**
     * Always throws. The generic return type lets a call sit in an expression such as return
     * breaks(...). Every breaks overload sets simple(true).
     */
    public static <T> T breaks(ResultEnums type) {
        throw new RpaRuntimeException(type).shift(1).simple(true);
    }

    public static <T> T breaks(ResultEnums type, String msg, Object ...args) {
        msg = StringUtil.format(msg, args);
        throw new RpaRuntimeException(type, msg).shift(1).simple(true);
    }

    public static <T> T breaks(String msg, Object ...args) {
        msg = StringUtil.format(msg, args);
        throw new RpaRuntimeException(ResultEnums.ERROR, msg).shift(1).simple(true);
    }

    /**
     * Same as breaks except simple(true) is not set.
     */
    public static <T> T breaksTrace(ResultEnums type, String msg, Object ...args) {
        msg = StringUtil.format(msg, args);
        throw new RpaRuntimeException(type, msg).shift(1);
    }

    public static <T> T breaksTrace(String msg, Object ...args) {
        msg = StringUtil.format(msg, args);
        throw new RpaRuntimeException(ResultEnums.ERROR, msg).shift(1);
    }

    /**
     * Always throws an ERROR-type exception with a fixed message.
     */
    public static <T> T breaksNotComplete() {
        throw new RpaRuntimeException(ResultEnums.ERROR, "未开发完毕,请稍后再试")
                .shift(1);
    }

    /**
     * Returns null when need is true, so it can also stand in an expression. The tip is formatted
     * only when the check fails.
     */
    public static <T> T check(boolean need, String tips, Object ...args) {
        if (!need) {
            tips = StringUtil.format(tips, args);
            throw new RpaRuntimeException(ResultEnums.ERROR, tips).shift(1).simple(true);
        }
        return null;
    }

    /**
     * Fails with the given type and no custom message.
     */
    public static <T> T check(boolean need, ResultEnums type) {
        if (need) return null;
        throw new RpaRuntimeException(type).shift(1).simple(true);
    }

    public static <T> T check(boolean need, ResultEnums type, String tips, Object... args) {
        if (!need) {
            tips = StringUtil.format(tips, args);
            throw new RpaRuntimeException(type, tips).shift(1).simple(true);
        }
        return null;
    }

    /**
     * Any failure, including an RpaRuntimeException from breaks or check, is rewrapped as
     * RpaErrWrapper, so Biz treats it in its W branch. The suffix is appended before formatting,
     * so placeholders in desc take args: attempt("读取{}", f, "a.txt") fails with "读取a.txt失败".
     */
    public static <T> T attempt(String desc, Callable<T> func, Object ...args) {
        try {
            return func.calc();
        } catch (Throwable e) {
            desc = StringUtil.format(desc + "失败", args);
            throw new RpaErrWrapper(desc, e).shift(1);
        }
    }

    public static void attempt(String desc, Runnable func, Object ...args) {
        try {
            func.calc();
        } catch (Throwable e) {
            desc = StringUtil.format(desc + "失败", args);
            throw new RpaErrWrapper(desc, e).shift(1);
        }
    }

    /**
     * Returns null on failure, which callers cannot tell apart from a callable that returns null.
     */
    public static <T> T carefree(String desc, Callable<T> func, Object ...args) {
        try {
            return func.calc();
        } catch (Throwable e) {
            desc = StringUtil.format(desc + "失败", args);
            logger.error(desc, e); // 打印错误后返回 null
            return null;
        }
    }

    /**
     * The failure is logged and then dropped, and execution continues normally.
     */
    public static void carefree(String desc, Runnable func, Object ...args) {
        try {
            func.calc();
        } catch (Throwable e) {
            desc = StringUtil.format(desc + "失败", args);
            logger.error(desc, e);
        }
    }

    /**
     * The random(5) tag ties together the log lines of one call. Unlike attempt, desc gets no "失败"
     * suffix.
     */
    public static <T> T attemptDebug(String desc, Callable<T> func, Object ...args) {
        T t;
        String random = StringUtil.random(5);
        desc = StringUtil.format(desc, args);
        long timeMillis = System.currentTimeMillis();
        try {
            t = func.calc();
            timeMillis = System.currentTimeMillis() - timeMillis;
            // The result is logged through a placeholder, so its string form appears in the info
            // log.
            logger.info("[{}]{}执行完成,耗时{}ms,返回值为{}", random, desc, timeMillis, t);
            return t;
        } catch (Throwable e) {
            timeMillis = System.currentTimeMillis() - timeMillis;
            // A failure is logged twice, once at info with the message and once at error with the
            // stack trace, and is then rethrown as RpaErrWrapper.
            logger.info("[{}]{}执行报错,耗时{}ms,异常为{}", random, desc, timeMillis, e.getMessage());
            logger.error("[{}]{}报错信息", random, desc, e);
            throw new RpaErrWrapper(desc, e).shift(1);
        }
    }

    public static void attemptDebug(String desc, Runnable func, Object ...args) {
        String random = StringUtil.random(5);
        desc = StringUtil.format(desc, args);
        long timeMillis = System.currentTimeMillis();
        try {
            func.calc();
            timeMillis = System.currentTimeMillis() - timeMillis;
            logger.info("[{}]{}执行完成,耗时{}ms,返回值为void", random, desc, timeMillis);
        } catch (Throwable e) {
            timeMillis = System.currentTimeMillis() - timeMillis;
            logger.info("[{}]{}执行报错,耗时{}ms,异常为{}", random, desc, timeMillis, e.getMessage());
            logger.error("[{}]{}报错信息", random, desc, e);
            throw new RpaErrWrapper(desc, e).shift(1);
        }
    }


}
