/*
 * Model for the message-detail screen, extending BaseModel. It holds one generic method that takes
 * an activity, request parameters and a typed callback.
 */
package com.dorvevia.egg.ui.MessageDetail.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class MessageDetailModel extends BaseModel {

    //TODO demo
    public <T> void demo(Activity activity, ParamsMap param, ApiUtil.CallBack<T> callback) {
    }
}
