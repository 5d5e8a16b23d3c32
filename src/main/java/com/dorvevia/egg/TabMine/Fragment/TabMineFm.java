/*
 * Shows the "mine" tab. It first puts a masked phone number from the stored login info into the
 * name field, then fills the subscription, points and SMS-count texts from a user-info request.
 * That request runs when views are set up and again on every resume. Taps on the rows open other
 * screens, and logout asks for confirmation before clearing stored user data and opening login.
 * Instances must be TabMineFm_, the subclass that binds the @ViewById fields and calls init.
 */
package com.dorvevia.egg.TabMine.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseFm;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Activity.LoginAc;
import com.dorvevia.egg.TabMine.Bean.UserBean;
import com.dorvevia.egg.Util.DataSave.UserMsgData;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.StringUtils;
import com.dorvevia.egg.ui.MyJf.Activity.MyJfAc;
import com.dorvevia.egg.ui.MySub.Activity.MySubAc;
import com.dorvevia.egg.ui.Setting.Activity.SettingAc;
import com.tencent.mmkv.MMKV;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The subclass inflates this layout and looks up the bound ids in it.
 */
@EFragment(R.layout.dispatch_fm_mine)
public class TabMineFm extends BaseFm {
    @ViewById
    public TextView tv_user_name;
    @ViewById
    public TextView tv_my_msg_count;
    @ViewById
    public TextView tv_my_jf;
    @ViewById
    public TextView tv_my_sub;

    /**
     * Creates TabMineFm_ rather than this class, because only that subclass assigns the view
     * fields and wires click(); a plain instance would leave them null.
     */
    public static TabMineFm newInstance(Bundle args) {
        TabMineFm fragment = new TabMineFm_();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only after the subclass has bound every view, so initBar can write to tv_user_name.
     */
    @AfterViews
    protected void init(){
        initBar();
        netToUserInfo(new ParamsMap());
    }

    private void initBar(){
        // Returns null when nothing is stored under "loginInfo", and the name field then keeps its
        // layout text.
        LoginInfo userInfo= MMKV.defaultMMKV().decodeParcelable("loginInfo",LoginInfo.class);
        if (userInfo!=null){
            String mobile =userInfo.phoneNo;
            try {
                // Keeps the first three and the last two digits of an 11-digit number: 13812345678
                // becomes 138******78.
                mobile =mobile.substring(0,3)+"******"+mobile.substring(9,11);
            }catch (Exception e){
                // 号码为空或长度不足时保持原样
            }

            tv_user_name.setText(mobile);
        }
    }

    /**
     * ly_my_msg_count is also routed here but has no case, so tapping it does nothing.
     */
    @Click
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.ly_my_sub:
                MySubAc.launch(getActivity());
                break;
            case R.id.ly_my_jf:
                MyJfAc.launch(getActivity());
                break;
            case R.id.tv_about:
                SettingAc.launch(getActivity());
                break;
            case R.id.bt_logout:
                DialogOfDoubleButton dialog = new DialogOfDoubleButton(getActivity());
                dialog.setMsgText("退出登录");
                dialog.setButtonText("取消", "确定");

                dialog.setButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored user data is cleared before the login screen opens, so that
                        // screen starts with no saved session.
                        UserMsgData.getMMKV().clear();
                        LoginAc.launch(getActivity());
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * 查询用户信息
     */
    private void netToUserInfo(ParamsMap paramsMap) {
        ApiUtil.req(getContext(), false,
                NetWorkManager.getRequest().getUserinfo(paramsMap),
                new ApiUtil.CallBack<UserBean>() {
                    @Override
                    public void success(UserBean data) {
                        // The view and its fields went away while the request ran: nothing to show.
                        if (tv_my_sub == null) return;
                        // Shows the sum of both subscription counts, a missing one counting 0. For
                        // example, 2 + 1 displays 3 regions.
                        tv_my_sub.setText("已订阅" + ((data.sbSize == null ? 0 : data.sbSize) + (data.sbDuckSize == null ? 0 : data.sbDuckSize)) + "个地区");
                        tv_my_jf.setText(data.integral + "分");
                        tv_my_msg_count.setText(String.format("短信推送%s条", data.msgCount));
                        // When mobile is present, the masked number set by initBar stays.
                        // Otherwise the nickname is shown, or the uid if the nickname is empty.
                        if (StringUtils.isEmpty(data.mobile)) {
                            if (StringUtils.isEmpty(data.nickName)) {
                                tv_user_name.setText(data.uid);
                            } else {
                                tv_user_name.setText(data.nickName);
                            }
                        }
                    }

                    @Override
                    public void unSuccess(ApiException e) {

                    }
                });
    }

    @Override
    public void onResume() {
        // Refreshes the figures each time the tab returns. On first display this runs alongside
        // the request made in init.
        netToUserInfo(new ParamsMap());
        super.onResume();
    }
}
