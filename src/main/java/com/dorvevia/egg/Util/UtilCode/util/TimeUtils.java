/*
 * Formats epoch milliseconds, or the current time, with a caller-supplied DateFormat, which fixes
 * both pattern and time zone.
 */
package com.dorvevia.egg.Util.UtilCode.util;

import java.text.DateFormat;
import java.util.Date;

public class TimeUtils {

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String getNowString(DateFormat format) {
        return millis2String(System.currentTimeMillis(), format);
    }
}
