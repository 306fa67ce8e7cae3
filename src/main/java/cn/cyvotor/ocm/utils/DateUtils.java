/*
 * Reformats a full timestamp string to month-day only. A new formatter pair is built on each call,
 * so nothing is shared between threads. Input that does not match the pattern throws
 * ParseException to the caller.
 */
package cn.cyvotor.ocm.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    //新闻发布时间 "yyyy-MM-dd HH:mm:ss" -> "MM-dd"
    public static String formatNewsTime(String time) throws ParseException {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("MM-dd", Locale.US);
        return out.format(in.parse(time));
    }
}
