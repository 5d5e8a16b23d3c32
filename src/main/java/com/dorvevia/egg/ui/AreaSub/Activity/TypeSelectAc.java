/*
 * Lets the user pick the quote type, then opens the area subscription screen for it. init sets the
 * title and, if the user is not logged in, opens the login screen on top. The chicken and duck
 * buttons each start AreaSubAc_ with that type and close this screen.
 */
package com.dorvevia.egg.ui.AreaSub.Activity;

import android.app.Activity;
import android.view.View;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Activity.LoginAc;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;

public class TypeSelectAc extends BaseAc {

    protected void init() {
        tv_center.setText("选择报价类型");
        // This screen is not finished here, so it stays beneath the login screen.
        if (LoginManager.getInstance().isUnLogin()){
            LoginAc.launch(this);
        }
    }

    public static void launch(Activity activity){
        TypeSelectAc_.intent(activity).start();
    }

    @Override
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_type_chicken:
                AreaSubAc_.launch(this,"chicken");
                // finish removes this screen, so going back from the area screen skips it. The
                // passed strings must match AreaSubAc's "chicken" test; any other value is treated
                // as duck.
                finish();
                break;
            case R.id.bt_type_duck:
                AreaSubAc_.launch(this,"duck");
                finish();
                break;
            default:
                break;
        }
    }
}
