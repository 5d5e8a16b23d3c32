/*
 * Concrete activity started in place of DriverListAc: it sets the layout, binds the view fields,
 * calls init(), and builds the launch intent. onCreate installs its own OnViewChangedNotifier
 * while init_ registers this activity and super.onCreate runs, then restores the previous
 * notifier. The later setContentView notifies the installed notifier, which calls onViewChanged.
 * Every setContentView overload notifies, so replacing the layout rebinds the views and runs
 * init() again. IntentBuilder_ remembers whether a platform fragment or a support fragment created
 * it, so the result returns to that fragment.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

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

public final class DriverListAc_ extends DriverListAc
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered during onCreate. It is kept as a field because
     * setContentView runs after the previous notifier is restored and still has to notify this
     * one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =new OnViewChangedNotifier();
    /**
     * Per-activity store for BeanHolder, keyed by class: getBean returns null for a class never
     * stored, and putBean replaces an earlier value for the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to surround init_ so that the static registration lands on
        // onViewChangedNotifier_ and not on whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The previous notifier is already restored at this point; the setContentView override
        // then calls notifyViewChanged, which leads to onViewChanged and then init().
        setContentView(R.layout.dispatch_ac_driver_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look up views through the HasViews interface.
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> key) {
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    /**
     * Also binds the title-bar fields declared outside this file; a view missing from the layout
     * leaves its field null, which is why iv_left is checked before a listener is attached.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        lv_list = hasViews.internalFindViewById(R.id.lv_list);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        etSearch = hasViews.internalFindViewById(R.id.etSearch);
        tv_search = hasViews.internalFindViewById(R.id.tv_search);
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_left();
                }
            });
        }
        // Runs only after every lookup, so the list, refresh layout and search views that init()
        // wires are already assigned.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, DriverListAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's hosting activity as the context and keeps the fragment, so
            // startForResult can start from it.
            super(fragment.getActivity(), DriverListAc_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DriverListAc_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then the context; in
            // the fragment branches the result goes to the fragment rather than to its activity.
            if (fragmentSupport != null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
                                lastOptions);
                    } else {
                        // A context that is not an Activity has no way to start for a result, so
                        // the request code is dropped and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
