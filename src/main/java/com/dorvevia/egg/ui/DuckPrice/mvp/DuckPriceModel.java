/*
 * Sends the duck price search: the parameter map goes to the area-name search request, and
 * ApiUtil.req runs that Observable for the given activity.
 */
package com.dorvevia.egg.ui.DuckPrice.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class DuckPriceModel extends BaseModel {

    /**
     * The raw Observable cast drops the response type, so the caller's T is not checked against
     * what the request returns.
     */
    public <T> void getDuckPriceList(Activity activity, ParamsMap map, ApiUtil.CallBack<T> callBack){
        ApiUtil.req(activity, (io.reactivex.Observable) NetWorkManager.getRequest().searchDuckPriceByAreaName(map), callBack);
    }
}
