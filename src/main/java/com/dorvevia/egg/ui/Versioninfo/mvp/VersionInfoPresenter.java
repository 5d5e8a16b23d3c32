/*
 * Supplies a new VersionInfoModel to the base presenter. demo forwards to that model with a fresh,
 * empty ParamsMap, passing the caller's activity and callback unchanged.
 */
package com.dorvevia.egg.ui.Versioninfo.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class VersionInfoPresenter
        extends BasePresenter<VersionInfoModel>
{
    @Override
    protected VersionInfoModel createModel()
    {
        return new VersionInfoModel();
    }

    public void demo(Activity activity, ApiUtil.CallBack<Object> callBack)
    {
        ParamsMap paramsMap = new ParamsMap();
        model.demo(activity, paramsMap, callBack);
    }
}
