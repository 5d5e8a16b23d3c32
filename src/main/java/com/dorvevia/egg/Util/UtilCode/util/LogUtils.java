/*
 * Each level method passes its arguments through join and writes the result with android.util.Log
 * at that level.
 */
package com.dorvevia.egg.Util.UtilCode.util;

import android.util.Log;

/**
 * Log helpers: the contents are joined with ", " (null prints as "null") under one tag.
 */
public class LogUtils {

    private static final String TAG = "egg";

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void i(Object... contents) {
        Log.i(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    private static String join(Object... contents) {
        // Reached when the varargs array itself is null, as in d((Object[]) null); the loop would
        // otherwise throw.
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(contents[i]);
        }
        return sb.toString();
    }
}
