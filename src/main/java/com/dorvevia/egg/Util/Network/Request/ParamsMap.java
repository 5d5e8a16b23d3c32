/*
 * Builds a request parameter map that starts with app, device and stored login fields and takes
 * further values through validating put overloads. Each overload checks its value, toasts a
 * message on failure and sets flag. Once flag is true the overridden put stores nothing, so the
 * map keeps only the values added before the first failure. The constructor resets flag after
 * filling in the base fields, and the three-argument overload forwards to the boolean one with a
 * required value.
 */
package com.dorvevia.egg.Util.Network.Request;

import android.text.TextUtils;

import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.Util.Constante.KeyConstante;
import com.dorvevia.egg.Util.UtilCode.util.AppUtils;
import com.dorvevia.egg.Util.UtilCode.util.DeviceUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParamsMap extends HashMap {
    public boolean flag = false;

    public ParamsMap() {
        //加入基本数据
        put("appPName", AppUtils.getAppPackageName());
        put("appVCode", AppUtils.getAppVersionCode() + "");
        put("appVersion", AppUtils.getAppVersionName());
        put("osVersion", DeviceUtils.getSDKVersionName());
        put("phoneModel", DeviceUtils.getModel());
        put("appSystem", "android");
        // key and userId are added only when a login record is stored, and each only when it is
        // non-empty.
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable(KeyConstante.MMKV_KEY_LOGIN_INFO, LoginInfo.class);
        if (loginInfo != null) {
            if (!TextUtils.isEmpty(loginInfo.key))
                put("key", loginInfo.key);
            if (!TextUtils.isEmpty(loginInfo.userId))
                put("userId", loginInfo.userId);
        }
        flag = false;
    }

    @Override
    public Object put(Object key, Object value) {
        if (flag)
            return null;
        return super.put(key, value);
    }

    /**
     * @param key    键
     * @param value  值
     * @param msg    提示信息
     * @param isMust 为false时值不能为空
     * @param min    最小长度
     * @param max    最大长度
     * @Description: 字符串
     */
    public void put(String key, String value, String msg, Boolean isMust, Integer min, Integer max) {
        if (flag) {
            return;
        }
        // The value is trimmed before every check, so a null value throws here and padding does
        // not count toward length: with min 6, "  12345 " becomes 12345 of length 5 and fails.
        value = value.trim();
        // Only an explicit false makes the value required; null or true lets an empty value pass,
        // though it is then not stored.
        if (isMust != null && !isMust) {
            //不允许为空时,空值校验失败
            if (TextUtils.isEmpty(value)) {
                flag = true;
            }
        }
        if (min != null) {
            if (value.length() < min) {
                flag = true;
            }
        }
        if (max != null) {
            if (value.length() > max) {
                flag = true;
            }
        }
        if (flag) {
            //验证失败
            if (TextUtils.isEmpty(msg)) {
                msg = key + "字段内容不符合规则";
            }
            ToastUtils.showLong(msg);
        } else {
            if (TextUtils.isEmpty(value)) {
                return;
            }
            this.put(key, value);
        }
    }

    /**
     * @param key    键
     * @param value  值
     * @param msg    提示信息
     * @param isMust 为false时值不能为空
     * @param min    最小值
     * @param max    最大值
     * @Description: 数字
     */
    public void put(String key, Double value, String msg, Boolean isMust, Double min, Double max) {
        if (flag) {
            return;
        }
        // isMust is unboxed here, so it must be non-null; value is unboxed by the min and max
        // checks, so a null value with a bound set throws.
        if (!isMust) {
            //不允许为空时,空值校验失败
            if (value == null) {
                flag = true;
            }
        }
        if (min != null) {
            if (value < min) {
                flag = true;
            }
        }
        if (max != null) {
            if (value > max) {
                flag = true;
            }
        }
        if (flag) {
            //验证失败
            if (TextUtils.isEmpty(msg)) {
                msg = key + "字段内容不符合规则";
            }
            ToastUtils.showLong(msg);
        } else {
            if (value == null) {
                return;
            }
            this.put(key, value);
        }
    }

    /**
     * @param key         键
     * @param str         字符串
     * @param msg         提示信息
     * @param patternCode 正则表达式
     */
    public void put(String key, String str, String msg, String patternCode) {
        // Unlike the other overloads this one does not check flag first, so after an earlier
        // failure a mismatch still toasts and a match is dropped by put; the whole string must
        // match the pattern.
        Pattern pattern = Pattern.compile(patternCode);
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            this.put(key, str);
        } else {
            if (TextUtils.isEmpty(msg)) {
                msg = key + "字段内容不符合规则";
            }
            ToastUtils.showLong(msg);
            flag = true;
        }
    }

    /**
     * @param key    键
     * @param val    值
     * @param msg    提示信息
     * @param isMust 为false时值不能为空
     */
    public void put(String key, String val, String msg, boolean isMust) {
        if (flag) {
            return;
        }
        // Here the value is neither trimmed nor length-checked, and when isMust is true an empty
        // or null value is stored as it is.
        if (!isMust) {
            if (TextUtils.isEmpty(val)) {
                flag = true;
            }
        }

        if (flag) {
            //验证失败
            if (TextUtils.isEmpty(msg)) {
                msg = key + "字段内容不符合规则";
            }
            ToastUtils.showLong(msg);
        } else {
            this.put(key, val);
        }
    }

    /**
     * @param key 键
     * @param val 值,不能为空
     * @param msg 提示信息
     */
    public void put(String key, String val, String msg) {
        // Passing false makes the value required.
        this.put(key, val, msg, false);
    }


}
