/*
 * Base activity that locks the screen to portrait, keeps itself in CaApplication.activities from
 * onCreate to onDestroy, and ties an optional presenter to those two callbacks. createPresenter
 * returns null here, so the presenter calls run only when a subclass overrides it. The header
 * views iv_left, iv_right, tv_center, tv_right and fl_right start null, and every helper checks
 * for null, so a helper does nothing until the field is assigned.
 */
package com.dorvevia.egg.Base.mvp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.CaApplication;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 创建时将Activity保存到CaApplication.activities中
 */

public class Base2Ac<T extends BasePresenter> extends RxAppCompatActivity {


    public ImageView iv_left;

    public ImageView iv_right;

    public TextView tv_center;

    public TextView tv_right;

    public FrameLayout fl_right;

    protected T presenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Base2Ac", "show "+getClass().getName());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Paired with the remove in onDestroy, so the shared list references this activity only
        // while it is alive.
        CaApplication.activities.add(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onCreate();
        }
    }

    @Override protected void onDestroy() {
        // The presenter is released before the activity is torn down, and the field is nulled so
        // no later call reaches the released presenter.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        CaApplication.activities.remove(this);
        super.onDestroy();
    }

    protected void init() {
    }

    protected void onClick(View v) {
    }

    /**
     * Back-button handler that finishes only while iv_left is VISIBLE, so
     * setIvLeftVisibility(false), which makes it INVISIBLE, also disables this action.
     */
    protected void iv_left(){
        if (iv_left != null){
            if (iv_left.getVisibility() == View.VISIBLE){
                finish();
            }
        }
    }

    protected void setIvLeftVisibility(boolean isVisibility){
        if (iv_left != null){
            iv_left.setVisibility(isVisibility ? View.VISIBLE : View.INVISIBLE);
        }
    }

    protected void setCenterTitle(String title){
        if (tv_center != null){
            tv_center.setText(title);
        }
    }

    /**
     * fl_right uses INVISIBLE to keep its space, while tv_right uses GONE. For example,
     * setTvRight("") leaves fl_right INVISIBLE and tv_right GONE with empty text. setIvRight also
     * sets fl_right, so whichever of the two runs last decides its visibility.
     */
    protected void setTvRight(String title){
        if (fl_right != null){
            fl_right.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
        if (tv_right != null){
            tv_right.setVisibility(title != null && title.length() > 0 ? View.VISIBLE : View.GONE);
            tv_right.setText(title);
        }
    }

    /**
     * 右边图片
     * @param res -1为不显示
     */
    protected void setIvRight(int res){
        if (fl_right != null){
            fl_right.setVisibility(res != -1 ? View.VISIBLE : View.INVISIBLE);
        }
        if (iv_right != null) {
            iv_right.setVisibility(res == -1 ? View.GONE : View.VISIBLE);
            iv_right.setImageResource(res);
        }
    }

    /**
     * Subclasses override this to supply a presenter; null means the activity runs without one.
     */
    @SuppressWarnings("unchecked") public T createPresenter() {
        return null;
    }
}
