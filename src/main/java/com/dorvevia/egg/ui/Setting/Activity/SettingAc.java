/*
 * Runs the settings screen. On init it titles the bar, shows the app version and wires the two
 * push switches, then loads the user's push settings and asks whether an update exists. Each
 * switch listener records its new state and sends it to the server, and a failed send flips both
 * the stored state and the switch back. Loaded settings are written to the stored states before
 * the switches, so loading never sends anything. Clicks route to onClick, which opens the privacy
 * page, logs out or shows version info.
 */
package com.dorvevia.egg.ui.Setting.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.dorvevia.egg.Base.mvp.Base2Ac;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Activity.LoginAc;
import com.dorvevia.egg.Start.Activity.UtilWebView;
import com.dorvevia.egg.Start.Bean.ResUpdateInfoBean;
import com.dorvevia.egg.TabMine.Bean.UserBean;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.AppUtils;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.ui.Setting.mvp.SettingPresenter;
import com.dorvevia.egg.ui.Versioninfo.Activity.VersionInfoAc;

public class SettingAc extends Base2Ac<SettingPresenter> {
    TextView mTipText;
    ImageView mBackImg;
    Button mBtLogout;
    TextView mVersionInfo;
    LinearLayout mLlVersion;
    Switch sw_app_msg;
    Switch sw_mobile_msg;

    /**
     * The last value loaded or sent for each switch. The listeners send only when the switch
     * differs from it, so setting the switch to it (load, failure) sends nothing.
     */
    boolean sw_app_msg_status,sw_mobile_msg_status;

    /**
     * Starts SettingAc_ rather than this class, because that subclass binds the views and calls
     * init once they exist.
     */
    public static void launch(Activity activity) {
        SettingAc_.intent(activity).start();
    }

    @Override
    protected void init() {
        // initBar comes first, so the switches have listeners before either request is sent.
        initBar();
        //获取更新信息
        ParamsMap app_api = new ParamsMap();
        // The update check sends the app id, the installed version name and a fixed clientos
        // value.
        app_api.put("appid", "egg");
        app_api.put("clientver", AppUtils.getAppVersionName());
        app_api.put("clientos", "2");
        // 获取用户信息
        netToUserInfo(new ParamsMap());

        netToGetUpdateInfo(app_api);

    }

