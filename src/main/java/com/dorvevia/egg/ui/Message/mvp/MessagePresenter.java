/*
 * Presenter for the message list. It supplies a MessageModel to BasePresenter, turns a page number
 * into request parameters and passes them to the model's getMsgList.
 */
package com.dorvevia.egg.ui.Message.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.ui.Message.Bean.MessageBean;

public class MessagePresenter extends BasePresenter<MessageModel> {

    @Override
    protected MessageModel createModel() {
        return new MessageModel();
    }

    //获取消息列表
    public void getMsgList (Activity ac, int pageNum, ApiUtil.CallBack<MessageBean> back) {

        // The page number is the only parameter sent, under the key pageNum. The callback is typed
        // to receive a MessageBean.
        ParamsMap param = new ParamsMap();
        param.put("pageNum",pageNum);
        model.getMsgList(ac , param, back);
    }

}
