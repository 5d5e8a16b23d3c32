/*
 * Converts dp to pixels with the system density, rounding: 10.3dp at 1.5 gives 15.
 */
package com.dorvevia.egg.Util.UtilCode.util;

import android.content.res.Resources;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
