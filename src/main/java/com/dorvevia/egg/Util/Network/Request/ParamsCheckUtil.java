/*
 * Chains non-empty checks on strings and stops at the first empty one: flag turns true, that
 * check's message is toasted if it is non-empty, and every later checkParams call returns at once.
 */
package com.dorvevia.egg.Util.Network.Request;

import android.text.TextUtils;

import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;

public class ParamsCheckUtil {
    public boolean flag = false;

    public ParamsCheckUtil checkParams(String str, String err) {
        if (flag) {
            return this;
        }
        if (TextUtils.isEmpty(str)) {
            flag = true;
        }
        if (flag) {
            if (!TextUtils.isEmpty(err)) {
                ToastUtils.showLong(err);
            }
        }
        return this;
    }

    /**
     * 空字符串处理
     *
     * @param text 字符串
     * @return null 时返回空字符串,否则返回原值
     */
    public static Object isNull4Str(String text) {
        return text == null ? "" : text;
    }
}
