package com.selmevo.mobile.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A fixed-pattern date format that does not follow the user's locale.
 */
public class DateFormatter extends SimpleDateFormat {

    public DateFormatter(String pattern) {
        super(pattern, Locale.US);
    }
}
