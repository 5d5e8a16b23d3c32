/*
 * Turns a search term and a date into a request map and hands it to the model, which sends it and
 * reports a SearchBean to the callback.
 */
package com.dorvevia.egg.ui.Search.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.ui.Search.Bean.SearchBean;

public class SearchPresenter extends BasePresenter<SearchModel> {


    @Override
    protected SearchModel createModel() {
        return new SearchModel();
    }

    public void getSearchList(Activity activity,String name,String pDate, ApiUtil.CallBack<SearchBean> callBack){
        ParamsMap paramsMap=new ParamsMap();
        // The search term travels under the key k and the date under pDate.
        paramsMap.put("k",name);
        paramsMap.put("pDate",pDate);
        model.getSearchList(activity,paramsMap,callBack);
    }

}
