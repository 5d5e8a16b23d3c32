/*
 * Personal-center screen: once views are bound, init sets the title and shows the saved user name,
 * and taps on the three entry views open the user-info, message or settings screens.
 */
package com.dorvevia.egg.ui.PersionCenter.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.R;
import com.dorvevia.egg.ui.Message.Activity.MessageAc;
import com.dorvevia.egg.ui.Setting.Activity.SettingAc;
import com.dorvevia.egg.ui.UserInfo.Activity.UserInfoAc;
import com.tencent.mmkv.MMKV;

/**
 * 个人中心
 */
public class PersionCenterAc extends BaseAc {

    /**
     * Starts the subclass PersionCenterAc_, which binds the views this class reads.
     */
    public static void launch(Activity context) {
        PersionCenterAc_.intent(context).start();
    }

    @Override
    protected void init() {
        initBar();
    }

    private void initBar() {
        tv_center.setText("个人中心");
        // Reads the record stored under key "loginInfo" in the default MMKV store; when none is
        // stored, tvName keeps its layout text.
        LoginInfo loginInfo = MMKV.defaultMMKV().decodeParcelable("loginInfo", LoginInfo.class);
        if (loginInfo != null) {
            tvName.setText(loginInfo.name);
        }
    }

    /**
     * Assigned by the subclass during view binding, which happens before initBar runs.
     */
    public TextView tvName;

    @Override
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.cUserInfo:
                UserInfoAc.launch(this);
                break;
            case R.id.cMessage:
                MessageAc.launch(this);
                break;
            case R.id.cSetting:
                SettingAc.launch(this);
                break;
        }
    }
}
