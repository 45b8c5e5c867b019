package weaver.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the host platform's date helpers.
 */
public class DateUtil {

    /** "yyyy-MM-dd HH:mm:ss" now. */
    public static String getFullDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" now. */
    public static String getDateTime() {
        return getFullDate();
    }

    /** "yyyy-MM-dd" today. */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** "yyyy-MM-dd" of the date, or null for none. */
    public static String getDate(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** Days from the first "yyyy-MM-dd" date to the second; 0 when either is not a date. */
    public static int compDate(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long diff = format.parse(to).getTime() - format.parse(from).getTime();
            return (int) TimeUnit.MILLISECONDS.toDays(diff);
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }
}
