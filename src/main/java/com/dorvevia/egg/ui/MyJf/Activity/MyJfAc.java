package com.dorvevia.egg.ui.MyJf.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvevia.egg.Base.mvp.Base2Ac;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabMine.Bean.UserBean;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.ui.MyJf.mvp.MyJfPresenter;

/**
 * My points. No points endpoint exists, so it shows getUserinfo's integral, the same value the
 * Mine tab shows. Plain activity (no `_` class): the layout is set in onCreate after super, as the
 * `_` subclasses of Base2Ac do.
 */
public class MyJfAc extends Base2Ac<MyJfPresenter> {

    private TextView tv_my_jf;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyJfAc.class));
    }

    @Override
    public MyJfPresenter createPresenter() {
        return new MyJfPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jf);
        iv_left = findViewById(R.id.iv_left);
        tv_center = findViewById(R.id.tv_center);
        tv_my_jf = findViewById(R.id.tv_my_jf);
        iv_left.setOnClickListener(v -> iv_left());
        setCenterTitle("我的积分");

        ApiUtil.req(this, NetWorkManager.getRequest().getUserinfo(new ParamsMap()), new ApiUtil.CallBack<UserBean>() {
            @Override
            public void success(UserBean data) {
                if (data != null) {
                    tv_my_jf.setText(data.integral + "分");
                }
            }

            @Override
            public void unSuccess(ApiException e) {
            }
        });
    }
}
