/*
 * Sends the logout request. It builds the operators-logout call from the caller's parameters and
 * runs it through ApiUtil.req with the given activity and callback.
 */
package com.dorvevia.egg.ui.MyJf.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class MyJfModel extends BaseModel {

    //退出登录
    public <T> void logout (Activity activity, ParamsMap param,ApiUtil.CallBack<T> callback) {
        // The raw Observable cast means the callback's type T is not checked against the response
        // at compile time.
        ApiUtil.req(activity, (io.reactivex.Observable) NetWorkManager.getRequest().getOperatorsLogout(param), callback);
    }

}
