package com.galdeza.media.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** A count with its unit; from 10000 on it is shown in 万 with one decimal, e.g. 12345 -> "1.2万". */
    public static String getNumDiff(int num, String unit) {
        if (num < 10000) {
            return num + unit;
        }
        return String.format(Locale.getDefault(), "%.1f万", num / 10000f) + unit;
    }
}
