/*
 * Holds one null-safe emptiness check for any CharSequence.
 */
package com.dorvevia.egg.Util.UtilCode.util;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
