/*
 * Drives the login screen: on entry it clears any stored login, finishes the other tracked
 * activities, prepares WxLoginUtil and, on first launch, shows a privacy dialog. The phone field
 * feeds two requests: one sends a verification code and starts a 60-second countdown on the code
 * label, the other logs in with phone and code, stores the returned LoginInfo in MMKV and opens
 * MainActivity. The LoginAc_ subclass looks up the view fields and binds the click listeners
 * before it calls init, so init and click rely on those fields already being set.
 */
package com.dorvevia.egg.Start.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.CaApplication;
import com.dorvevia.egg.Main.Activity.MainActivity;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Bean.ResLoginBean;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Constante.KeyConstante;
import com.dorvevia.egg.Util.DataSave.UserMsgData;
import com.dorvevia.egg.Util.Dialog.DialogForPrivacy;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.Util.wx.WxLoginUtil;
import com.tencent.mmkv.MMKV;

public class LoginAc extends BaseAc {
    EditText et_phone;

    EditText et_code;

    TextView tv_get_code;

    Button bt_login;

    ImageView iv_wx_login;

    /**
     * Seconds left before another code can be requested; set to 60 after a successful send and
     * lowered by one on each tick of runnable.
     */
    int timeOfCountDown;

    /**
     * Read from the launch intent in onCreate and defaults to true when the extra is absent;
     * StartAc passes false.
     */
    boolean needShowTitle = true;

    @Override
    protected void init() {
        /**
         * 清空保存的登录信息，并销毁除当前页外的所有页面
         */
        LoginManager.getInstance().logout();
        // The bound is size minus one, so the last entry in CaApplication.activities, which the
        // comment above takes to be this screen, stays open while the others are finished in list
        // order; with zero or one entry the body never runs.
        for (int i = 0; i < CaApplication.activities.size() - 1; i++) {
            CaApplication.activities.get(i).finish();
        }
        // Prepared here so that a later tap on iv_wx_login can call WxLoginUtil.loginWx.
        WxLoginUtil.initWx(this);

        initPrivacy( );
    }

