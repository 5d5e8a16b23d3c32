/*
 * Sends the message-list request. It builds the operators-messages call from the shared request
 * object with the caller's parameters, then hands it to ApiUtil.req with the activity and
 * callback.
 */
package com.dorvevia.egg.ui.Message.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class MessageModel extends BaseModel {

    //获取消息列表
    public <T> void getMsgList (Activity activity, ParamsMap param,ApiUtil.CallBack<T> callback) {
        // The call is cast to a raw io.reactivex.Observable, so the response is not checked
        // against the callback's type T at compile time.
        ApiUtil.req(activity, (io.reactivex.Observable) NetWorkManager.getRequest().getOperatorsMessages(param), callback);
    }

}
