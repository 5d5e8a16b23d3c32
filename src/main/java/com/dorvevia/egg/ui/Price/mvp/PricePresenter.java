/*
 * Builds the request parameters for the price list and passes them, with the caller's callback, to
 * the PriceModel made by createModel.
 */
package com.dorvevia.egg.ui.Price.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.ui.Price.Bean.PriceBean;

public class PricePresenter extends BasePresenter<PriceModel> {

    @Override
    protected PriceModel createModel() {
        return new PriceModel();
    }

    /**
     * Puts cid and pDate as given and m as the fixed string "1". pDate goes through unchanged, so
     * its format is whatever the caller passes.
     */
    public void getPriceList(Activity context,int cid, String pDate, ApiUtil.CallBack<PriceBean> callback) {
        ParamsMap params = new ParamsMap();

        params.put("cid", cid);
        params.put("pDate", pDate);
        params.put("m", "1");
        model.getPriceList(context,params, callback);
    }
}
