/*
 * Reads the Android release string and the device model straight from Build constants.
 */
package com.dorvevia.egg.Util.UtilCode.util;

import android.os.Build;

public class DeviceUtils {

    /**
     * The Android release, e.g. "10".
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
