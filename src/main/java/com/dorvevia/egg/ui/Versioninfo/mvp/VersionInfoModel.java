/*
 * Model for the version-info screen; its one generic demo method accepts an activity, parameters
 * and a callback but does no work.
 */
package com.dorvevia.egg.ui.Versioninfo.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class VersionInfoModel
        extends BaseModel
{
    public <T> void demo(Activity activity, ParamsMap paramsMap, ApiUtil.CallBack<T> callBack)
    {
    }
}