    private void initBar() {
        tv_center.setText("设置");

        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        mVersionInfo.setText(String.format("V%s", AppUtils.getAppVersionName()));

        sw_app_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: the stored state is false and the user turns the switch on, so
                // isChecked (true) differs and pushStatus 1 is sent. When a load sets the switch
                // to the stored value, it hits this return instead.
                if (isChecked == sw_app_msg_status) return;
                if (isChecked) {
                    LogUtils.i("开启");
                    // If system notifications are off, the user is sent to enable them, but the
                    // server request is sent either way.
                    if (!PushManager.getInstance().areNotificationsEnabled(SettingAc.this)) {
                        PushManager.getInstance().openNotification(SettingAc.this); // 引导用户打开通知
                    }
                    // The state is stored before the request so that a failure can flip it back.
                    sw_app_msg_status =true;
                    ParamsMap paramsMap=new ParamsMap();
                    paramsMap.put("pushStatus","1");
                    netToSetCid(paramsMap);
                } else {
                    LogUtils.i("关闭");
                    sw_app_msg_status =false;
                    ParamsMap paramsMap=new ParamsMap();
                    paramsMap.put("pushStatus","0");
                    netToSetCid(paramsMap);
                }
            }
        });

        sw_mobile_msg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same guard as the app switch, so only changes that differ from the stored state
                // reach the server.
                if (isChecked == sw_mobile_msg_status) return;
                // Unlike the app switch, turning this one on does not check whether system
                // notifications are enabled.
                if (isChecked) {
                    LogUtils.i("开启");
                    sw_mobile_msg_status =true;
                    ParamsMap paramsMap=new ParamsMap();
                    paramsMap.put("mobilePushStatus","1");
                    netToSetUserMobileStatus(paramsMap);
                } else {
                    LogUtils.i("关闭");
                    sw_mobile_msg_status =false;
                    ParamsMap paramsMap=new ParamsMap();
                    paramsMap.put("mobilePushStatus","0");
                    netToSetUserMobileStatus(paramsMap);
                }
            }
        });
    }


    @Override
    protected void onClick(View view) {
        // tv_private_agreement, bt_logout and llVersion reach this method through the click
        // listeners bound in SettingAc_; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_private_agreement:
                UtilWebView.launch(this, "隐私协议", "https://www.app-site.example/privacy.html");
                break;
            case R.id.bt_logout:
               // Without a login record, the click does nothing.
               LoginInfo loginInfo= LoginManager.getInstance().getLoginInfo();
               if(loginInfo!=null){
                   presenter.logout(SettingAc.this,loginInfo.userId,loginInfo.key, new ApiUtil.CallBack<Object>() {

                       @Override
                       public void success(Object o) {
                           // Local login is cleared and the login screen opened only after the
                           // server accepts the logout; on failure the user stays on this screen.
                           LoginManager.getInstance().logout();
                           LoginAc.launch(SettingAc.this);
                       }

                       @Override
                       public void unSuccess(ApiException e) {

                       }
                   });
               }
               break;
            case R.id.llVersion:
                VersionInfoAc.launch(this);
                break;
            default:
                break;
        }
    }

    @Override
    public SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    /**
     * Shows the new-version tip when the response marks the update as 1 or 0. Any other value
     * leaves the tip as it was, and a null response hides it.
     */
    private void netToGetUpdateInfo(ParamsMap paramsMap) {
        ApiUtil.req(SettingAc.this, false, NetWorkManager.getRequest().update(paramsMap), new ApiUtil.CallBack<ResUpdateInfoBean>() {
            @Override
            public void success(ResUpdateInfoBean resUpdateInfoBean) {
                LogUtils.i("version up date....");
                if (resUpdateInfoBean != null) {
                    if (resUpdateInfoBean.isNeedUpdate.equals("1") || resUpdateInfoBean.isNeedUpdate.equals("0")) {
                        // 1：自动更新  0：手动更新 都显示  new mark
                        mTipText.setText("有新版本");
                        mTipText.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTipText.setVisibility(View.GONE);
                }
            }

            @Override
            public void unSuccess(ApiException e) {

            }
        });
    }


    /**
     * Example of a failure: the user switched on, so the stored state is true. unSuccess makes it
     * false and unchecks the switch, and the listener sees no difference from the stored state.
     */
    private void netToSetCid(ParamsMap paramsMap) {
        ApiUtil.req(SettingAc.this, false, NetWorkManager.getRequest().setUserCid(paramsMap), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object result) {
                LogUtils.i("cid set uped.");
            }

            @Override
            public void unSuccess(ApiException e) {
               // The stored state is turned back first, so the listener sees no change and sends
               // nothing.
               sw_app_msg.setChecked(sw_app_msg_status = !sw_app_msg_status);
            }
        });
    }

    /**
     * 消息接受设置
     * @param paramsMap
     */
    private void netToSetUserMobileStatus(ParamsMap paramsMap) {
        // Sends mobilePushStatus. The response is typed as ResUpdateInfoBean but is only logged on
        // success.
        ApiUtil.req(SettingAc.this, false, NetWorkManager.getRequest().setUserMobileStatus(paramsMap), new ApiUtil.CallBack<ResUpdateInfoBean>() {
            @Override
            public void success(ResUpdateInfoBean resUpdateInfoBean) {
                LogUtils.i("cid set uped.");
            }

            @Override
            public void unSuccess(ApiException e) {
                // As for the app switch: turned back without sending.
                sw_mobile_msg.setChecked(sw_mobile_msg_status = !sw_mobile_msg_status);
            }
        });
    }


    // 获取用户信息
    private void netToUserInfo(ParamsMap paramsMap) {
        ApiUtil.req(SettingAc.this, false, NetWorkManager.getRequest().getUserinfo(paramsMap), new ApiUtil.CallBack<UserBean>() {
            @Override
            public void success(UserBean userBean) {
                if (userBean != null) {
                    // A flag counts as on only when it is exactly the string 1; null or any other
                    // value reads as off.
                    sw_app_msg_status ="1".equals(userBean.appPushStatus);
                    sw_mobile_msg_status ="1".equals(userBean.mobilePushStatus);
                }else{
                    // A null user is shown with both switches off.
                    sw_app_msg_status=false;
                    sw_mobile_msg_status=false;
                }

                // The switches are set to the stored states, so the listeners send nothing back.
                sw_app_msg.setChecked(sw_app_msg_status);
                sw_mobile_msg.setChecked(sw_mobile_msg_status);

            }

            @Override
            public void unSuccess(ApiException e) {

            }
        });
    }
}
