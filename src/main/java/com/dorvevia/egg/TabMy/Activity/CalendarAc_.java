/*
 * Subclass of CalendarAc that binds its views and provides its launch intent. onCreate installs a
 * private OnViewChangedNotifier, registers this activity on it and, after super.onCreate, inflates
 * calendar_ac. Each setContentView overload then notifies, which makes onViewChanged look up every
 * view field and call init. The nested IntentBuilder_ builds the intent for this class from an
 * activity, a context or either kind of fragment.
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

public final class CalendarAc_
        extends CalendarAc
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; the setContentView overloads fire it so that view binding
     * runs after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class; getBean returns null for a class that was never put,
     * and a second put for the same class replaces the first value.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The static notifier is swapped for this instance's one around init_ and super.onCreate,
        // so the registration lands on onViewChangedNotifier_, and then the previous notifier is
        // put back. setContentView comes last, so init runs only once the layout exists.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.calendar_ac);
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
     * Runs on every setContentView call, so a second call looks the views up again and runs init
     * again. Views absent from the layout come back null, which is why iv_left is checked before a
     * click listener is attached. init runs last because it relies on all of these fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        ll_data_month = hasViews.internalFindViewById(R.id.ll_data_month);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        lv_task = hasViews.internalFindViewById(R.id.lv_task);
        tv_task_of_finish_num = hasViews.internalFindViewById(R.id.tv_task_of_finish_num);
        tv_percentage = hasViews.internalFindViewById(R.id.tv_percentage);
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_left();
                }
            });
        }
        init();
    }

    public static CalendarAc_.IntentBuilder_ intent(Context context) {
        return new CalendarAc_.IntentBuilder_(context);
    }

    public static CalendarAc_.IntentBuilder_ intent(Fragment fragment) {
        return new CalendarAc_.IntentBuilder_(fragment);
    }

    public static CalendarAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CalendarAc_.IntentBuilder_(supportFragment);
    }

    /**
     * Intent builder for CalendarAc_; the fragment constructors take their context from
     * fragment.getActivity() and keep the fragment so a result goes back to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<CalendarAc_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;

        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, CalendarAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CalendarAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CalendarAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: a support fragment wins, then a platform fragment, then an Activity
         * context through ActivityCompat. Any other Context falls back to startActivity, where
         * requestCode is not used. Every path passes lastOptions.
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
