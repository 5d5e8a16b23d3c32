/*
 * Sends the search request with the caller's parameters through ApiUtil.req, which reports to the
 * given callback; nothing checks that T matches the response.
 */
package com.dorvevia.egg.ui.Search.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class SearchModel extends BaseModel {

    public <T>void getSearchList(Activity activity, ParamsMap paramsMap, ApiUtil.CallBack<T> callBack) {
        ApiUtil.req(activity, (io.reactivex.Observable) NetWorkManager.getRequest().searchByAreaName(paramsMap), callBack);
    }

}
