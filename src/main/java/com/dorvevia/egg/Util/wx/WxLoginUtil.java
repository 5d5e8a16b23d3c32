/*
 * Starts WeChat OAuth login through the WeChat SDK. initWx stores a Context, then creates and
 * registers an IWXAPI with the shared app id. loginWx then builds a SendAuth request from
 * WxConstante's scope and state and sends it. All state is static, so one initWx call serves every
 * later loginWx call.
 */
package com.dorvevia.egg.Util.wx;

import android.content.Context;

import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Static holder. initWx must run before loginWx, because both fields stay null until then.
 */
public class WxLoginUtil {
    public static Context mContext;
    public static IWXAPI api;

    /**
     * 初始化微信
     */
    public static void initWx(Context context) {
        mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, WxConstante.WEIXIN_KEY, true);
        api.registerApp(WxConstante.WEIXIN_KEY);
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp(WxConstante.WEIXIN_KEY);
    }

    /**
     * 微信登陆
     */
    public static void loginWx(){
        // Only mContext is null-checked, relying on initWx setting it together with api.
        if (mContext == null ){
            ToastUtils.showLong("未初始化");
            return;
        }
        // The auth request is handled by the WeChat app itself, so without it the call stops with
        // a toast.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showLong("未安装微信客户端");
            return;
        }
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = WxConstante.WEIXIN_SCOPE;
        // OAuth returns the state value with the reply, so a reply can be matched to this request.
        req.state = WxConstante.WEIXIN_STATE;
        api.sendReq(req);
    }
}
