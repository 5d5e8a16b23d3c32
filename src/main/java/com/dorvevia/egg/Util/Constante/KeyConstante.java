/*
 * Storage key strings; LoginManager saves, reads and removes the login record under this key.
 */
package com.dorvevia.egg.Util.Constante;

public interface KeyConstante {
    // 登录key
    String MMKV_KEY_LOGIN_INFO = "loginInfo";
}
