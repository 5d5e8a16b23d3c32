/*
 * Binds AboutUsAc's views and starts it. onCreate registers this activity on its own notifier and
 * then sets the layout. Every setContentView variant fires the notifier, so onViewChanged binds
 * the title-bar fields inherited from BaseAc and this screen's own fields, attaches the back and
 * agreement clicks, and calls init. IntentBuilder_ launches the screen from a Context, a platform
 * Fragment or an androidx Fragment.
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

public final class AboutUsAc_ extends AboutUsAc implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap only lasts for registration in init_. The later notification uses the field
        // onViewChangedNotifier_ directly, so restoring the global notifier does not detach this
        // listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate, is what first triggers onViewChanged and
        // so init.
        setContentView(R.layout.about_us_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null until content has been set.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies, so setting the content again rebinds the views and runs init again.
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

    public static AboutUsAc_.IntentBuilder_ intent(Context context) {
        return new AboutUsAc_.IntentBuilder_(context);
    }

    public static AboutUsAc_.IntentBuilder_ intent(Fragment fragment) {
        return new AboutUsAc_.IntentBuilder_(fragment);
    }

    public static AboutUsAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new AboutUsAc_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        tv_version_name = hasViews.internalFindViewById(R.id.tv_version_name);
        tv_private_agreement = hasViews.internalFindViewById(R.id.tv_private_agreement);
        // Only the back icon and the agreement text get listeners; the other bar views are bound
        // without clicks.
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_left();
                }
            });
        }
        if (tv_private_agreement != null) {
            tv_private_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_private_agreement();
                }
            });
        }
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AboutUsAc_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AboutUsAc_.class);
        }

        /**
         * Takes the context from fragment.getActivity(), so the fragment should be attached when
         * the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AboutUsAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AboutUsAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
            fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Any other context uses plain startActivity, which drops requestCode, so
                        // no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context so the caller can chain an action to run after the start.
            return new PostActivityStarter(context);
        }
    }
}
