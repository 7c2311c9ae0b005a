package com.selmevo.mobile.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting for lists and profiles.
 */
public class DateUtils {

    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Time only for today, date and time otherwise, in the user's format; a null date gives "".
     */
    public static String formatDate(Context context, Date date) {
        if (date == null) {
            return "";
        }
        String time = DateFormat.getTimeFormat(context).format(date);
        if (isSameDay(date, new Date())) {
            return time;
        }
        return DateFormat.getDateFormat(context).format(date) + " " + time;
    }

    /**
     * Seconds as "m:ss", or "h:mm:ss" from an hour up.
     */
    public static String formatDuration(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%d:%02d", minutes, rest);
    }

    /**
     * Parses the server's "yyyy-MM-dd HH:mm:ss".
     */
    public static Date parseDate(String date) throws ParseException {
        return parse(date, SERVER_PATTERN);
    }

    public static Date parse(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.US).parse(date);
    }
}
