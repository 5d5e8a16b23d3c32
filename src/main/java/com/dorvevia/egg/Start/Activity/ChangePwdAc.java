/*
 * Screen for changing a known password or resetting a forgotten one with an SMS code. init() fills
 * in the stored phone number and picks the mode from an int extra set by launch(). The get-code
 * view requests a code and starts a 60-second countdown, and the confirm button sends either the
 * old password or the code together with the new one. After a successful update the user is logged
 * out and the login screen opens.
 */
package com.dorvevia.egg.Start.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.change_pwd_ac)
public class ChangePwdAc extends BaseAc {

    @ViewById
    EditText et_phone;
    @ViewById
    EditText et_old_pwd;
    @ViewById
    EditText et_code;
    @ViewById
    EditText et_new_pwd;
    @ViewById
    EditText et_new_pwd_again;
    @ViewById
    LinearLayout ll_old_pwd;
    @ViewById
    LinearLayout ll_version_code;
    @ViewById
    TextView tv_forget_pwd;
    @ViewById
    TextView tv_get_code;
    @ViewById
    Button bt_sure;

    /**
     * Non-null while a countdown runs; the get-code branch checks it to ignore repeated taps.
     */
    Runnable runnable;
    int timeOfCountDown;
    private static final String EXTRAS_FROM_TAG = "extras_from_tag";
    /**
     * Stays 0 when no extras were passed, and getInt also gives 0 for a missing key. 0 matches
     * neither branch in init(), so the layout keeps its inflated visibility and title.
     */
    private int fromTag  = 0;

    @Override
    protected void init( ) {
        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        if (null != loginInfo) {
            et_phone.setText(loginInfo.phoneNo);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromTag = bundle.getInt(EXTRAS_FROM_TAG);
        }
        // Tag 2 gives the forgotten-password mode, with an editable phone and the code row. Tag 1
        // locks the phone to the stored number and shows the old-password row.
        if (fromTag == 2) {
            et_phone.setEnabled(true);
            tv_center.setText("忘记密码");
            ll_old_pwd.setVisibility(View.GONE);
            ll_version_code.setVisibility(View.VISIBLE);
        } else if (fromTag == 1) {
            et_phone.setEnabled(false);
            tv_center.setText("修改密码");
            ll_old_pwd.setVisibility(View.VISIBLE);
            ll_version_code.setVisibility(View.GONE);
        }
    }

    @Click({R.id.tv_forget_pwd, R.id.tv_get_code, R.id.bt_sure})
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                // Switches to code mode without unlocking the phone field or changing the title.
                ll_old_pwd.setVisibility(View.GONE);
                ll_version_code.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_get_code:
                if (runnable != null) break;   //倒计时中
                ParamsMap codeParams = new ParamsMap();
                codeParams.put("mobile", et_phone.getText().toString());
                codeParams.put("type", "2");
                netToGetVersionCode(codeParams);
                break;
            case R.id.bt_sure:
                ParamsMap map = new ParamsMap();
                map.put("phoneNo", et_phone.getText().toString());
                // The mode sent comes from which row is visible, not from fromTag, so tapping the
                // forgot link in tag-1 mode sends modifyType 2 with the code.
                if (ll_old_pwd.getVisibility() == View.VISIBLE) {
                    map.put("modifyType", 1);
                    map.put("oldPwd", et_old_pwd.getText().toString());
                } else {
                    map.put("modifyType", 2);
                    map.put("code", et_code.getText().toString());
                }
                map.put("password", et_new_pwd.getText().toString());
                map.put("checkPwd", et_new_pwd_again.getText().toString());
                netToUpdatePwd(map);
                break;
        }
    }

    private void netToGetVersionCode(ParamsMap map) {
        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsCodeSend(map), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object obj) {
                // The countdown starts only on success; after a failed request the view stays
                // ready for another tap.
                timeOfCountDown = 60;
                updateViewOfCountDown();
            }

            @Override
            public void unSuccess(ApiException ex) {
            }
        });
    }

    private void updateViewOfCountDown() {
        tv_get_code.setText(timeOfCountDown + "s");
        runnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the label shows 60s at once, and each tick a second later lowers it by
                // one. The tick that shows 0s posts one more run, which restores the prompt and
                // clears runnable about 61 seconds after the code was sent.
                if (timeOfCountDown > 0) {
                    timeOfCountDown--;
                    tv_get_code.setText(timeOfCountDown + "s");
                    tv_get_code.postDelayed(this::run, 1000);
                } else {
                    tv_get_code.setText("获取验证码");
                    tv_get_code.removeCallbacks(this::run);
                    runnable = null;
                }
            }
        };
        tv_get_code.postDelayed(runnable, 1000);
    }

    private void netToUpdatePwd(ParamsMap map) {
        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsPwdUpdate(map), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object obj) {
                // The local session is dropped first, then the login screen is launched.
                LoginManager.getInstance().logout();
                LoginAc.launch(ChangePwdAc.this);
            }

            @Override
            public void unSuccess(ApiException ex) {
            }
        });
    }

    /**
     * Passes tag as the extra read in init(); only 1 and 2 change the layout.
     */
    public static void launch(Activity activity, int tag) {
        ChangePwdAc_.intent(activity).extra(EXTRAS_FROM_TAG,tag).start();
    }
}
