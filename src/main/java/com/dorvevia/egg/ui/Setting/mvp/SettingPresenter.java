/*
 * Presenter for settings that builds the logout parameters and forwards them to its model.
 */
package com.dorvevia.egg.ui.Setting.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class SettingPresenter extends BasePresenter<SettingModel> {
    @Override
    protected SettingModel createModel() {
        return new SettingModel();
    }

    /**
     * Puts driverId and key into a fresh ParamsMap under those exact names and passes it to the
     * model from createModel; the reply reaches the callback untyped as Object.
     */
    public void logout(Activity activity, String driverId, String key, ApiUtil.CallBack<Object> callBack) {
        ParamsMap map = new ParamsMap();
        map.put("driverId",driverId);
        map.put("key", key);
        model.logout(activity, map, callBack);
    }
}