    /**
     * Shared handler for the three views bound in LoginAc_, told apart by id. Phone and code are
     * trimmed before sending, and there is no local check for empty input.
     */
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                ParamsMap paramsCodeLogin = new ParamsMap();
                paramsCodeLogin.put("mobile", et_phone.getText().toString().trim());
                paramsCodeLogin.put("code", et_code.getText().toString().trim());
                netToLoginByVersionCode(paramsCodeLogin);
                break;
            case R.id.tv_get_code:
                // A non-null runnable means a countdown is running, so taps during those 60
                // seconds send no new request.
                if (runnable != null) break;   //倒计时中
                ParamsMap params = new ParamsMap();
                params.put("mobile", et_phone.getText().toString().trim());   //获取验证码
                netToGetVersionCode(params);
                break;
            case R.id.iv_wx_login:
                WxLoginUtil.loginWx();
                break;
        }
    }

    /**
     * update view for count down
     */
    Runnable runnable;

    /**
     * The countdown starts only on success; the failure callback does nothing, so after a failed
     * send the label can be tapped again at once.
     */
    private void netToGetVersionCode(ParamsMap params) {
        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsCodeSend(params), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object response) {
                timeOfCountDown = 60;
                updateViewOfCountDown();
            }

            @Override
            public void unSuccess(ApiException exception) {

            }
        });
    }

    /**
     * Shows the count at once, then ticks once a second. From 60 the label reads 60s, then 59s one
     * second later, down to 0s; one tick after that it shows the prompt text again and clears
     * runnable, so tv_get_code accepts taps after about 61 seconds.
     */
    private void updateViewOfCountDown() {
        tv_get_code.setText(timeOfCountDown + "s");
        runnable = new Runnable() {
            @Override
            public void run() {
                if (timeOfCountDown > 0) {
                    timeOfCountDown--;
                    tv_get_code.setText(timeOfCountDown + "s");
                    // Each tick posts itself again, so the chain continues until the count reaches
                    // zero.
                    tv_get_code.postDelayed(this::run, 1000);
                } else {
                    tv_get_code.setText("获取验证码");
                    tv_get_code.removeCallbacks(this::run);
                    runnable = null;
                }
            }
        };
        // The first tick comes one second after the immediate 60s display.
        tv_get_code.postDelayed(runnable, 1000);

    }

    /**
     * If the server leaves phoneNo empty, the typed phone is filled in before saving, so later
     * readers of the stored LoginInfo find the number that was used. The screen then finishes
     * after opening MainActivity, so Back does not return to login.
     */
    private void netToLoginByVersionCode(ParamsMap params) {
        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsCodeLogin(params), new ApiUtil.CallBack<LoginInfo>() {
            @Override
            public void success(LoginInfo response) {
                Log.i("TAG", response.toString());
                if (TextUtils.isEmpty(response.phoneNo)) {
                    response.phoneNo = et_phone.getText().toString().trim();
                }
                //存入登录信息, 后续方法获取登录信息都以此为准
                MMKV.defaultMMKV().encode(KeyConstante.MMKV_KEY_LOGIN_INFO, response);
                MainActivity.launch(LoginAc.this);
                finish();

            }

            @Override
            public void unSuccess(ApiException exception) {
                // A failed login is only logged; nothing is shown on screen here.
                LogUtils.e(exception.getDisplayMessage());
            }
        });
    }


    /**
     * Follows the same save-and-open flow as the code login, but for a password request, and this
     * screen is not finished afterwards.
     */
    private void netToLoginByPwd(ParamsMap params) {
        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsPwdLogin(params), new ApiUtil.CallBack<LoginInfo>() {
            @Override
            public void success(LoginInfo response) {
                //存入登录信息, 后续方法获取登录信息都以此为准
                if (TextUtils.isEmpty(response.phoneNo)) {
                    response.phoneNo = et_phone.getText().toString().trim();
                }
                MMKV.defaultMMKV().encode(KeyConstante.MMKV_KEY_LOGIN_INFO, response);
                MainActivity.launch(LoginAc.this);
            }

            @Override
            public void unSuccess(ApiException exception) {
                LogUtils.e(exception.getDisplayMessage());
            }
        });
    }

    /**
     * Writes the phone text and the resLoginBean fields into the UserMsgData MMKV store; driverId
     * and hasLoginPwd are unboxed with intValue, so both must be non-null.
     */
    private void updateDataOfUserInfo(ResLoginBean resLoginBean) {
        UserMsgData.getMMKV().encode(UserMsgData.USER_PHONE, et_phone.getText().toString());
        UserMsgData.getMMKV().encode(UserMsgData.DRIVER_ID, resLoginBean.driverId.intValue());
        UserMsgData.getMMKV().encode(UserMsgData.DRIVER_NAME, resLoginBean.driverName);
        UserMsgData.getMMKV().encode(UserMsgData.HAS_LOGIN_PWD, resLoginBean.hasLoginPwd.intValue());
        UserMsgData.getMMKV().encode(UserMsgData.KEY, resLoginBean.key);
    }


    /**
     * Both launchers go through LoginAc_, whose builder targets LoginAc_ so that its view binding
     * and init run.
     */
    public static void launch(Activity ac) {
        LoginAc_.intent(ac).start();
    }

    /**
     * The extra is read back in onCreate under the same key.
     */
    public static void launch(Activity ac, boolean needShowTitle) {
        LoginAc_.intent(ac).extra("needShowTitle", needShowTitle).start();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginAc_ makes its own setContentView call, which leads to init, only after this method
        // returns, so needShowTitle is already set by then.
        this.needShowTitle = getIntent().getBooleanExtra("needShowTitle", true);
    }


    /**
     * Shows the dialog only while FIRST_START is unset or true; its button writes false with
     * commit, which saves at once, so later launches skip the dialog.
     */
    private void initPrivacy() {

        boolean isFirst = isFirstStart(this);
        //应用第一次启动的时候
        if (isFirst) {
            DialogForPrivacy dialog = new DialogForPrivacy(this);
            dialog.setButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LoginAc.getSharedPreferences(LoginAc.this).edit().putBoolean("FIRST_START", false).commit();
                    dialog.dismiss();

                }
            });
            dialog.show();
        }


    }

    /**
     * Reads FIRST_START from the NB_FIRST_START preferences, with true as the default when the key
     * has never been written, so a fresh install counts as a first start.
     */
    public static boolean isFirstStart(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NB_FIRST_START",
                Context.MODE_PRIVATE);
        Boolean isFirstStart = sp.getBoolean("FIRST_START", true);
        if (isFirstStart) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the same NB_FIRST_START file that isFirstStart reads, so writes made through it change
     * what isFirstStart returns.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences("NB_FIRST_START",
                Context.MODE_PRIVATE);
        return sp;
    }

}
