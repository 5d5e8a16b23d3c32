/*
 * Shows the about screen, with the bar title, a version line and a tap-through to the privacy
 * agreement in a web view.
 */
package com.dorvevia.egg.TabMy.Activity;

import android.widget.TextView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Activity.UtilWebView;
import com.dorvevia.egg.Util.UtilCode.util.AppUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.about_us_ac)
public class AboutUsAc extends BaseAc {
    @ViewById
    TextView tv_version_name;
    @ViewById
    TextView tv_private_agreement;

    @AfterViews
    protected void init() {
        tv_center.setText("关于我们");

        // For version name 1.2.0, the text reads "司机端 V1.2.0".
        tv_version_name.setText("司机端 V" + AppUtils.getAppVersionName());
    }

    @Click
    void tv_private_agreement() {
        // Opens the in-app web view with the page title and a fixed page address.
        UtilWebView.launch(this, "隐私协议", "http://files.app.example/agreement/privacy/privacy.html");
    }
}
