/*
 * Persists the logged-in user's LoginInfo in the default MMKV store under one key and derives
 * login state from it. saveLoginInfo writes the record, logout removes it, and getLoginInfo reads
 * it back. isLogin treats a non-empty userId as logged in. One lazily created instance serves all
 * calls.
 */
package com.dorvevia.egg.Util.BaseLogin;

import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.Util.Constante.KeyConstante;
import com.dorvevia.egg.Util.UtilCode.util.StringUtils;
import com.tencent.mmkv.MMKV;

public class LoginManager {
    private static LoginManager instance;

    public static LoginManager getInstance(){

        // The lock is taken on every call, so only one instance is created even when threads race
        // on first use.
        synchronized(LoginManager.class){
            if (instance == null){
                instance = new LoginManager();
            }
            return instance;
        }
    }

    /**
     * 存储用户信息到本地
     */
    public void saveLoginInfo(LoginInfo userMsg) {
        MMKV.defaultMMKV().encode(KeyConstante.MMKV_KEY_LOGIN_INFO, userMsg);
    }

    public void logout() {
        MMKV.defaultMMKV().removeValueForKey(KeyConstante.MMKV_KEY_LOGIN_INFO);
    }

    /**
     * 获得用户信息
     */
    public LoginInfo getLoginInfo() {
        LoginInfo userMsg = MMKV.defaultMMKV().decodeParcelable(KeyConstante.MMKV_KEY_LOGIN_INFO, LoginInfo.class);
        if (userMsg == null) {
            // Callers never receive null; after logout they get a blank LoginInfo, whose empty
            // userId makes isLogin false.
            userMsg = new LoginInfo();
        }
        return userMsg;
    }

    /**
     * 是否登录了
     */
    public boolean isLogin() {
        // Each getLoginInfo call decodes from MMKV again, so this check reads the store twice.
        return (getLoginInfo() != null && (!StringUtils.isEmpty(getLoginInfo().userId)));
    }

    /**
     * 是否未登录
     */
    public boolean isUnLogin() {
        return !isLogin();
    }
}
