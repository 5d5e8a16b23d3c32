/*
 * Builds the request parameters for the duck price search from an area name and a date. It then
 * hands them to the model returned by createModel, and the result reaches the caller's callback
 * typed as DuckPriceBean.
 */
package com.dorvevia.egg.ui.DuckPrice.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.ui.DuckPrice.Bean.DuckPriceBean;

public class DuckPricePresenter extends BasePresenter<DuckPriceModel> {
    @Override
    protected DuckPriceModel createModel() {
        return new DuckPriceModel();
    }

    public void getDuckPriceList(Activity activity, String areaName, String pdate, ApiUtil.CallBack<DuckPriceBean> callBack){
        ParamsMap pm = new ParamsMap();
        // The map keys are the request's parameter names; note that the pdate argument is sent
        // under "pDate".
        pm.put("areaName", areaName);
        pm.put("pDate", pdate);
        model.getDuckPriceList(activity, pm, callBack);
    }

}
