/*
 * Subclass of PriceListActivity that binds its views, starts the UI once the layout is set, and
 * builds the Intent used to open it. onCreate makes its own OnViewChangedNotifier current,
 * registers this activity on it, runs the base onCreate and then restores the previous notifier.
 * setContentView inflates the layout and, through that notifier, calls onViewChanged.
 * onViewChanged looks up each view by id and finally calls initUI. IntentBuilder_ starts the
 * screen from a Context, a platform Fragment or an AndroidX Fragment, and a class-keyed map holds
 * beans for BeanHolder.
 */
package com.dorvevia.egg.TabPrice.Activity;

import android.app.Activity;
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

public final class PriceListActivity_ extends PriceListActivity
        implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so the registration in
        // init_ lands on this instance's notifier and not on whichever one was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. This call triggers onViewChanged, so views are
        // bound and initUI runs here.
        setContentView(R.layout.activity_price_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView overloads notify after inflating. Any later call therefore rebinds
     * the views and reruns initUI, which creates a new adapter and starts another refresh.
     */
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

    public static PriceListActivity_.IntentBuilder_ intent(Context context) {
        return new PriceListActivity_.IntentBuilder_(context);
    }

    public static PriceListActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PriceListActivity_.IntentBuilder_(fragment);
    }

    public static PriceListActivity_.IntentBuilder_ intent(
            androidx.fragment.app.Fragment fragment) {
        return new PriceListActivity_.IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for a class that was never put. The cast is unchecked, so a wrongly typed
        // bean fails at the caller's assignment.
        return ((T) (beans_.get(beanClass)));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        lv_task = hasViews.internalFindViewById(R.id.lv_task);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        tv_tip_bt = hasViews.internalFindViewById(R.id.tv_tip_bt);
        tv_tip = hasViews.internalFindViewById(R.id.tv_tip);
        // findViewById returns null when the id is absent from the layout, so the click listener
        // is attached only when the view exists.
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PriceListActivity_.this.iv_left();
                }
            });
        }
        // Last step, so initUI sees every field above already assigned.
        initUI();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PriceListActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PriceListActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from the fragment's activity, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), PriceListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PriceListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the AndroidX fragment, then the platform fragment, so the result returns to
            // that fragment. With neither, an Activity context starts for result, and any other
            // Context can only start the activity with no result delivered.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
