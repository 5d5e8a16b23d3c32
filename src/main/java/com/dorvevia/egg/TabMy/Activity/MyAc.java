/*
 * Opens the three screens reachable from the driver's hub. init binds the two title views that
 * BaseAc's helpers use and sets the title. It routes all three row clicks into one onClick, which
 * picks the target screen by view id.
 */
package com.dorvevia.egg.TabMy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;

/**
 * The driver's "我的" hub: history, attendance calendar and about. Plain activity (no `_` class):
 * BaseAc calls init() from onCreate.
 */
public class MyAc extends BaseAc {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MyAc.class));
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_my);
        // Both fields must be set before setCenterTitle, whose null check would otherwise leave
        // the title blank.
        iv_left = findViewById(R.id.iv_left);
        tv_center = findViewById(R.id.tv_center);
        // BaseAc.iv_left finishes the screen only while the arrow is visible.
        iv_left.setOnClickListener(v -> iv_left());
        setCenterTitle("我的");
        findViewById(R.id.ll_task_history).setOnClickListener(this::onClick);
        findViewById(R.id.ll_calendar).setOnClickListener(this::onClick);
        findViewById(R.id.ll_about_us).setOnClickListener(this::onClick);
    }

    @Override
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_task_history:
                TaskHistoryAc.launch(this);
                break;
            case R.id.ll_calendar:
                CalendarAc.launch(this);
                break;
            case R.id.ll_about_us:
                // About opens through its `_` class's intent builder, the other two through their
                // launch methods.
                AboutUsAc_.intent(this).start();
                break;
            default:
                break;
        }
    }
}
