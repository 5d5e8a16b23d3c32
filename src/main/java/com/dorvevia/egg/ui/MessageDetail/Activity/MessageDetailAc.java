/*
 * Shows one message's details. The message arrives as a Parcelable intent extra, is read in
 * onCreate, and is copied into four text views when init runs. launch starts the MessageDetailAc_
 * subclass, which sets the layout and binds the views before calling init.
 */
package com.dorvevia.egg.ui.MessageDetail.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvevia.egg.Base.mvp.Base2Ac;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.ui.Message.Bean.MessageBean;
import com.dorvevia.egg.ui.MessageDetail.mvp.MessageDetailPresenter;

/**
 * 消息详情
 */
public class MessageDetailAc extends Base2Ac<MessageDetailPresenter> {

    public TextView tv_title;

    public TextView tv_publisher;

    public TextView tv_publishTime;

    public TextView tv_content;


    private MessageBean.ListBean mMessageListBean;

    public static void launch(Activity ac, MessageBean.ListBean messageListBean) {
        // The key messageListBean must match the one read in onCreate.
        MessageDetailAc_.intent(ac).extra("messageListBean", messageListBean).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be read here because the subclass sets the layout and calls init only after
        // this onCreate returns. If the extra is missing, the field stays null.
        mMessageListBean = getIntent().getParcelableExtra("messageListBean");
    }

    protected void init() {

        initBar();
        initUi();
    }

    private void initUi() {
        // When no message was passed, the views keep their layout text.
        if (mMessageListBean != null) {
            tv_title.setText(mMessageListBean.title);
            tv_publisher.setText(String.format("发布人：%s", mMessageListBean.publisher));
            tv_publishTime.setText(String.format("发布时间：%s", mMessageListBean.publishTime));
            tv_content.setText(mMessageListBean.content);
        }
    }

    private void initBar() {
        tv_center.setText("消息详情");
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.getLoginInfo();
    }


    protected void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public MessageDetailPresenter createPresenter() {
        return new MessageDetailPresenter();
    }
}
