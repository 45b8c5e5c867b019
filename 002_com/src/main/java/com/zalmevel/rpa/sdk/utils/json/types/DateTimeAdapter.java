/*
 * Gson adapter that writes a Date through DateUtil.formatTime and reads it back from JSON null, a
 * date string or epoch milliseconds. Strings are dispatched by their characters: text with a dash
 * is parsed against the SimpleDateFormat fields, and text without a dash is read as a millisecond
 * count. Input that cannot be parsed yields null rather than an exception. Each parse locks the
 * formatter it uses, because SimpleDateFormat keeps mutable parsing state that concurrent reads
 * through one adapter instance would otherwise share.
 */
package com.zalmevel.rpa.sdk.utils.json.types;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zalmevel.rpa.sdk.utils.DateUtil;
import com.zalmevel.rpa.sdk.utils.StringUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*******************************************************************************
 * <p>时间类型数据处理适配器</p>
 *
 *******************************************************************************/
public class DateTimeAdapter<T> extends TypeAdapter<T> {

    /* ************************* 显示处理 ************************* */

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        // 如果为空值，则输出 null
        if (value == null) {
            out.nullValue();
        }
        // 如果数据存在，则输出指定格式的时间
        else { out.value(DateUtil.formatTime((Date) value)); }
    }

    /* ************************* 读取处理 ************************* */

    SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Patterns are tried from most to least precise: a value with hours and minutes but no seconds
     * fails the first pattern and is taken by timeNoSeconds.
     */
    SimpleDateFormat timeNoSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");

    @SuppressWarnings("unchecked")
    @Override
    public T read(JsonReader in) throws IOException {
        final JsonToken token = in.peek();
        // 空值
        if (token.equals(JsonToken.NULL)) {
            in.nextNull();
            return null;
        } else if (token.equals(JsonToken.STRING)) {
            String value = in.nextString();
            if (StringUtil.isBlank(value)) { return null; }
            // Trimming comes after the blank check, so padded text still reaches the pattern
            // matching without its surrounding spaces.
            value = value.trim();
            // 含 T 的字符串时间格式不处理
            if (value.contains("T")) { return null; }
            // 字符串时间格式
            if (value.contains("-")) {
                // 存在时间类型
                if (value.contains(":")) {
                    // A value with a colon tries full seconds precision first. If both time
                    // patterns fail, control leaves this branch and reaches the final return of
                    // null.
                    try {
                        synchronized (time) { return (T) time.parse(value); }
                    } catch (Exception e) {
                        try {
                            synchronized (timeNoSeconds) { return (T) timeNoSeconds.parse(value); }
                        } catch (Exception ignore) {
                        }
                    }
                    // 仅日期类型
                } else {
                    try {
                        // Text with a dash and no colon is read as a calendar date at midnight in
                        // the JVM's default time zone.
                        synchronized (date) { return (T) date.parse(value); }
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
            // 毫秒数格式
            else {
                try {
                    // Dash-free strings are treated as epoch milliseconds, so "0" gives the epoch
                    // start. Non-numeric text such as "abc" falls through to the final null.
                    return (T) new Date(Long.parseLong(value));
                } catch (Exception ignore) {
                }
            }
        }
        // 毫秒数
        else if (token.equals(JsonToken.NUMBER)) {
            // A numeric token is read as a long millisecond count, and a fractional number such as
            // 1.5 makes nextLong throw rather than return null.
            return (T) new Date(in.nextLong());
        }

        return null;
    }

}
