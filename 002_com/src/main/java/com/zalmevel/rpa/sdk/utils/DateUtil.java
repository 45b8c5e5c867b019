/*
 * Date helpers built on java.util.Date and Calendar in the default time zone: formatting and
 * parsing, day and year boundaries, duration text and rounding to an interval. Formatters are
 * shared SimpleDateFormat instances, either the two fixed ones or one per pattern in cache, and
 * each use locks its instance. timeBegin and timeEnd fill a Calendar from the finest field up to
 * the year through setField, with calendarField and calendar giving each field's order and
 * default. dateBegin, dateEnd and the Date forms of timeBegin and timeEnd turn a Date into those
 * field values.
 */
package com.zalmevel.rpa.sdk.utils;

import com.zalmevel.rpa.sdk.utils.json.Res;
import com.zalmevel.rpa.sdk.utils.restful.exception.RpaErrWrapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil {

    /**
     * logger
     */
    private static final Logger logger = LoggerFactory.getLogger(DateUtil.class);

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final Map<String, SimpleDateFormat> cache = new ConcurrentHashMap<>();

    /**
     * Milliseconds per unit: day 86400000, hour 3600000, minute 60000, seconds 1000.
     */
    public static final long day = 24 * 60 * 60 * 1000;
    public static final long hour = day / 24;
    public static final long minute = hour / 60;
    public static final long seconds = minute / 60;

    /**
     * Midnight today moved by offset days, so -1 gives the start of yesterday; adding to
     * DAY_OF_YEAR carries across the end of a year.
     */
    public static Date getDate(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (offset != 0) {
            cal.add(Calendar.DAY_OF_YEAR, offset);
        }
        return cal.getTime();
    }

    public static String format(Date time, String format) {
        // One formatter is created per pattern and reused on later calls, one thread at a time.
        SimpleDateFormat f = cache.computeIfAbsent(format, SimpleDateFormat::new);
        // The lock serialises use of the shared formatter, since SimpleDateFormat keeps mutable
        // state while formatting or parsing.
        synchronized (f) { return f.format(time); }
    }

    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        synchronized (dateFormat) { return dateFormat.format(date); }
    }

    public static String formatTime(Date time) {
        if (time == null) {
            return null;
        }
        synchronized (timeFormat) { return timeFormat.format(time); }
    }

    /**
     * Unlike parseDate, empty input is not screened; any ParseException becomes RpaErrWrapper
     * carrying the input text.
     */
    public static Date parse(String dateString, String format) {
        SimpleDateFormat f = cache.computeIfAbsent(format, SimpleDateFormat::new);
        try {
            synchronized (f) { return f.parse(dateString); }
        } catch (ParseException e) {
            throw new RpaErrWrapper("转换日期出错(" + dateString + ")", e).shift(1);
        }
    }

    /**
     * Empty input gives null rather than an error.
     */
    public static Date parseDate(String dateString) {
        if (StringUtil.isEmpty(dateString)) {
            return null;
        }
        try {
            synchronized (dateFormat) { return dateFormat.parse(dateString); }
        } catch (ParseException e) {
            throw new RpaErrWrapper("转换日期出错(" + dateString + ")", e).shift(1);
        }
    }

    public static Date parseTime(String timeString) {
        if (StringUtil.isEmpty(timeString)) {
            return null;
        }
        try {
            synchronized (timeFormat) { return timeFormat.parse(timeString); }
        } catch (ParseException e) {
            throw new RpaErrWrapper("转换时间出错(" + timeString + ")", e).shift(1);
        }
    }

    /**
     * Splits milliseconds into units and joins only the non-zero ones: 90061001 gives
     * 1天1小时1分1秒1毫秒, 3600000 gives 1小时, and 0 gives an empty string.
     */
    public static String during(long time) {
        long days = time / (day);
        long hours = (time % (day)) / hour;
        long minutes = (time % hour) / minute;
        long seconds = (time % minute) / DateUtil.seconds;
        long milliseconds = time % DateUtil.seconds;
        return StringUtil.format("{}{}{}{}{}",
                days > 0 ? StringUtil.format("{}天", days) : "",
                hours > 0 ? StringUtil.format("{}小时", hours) : "",
                minutes > 0 ? StringUtil.format("{}分", minutes) : "",
                seconds > 0 ? StringUtil.format("{}秒", seconds) : "",
                milliseconds > 0 ? StringUtil.format("{}毫秒", milliseconds) : "");
    }

    /**
     * Index i holds the field for the (i+1)-th value passed to timeBegin or timeEnd.
     */
    private static final List<Integer> calendarField = Arrays.asList(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND);
    /**
     * Defaults for fields left out: the current year, January, day 1 and zero for the rest; the
     * loops below take their count from this map's size.
     */
    private static final Map<Integer, Function<Calendar, Integer>> calendar = Res.auto(Calendar.YEAR, (Function<Calendar, Integer>) cal->cal.get(Calendar.YEAR))
            .set(Calendar.MONTH, cal->0)
            .set(Calendar.DAY_OF_MONTH, cal->1)
            .set(Calendar.HOUR_OF_DAY, cal->0)
            .set(Calendar.MINUTE, cal->0)
            .set(Calendar.SECOND, cal->0)
            .set(Calendar.MILLISECOND, cal->0);
    /**
     * 获取时间开始时间,也可以用来在指定的时间上增加毫秒
     *
     * @param timeValues 年，月，日，时，分，秒，毫秒
     */
    public static Date timeBegin(Integer... timeValues) {
        Calendar cal = Calendar.getInstance();
        if (timeValues == null || timeValues.length == 0) {
            return getYear(0).getTime();
        }

        boolean keepValue = false;
        // Walks from milliseconds up to the year, so fields finer than the last given value are
        // defaulted first: a call with a year and month 3 zeroes the time, sets day 1, then month
        // and year, giving the first instant of March.
        for (int i = calendar.size(); i > 0; i--) {
            Integer value = timeValues.length < i ? null : timeValues[i - 1];
            int field = calendarField.get(i - 1);
            Function<Calendar, Integer> def = calendar.get(field);
            // Callers count months from 1, while Calendar counts from 0.
            if (value != null && field == Calendar.MONTH) { // 月
                value--;
            }
            keepValue = setField(cal, field, value, def, keepValue, true);
        }
        // If every value was null, no field was set, so the start of the current year is returned.
        return keepValue ? cal.getTime() : getYear(0).getTime();
    }

    public static Date dateBegin(Date ref) {
        if (ref == null) {
            return null;
        }
        // Date's getters count years from 1900 and months from 0, hence the adjustments; the
        // result is midnight of ref's day.
        return timeBegin(ref.getYear() + 1900, ref.getMonth() + 1, ref.getDate());
    }

    public static Date timeBegin(Date ref) {
        if (ref == null) {
            return null;
        }
        // Keeps ref down to the second and drops its milliseconds.
        return timeBegin(ref.getYear() + 1900, ref.getMonth() + 1, ref.getDate(), ref.getHours(), ref.getMinutes(), ref.getSeconds());
    }

    /**
     * 获取时间结束时间,也可以用来在指定的时间上增加毫秒
     *
     * @param timeValues 年，月，日，时，分，秒，毫秒
     */
    public static Date timeEnd(Integer... timeValues) {
        Calendar cal = Calendar.getInstance();
        if (timeValues == null || timeValues.length == 0) {
            return getYear(1).getTime();
        }

        boolean keepValue = false;
        boolean stopRaise = false;
        for (int i = calendar.size(); i > 0; i--) {
            Integer value = timeValues.length < i ? null : timeValues[i - 1];
            int field = calendarField.get(i - 1);
            Function<Calendar, Integer> def = calendar.get(field);
            if (value != null && field == Calendar.MONTH) { // 月
                value--;
            }
            // stopRaise starts false, so the finest given value is raised by one and every coarser
            // value is set as given, which yields the exclusive end: a year with 12 and 31 sets
            // day 32 of December, and the lenient Calendar rolls that to January 1 of the next
            // year.
            keepValue = stopRaise = setField(cal, field, value, def, keepValue, stopRaise);
        }
        // All-null input gives the start of next year.
        return keepValue ? cal.getTime() : getYear(1).getTime();
    }

    public static Date dateEnd(Date ref) {
        if (ref == null) {
            return null;
        }
        // Gives midnight at the start of the day after ref.
        return timeEnd(ref.getYear() + 1900, ref.getMonth() + 1, ref.getDate());
    }
    public static Date timeEnd(Date ref) {
        if (ref == null) {
            return null;
        }
        // Gives the start of the second after ref's second.
        return timeEnd(ref.getYear() + 1900, ref.getMonth() + 1, ref.getDate(), ref.getHours(), ref.getMinutes(), ref.getSeconds());
    }

    /**
     * 设置字段值
     * @param cal       日期对象
     * @param field     靶向字段
     * @param value     字段值
     * @param def       默认值
     * @param keepValue 是否保持当前值
     * @param stopRaise 停止进位
     * @return 是否保持了值
     */
    private static boolean setField(Calendar cal, int field, Integer value, Function<Calendar, Integer> def, boolean keepValue, boolean stopRaise) {
        // A missing field takes its default only while no finer field has been given; after that
        // it keeps what the Calendar already holds, which starts out as the current time.
        if (value != null) {
            cal.set(field, value + (stopRaise ? 0 : 1));
            return true;
        }
        if (!keepValue) {
            cal.set(field, def.apply(cal));
        }
        return keepValue;
    }


    /**
     * clear() zeroes every field before the date is set, so the result is midnight on January 1 of
     * the current year plus next.
     */
    public static Calendar getYear(int next) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        cal.clear();
        cal.set(year + next, 0, 1);
        return cal;
    }

    /**
     * 对齐时间
     * @param src 源时间
     * @param interval 时间间隔(毫秒)
     * @return        目标时间
     */
    public static Date alignTime(Date src, long interval) {
        // Rounds to the nearest multiple of interval, with exact halves going down because the
        // comparison is strict: with interval 60000, 90000 gives 60000 and 90001 gives 120000.
        long time = (src.getTime() / interval + Boolean.compare(src.getTime() % interval > interval / 2d, false)) * interval;
        return new Date(time);
    }
}
