/*
 * Sends the settings logout request: it takes the logout call from the shared request service and
 * hands it, with the caller's callback, to the common ApiUtil.req helper.
 */
package com.dorvevia.egg.ui.Setting.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class SettingModel extends BaseModel {

    public <T> void logout(Activity activity, ParamsMap params, ApiUtil.CallBack<T> callBack){
        ApiUtil.req(activity, (io.reactivex.Observable) NetWorkManager.getRequest().getOperatorsLogout(params), callBack);
    }

}
