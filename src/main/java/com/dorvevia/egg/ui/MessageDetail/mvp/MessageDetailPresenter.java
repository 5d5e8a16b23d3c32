/*
 * Presenter for the message-detail screen. createModel supplies the MessageDetailModel that
 * BasePresenter holds, and demo only creates a ParamsMap.
 */
package com.dorvevia.egg.ui.MessageDetail.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class MessageDetailPresenter extends BasePresenter<MessageDetailModel> {

    @Override
    protected MessageDetailModel createModel() {
        return new MessageDetailModel();
    }

    //TODO demo
    public void demo(Activity ac, ApiUtil.CallBack<Object> back) {

        ParamsMap param = new ParamsMap();
    }
}
