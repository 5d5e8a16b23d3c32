/*
 * Requests prices by area through NetWorkManager and hands the observable, the Activity and the
 * caller's callback to ApiUtil.req.
 */
package com.dorvevia.egg.ui.Price.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class PriceModel extends BaseModel {
    public <T> void getPriceList(Activity context, ParamsMap params, ApiUtil.CallBack<T> callback) {
        // The raw Observable cast drops the response type, so nothing checks that the callback's T
        // matches what is returned.
        ApiUtil.req(context, (io.reactivex.Observable) NetWorkManager.getRequest().getPriceWithArea(params), callback);
    }
}
