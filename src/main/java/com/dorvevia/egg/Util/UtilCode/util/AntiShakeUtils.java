/*
 * Filters repeated clicks by storing each view's last accepted click time in a view tag.
 */
package com.dorvevia.egg.Util.UtilCode.util;

import android.view.View;

public final class AntiShakeUtils {

    private AntiShakeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static final int TAG_KEY = 0x7EFFFFFF;
    private static final long DEFAULT_DURATION = 200L;

    public static boolean isValid(View view) {
        return isValid(view, DEFAULT_DURATION);
    }

    /**
     * Accepts a click when no Long tag exists or more than duration ms have passed. With 200 ms,
     * clicks at 1000 and 1150 give true then false, and the rejected click does not reset the
     * timer.
     */
    public static boolean isValid(View v, long duration) {
        long nowTime = System.currentTimeMillis();
        Object tag = v.getTag(TAG_KEY);
        if (!(tag instanceof Long)) {
            v.setTag(TAG_KEY, nowTime);
            return true;
        }

        long lastTime = (long) tag;
        if (nowTime - lastTime <= duration) {
            //重复点击了
            return false;
        } else {
            v.setTag(TAG_KEY, nowTime);
            return true;
        }
    }
}
