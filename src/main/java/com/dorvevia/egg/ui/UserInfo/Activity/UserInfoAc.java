/*
 * Profile screen that fills its name and mobile rows from the stored login info and opens the
 * change-password screen when that row is tapped. Its subclass UserInfoAc_ binds the views and
 * listeners and then calls init.
 */
package com.dorvevia.egg.ui.UserInfo.Activity;

import android.app.Activity;
import android.view.View;

import com.dorvevia.egg.Base.mvp.Base2Ac;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Activity.ChangePwdAc;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Customeview.CLayoutView;
import com.dorvevia.egg.ui.UserInfo.mvp.UserInfoPresenter;

public class UserInfoAc extends Base2Ac<UserInfoPresenter> {

    public static void launch(Activity activity){
        // Starts the UserInfoAc_ subclass rather than this class, because view binding and click
        // wiring live there.
        UserInfoAc_.intent(activity).start();
    }

    CLayoutView mCUserIcon;
    CLayoutView mCName;
    CLayoutView mCMobile;
    CLayoutView mCPosition;
    CLayoutView mCChangePsw;

    protected void init() {
        initBar();
    }

    private void initBar() {
        tv_center.setText("个人资料");

        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        // With no login info, the name and mobile rows keep the text from the layout.
        if(loginInfo!=null) {
            mCName.mRightText.setText(loginInfo.name);
            mCMobile.mRightText.setText(loginInfo.phoneNo);
        }
    }

    protected void onClick(View v) {
        // Only the change-password row is handled; clicks from other wired views fall through and
        // do nothing.
        if (v.getId() == R.id.cChangePsw) {
            ChangePwdAc.launch(UserInfoAc.this,1);
        }
    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }
}
