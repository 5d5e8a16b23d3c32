package com.dorvevia.egg.Base;

import android.text.TextUtils;

import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.Util.Constante.KeyConstante;
import com.dorvevia.egg.Util.UtilCode.util.AppUtils;
import com.dorvevia.egg.Util.UtilCode.util.DeviceUtils;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

/**
 * Base of request beans sent whole as a body. It carries the same base keys that ParamsMap puts
 * in its constructor, so a bean request travels with the token too.
 */
public class ReqBaseBean implements Serializable {
    public String appPName;
    public String appVCode;
    public String appVersion;
    public String osVersion;
    public String phoneModel;
    public String appSystem;
    public String key;
    public String userId;

    public ReqBaseBean() {
        appPName = AppUtils.getAppPackageName();
        appVCode = AppUtils.getAppVersionCode() + "";
        appVersion = AppUtils.getAppVersionName();
        osVersion = DeviceUtils.getSDKVersionName();
        phoneModel = DeviceUtils.getModel();
        appSystem = "android";
        // Login key and userId are set only when stored and non-empty, as in ParamsMap.
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable(KeyConstante.MMKV_KEY_LOGIN_INFO, LoginInfo.class);
        if (loginInfo != null) {
            if (!TextUtils.isEmpty(loginInfo.key))
                key = loginInfo.key;
            if (!TextUtils.isEmpty(loginInfo.userId))
                userId = loginInfo.userId;
        }
    }
}
