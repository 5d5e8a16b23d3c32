/*
 * Subclass of TaskHistoryAc that wires it to the task_history_ac layout and provides its launch
 * intent. onCreate swaps in a private OnViewChangedNotifier while registering this activity, runs
 * super.onCreate, restores the old notifier and then sets the content view. Every setContentView
 * overload notifies, and onViewChanged then finds the views, attaches the back and month-label
 * click handlers and calls init. IntentBuilder_ chooses how to start the activity from the caller
 * it was built with.
 */
package com.dorvevia.egg.TabMy.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.dorvevia.egg.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaskHistoryAc_
        extends TaskHistoryAc
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Private notifier that each setContentView overload fires after the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean map behind getBean and putBean. An unknown key yields null, and putting the
     * same class again replaces the earlier value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registration must happen while onViewChangedNotifier_ is the installed notifier.
        // setContentView must come after super.onCreate so that the fields bound in onViewChanged
        // exist before init uses them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.task_history_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    /**
     * Repeats on every setContentView call, rebinding the fields and running init again.
     * tv_select_month gets a click handler that opens the month picker, guarded by a null check
     * for layouts that lack that view. init comes last because its listeners and adapter use every
     * field set here.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        lv_task = hasViews.internalFindViewById(R.id.lv_task);
        tv_select_month = hasViews.internalFindViewById(R.id.tv_select_month);
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_left();
                }
            });
        }
        if (tv_select_month != null) {
            tv_select_month.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_select_month();
                }
            });
        }
        init();
    }

    public static TaskHistoryAc_.IntentBuilder_ intent(Context context) {
        return new TaskHistoryAc_.IntentBuilder_(context);
    }

    public static TaskHistoryAc_.IntentBuilder_ intent(Fragment fragment) {
        return new TaskHistoryAc_.IntentBuilder_(fragment);
    }

    public static TaskHistoryAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new TaskHistoryAc_.IntentBuilder_(supportFragment);
    }

    /**
     * Keeps whichever fragment it was built from so that startForResult can route the launch
     * through that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<TaskHistoryAc_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, TaskHistoryAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskHistoryAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TaskHistoryAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment comes first, then a platform fragment, then an Activity context
         * through ActivityCompat so the result returns to that activity. A non-Activity context
         * just starts the activity, and the request code is dropped. Each path returns a
         * PostActivityStarter over the context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
