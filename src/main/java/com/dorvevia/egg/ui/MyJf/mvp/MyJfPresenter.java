/*
 * Presenter that logs a driver out. It supplies a MyJfModel to BasePresenter and forwards logout
 * requests to it.
 */
package com.dorvevia.egg.ui.MyJf.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class MyJfPresenter extends BasePresenter<MyJfModel> {

    @Override
    protected MyJfModel createModel() {
        return new MyJfModel();
    }

    public void logout (Activity ac,String driverId , String key, ApiUtil.CallBack<Object> back) {
        // The request carries exactly two entries, driverId and key, taken as given, and the
        // callback is typed to receive Object.
        ParamsMap param = new ParamsMap();
        param.put("driverId", driverId);
        param.put("key", key);
        model.logout(ac, param,back);
    }


}
