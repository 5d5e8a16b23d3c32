/*
 * Shared static strings for the WeChat SDK: the app id, plus the OAuth scope and state that are
 * sent with each login request.
 */
package com.dorvevia.egg.Util.wx;

public class WxConstante {
    public static String WEIXIN_KEY = "WX_APP_ID_PLACEHOLDER";
    public static String WEIXIN_SCOPE = "snsapi_userinfo";
    public static String WEIXIN_STATE = "wechat_sdk_demo_test_neng";
}
