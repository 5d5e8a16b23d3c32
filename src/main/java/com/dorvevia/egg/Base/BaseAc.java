package com.dorvevia.egg.Base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.CaApplication;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.androidannotations.api.view.HasViews;

/**
 * 创建时将Activity保存到CaApplication.activities中, 销毁时移除
 * The title-bar fields are bound by each Xxx_ class, which also sets the layout and calls init().
 */
public class BaseAc extends RxAppCompatActivity {

    public ImageView iv_left;

    public ImageView iv_right;

    public TextView tv_center;

    public TextView tv_right;

    public FrameLayout fl_right;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CaApplication.activities.add(this);
        // A Xxx_ class calls init() itself once its views are bound; an activity without one
        // (StartAc, UtilWebView) gets it here.
        if (!(this instanceof HasViews)) init();
    }

    @Override protected void onDestroy() {
        CaApplication.activities.remove(this);
        super.onDestroy();
    }

    protected void init() {
    }

    protected void onClick(View v) {
    }

    protected void iv_left(){
        if (iv_left != null){
            if (iv_left.getVisibility() == View.VISIBLE){
                finish();
            }
        }
    }

    protected void setCenterTitle(String title){
        if (tv_center != null){
            tv_center.setText(title);
        }
    }

    protected void setTvRight(String title){
        if (fl_right != null){
            fl_right.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (tv_right != null){
            tv_right.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.GONE);
            tv_right.setText(title);
        }
    }
}
