/*
 * Routes log calls to SLF4J when a real binding is present, and otherwise prints them to captured
 * standard output and error streams. Whether SLF4J is usable is decided once at class load, by
 * comparing the returned logger with the NOP logger. With SLF4J, a call that passes no logger uses
 * one named after the calling class, found by walking the stack. Without SLF4J, each message gets
 * a time and level prefix, and its placeholders are filled by StringUtil.format. In that case
 * error and trace also print the stack trace of a trailing Throwable argument.
 */
package com.zalmevel.rpa.sdk.utils;

import com.zalmevel.rpa.sdk.utils.reflect.ReflectUtils;
import com.zalmevel.rpa.sdk.utils.restful.Try;

import java.io.PrintStream;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.NOPLogger;

public class LogUtil {

    /**
     * True when the factory returns anything other than SLF4J's no-operation logger; the value is
     * fixed for the life of the class.
     */
    private static final boolean useLogger = LoggerFactory.getLogger(LogUtil.class) != NOPLogger.NOP_LOGGER;
    private static final Logger logger = LoggerFactory.getLogger(LogUtil.class);

    /**
     * These streams are used only when useLogger is false: debug, info and warn write to
     * fallbackLog, while error and trace write to fallbackErr.
     */
    private static PrintStream fallbackLog;
    private static PrintStream fallbackErr;

    static {
        // Reads the System.out and System.err fields by reflection at class load; the whole block
        // is run through Try.ignore.
        Try.ignore(() -> {
            setOut((PrintStream) ReflectUtils.accessStaticField(System.class, "out"));
            setErr((PrintStream) ReflectUtils.accessStaticField(System.class, "err"));
        });
    }

    /**
     * Replaces the fallback output stream; this has no effect while SLF4J is in use.
     */
    public static void setOut(PrintStream out) {
        LogUtil.fallbackLog = out;
    }

    public static void setErr(PrintStream err) {
        LogUtil.fallbackErr = err;
    }

    /**
     * Returns a logger named after the first stack frame that does not belong to LogUtil, which is
     * the class that called the public logging method. LogUtil's own logger is used only if every
     * frame is LogUtil's.
     */
    private static Logger getLogger() {
        for (StackTraceElement stackTraceElement : new Throwable().getStackTrace()) {
            if (LogUtil.class.getName().equals(stackTraceElement.getClassName())) {
                continue;
            }
            // 使用调用方类名的日志记录器
            return LoggerFactory.getLogger(stackTraceElement.getClassName());
        }
        return LogUtil.logger;
    }

    private static String getPrefix(String level) {
        return StringUtil.format("{} [{}]:", DateUtil.formatTime(new Date()), level);
    }

    public static void debug(Logger logger, String format, Object... args) {
        if (useLogger) {
            if (logger == null) {
                logger = getLogger();
            }
            logger.debug(format, args);
        } else {
            String prefix = getPrefix("DEBUG");
            String info = StringUtil.format(prefix + format, args);
            fallbackLog.println(info);
        }
    }

    public static void debug(String format, Object... args) {
        debug(null, format, args);
    }

    public static void info(Logger logger, String format, Object... args) {
        if (useLogger) {
            if (logger == null) {
                logger = getLogger();
            }
            logger.info(format, args);
        } else {
            String prefix = getPrefix("INFO");
            String info = StringUtil.format(prefix + format, args);
            fallbackLog.println(info);
        }
    }

    public static void info(String format, Object... args) {
        info(null, format, args);
    }

    public static void warn(Logger logger, String format, Object... args) {
        if (useLogger) {
            if (logger == null) {
                logger = getLogger();
            }
            logger.warn(format, args);
        } else {
            String prefix = getPrefix("WARN");
            String warn = StringUtil.format(prefix + format, args);
            fallbackLog.println(warn);
        }
    }

    public static void warn(String format, Object... args) {
        warn(null, format, args);
    }

    public static void error(Logger logger, String format, Object... args) {
        if (useLogger) {
            if (logger == null) {
                logger = getLogger();
            }
            logger.error(format, args);
        } else {
            String prefix = getPrefix("ERROR");
            String error = StringUtil.format(prefix + format, args);

            // A trailing Throwable is treated as an exception only when there are more arguments
            // than {} placeholders. For example, error("failed {}", id, ex) has one placeholder
            // and two arguments, so ex's trace is appended, and the extra argument is not inserted
            // into the text.
            int useArgs = StringUtil.formatPlace(format);
            if (args != null && args.length > useArgs) {
                Object exception = args[args.length - 1];
                if (exception instanceof Throwable) {
                    error += formatException((Throwable) exception);
                }
            }

            fallbackErr.println(error);
        }
    }

    public static void error(String format, Object... args) {
        error(null, format, args);
    }

    public static void trace(Logger logger, String format, Object... args) {
        if (useLogger) {
            if (logger == null) {
                logger = getLogger();
            }
            logger.trace(format, args);
        } else {
            String prefix = getPrefix("TRACE");
            String error = StringUtil.format(prefix + format, args);

            int useArgs = StringUtil.formatPlace(format);
            if (args != null && args.length > useArgs) {
                Object exception = args[args.length - 1];
                if (exception instanceof Throwable) {
                    error += formatException((Throwable) exception);
                }
            }

            fallbackErr.println(error);
        }
    }

    public static void trace(String format, Object... args) {
        trace(null, format, args);
    }

    private static String formatException(Throwable t) {
        return formatException0(t, new HashSet<>());
    }

    /**
     * Appends the class name, message and each stack frame, then recurses into the cause. The set
     * records throwables already printed, so a cause chain that loops back ends instead of
     * recursing forever; a null cause also ends it.
     */
    private static String formatException0(Throwable t, Set<Throwable> deLoop) {
        if (t == null || !deLoop.add(t)) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("\n").append(t.getClass().getName()).append(": ").append(t.getMessage());
        StackTraceElement[] stackTrace = t.getStackTrace();
        if (stackTrace != null) {
            for (StackTraceElement stackTraceElement : stackTrace) {
                // Printing of frames stops at the first null frame.
                if (stackTraceElement == null) {
                    break;
                }
                builder.append("\n").append("\t").append(stackTraceElement);
            }
        }
        builder.append(formatException0(t.getCause(), deLoop));
        return builder.toString();
    }
}
