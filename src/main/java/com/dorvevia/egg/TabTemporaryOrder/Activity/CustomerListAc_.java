/*
 * Binds CustomerListAc's views once its layout is set, and builds intents that start this subclass
 * for a result. onCreate registers this activity with its own OnViewChangedNotifier while that
 * notifier is current. It then lets the parent create itself, restores the previous notifier and
 * sets dispatch_ac_customer_list. The resulting notification runs onViewChanged, which fills the
 * list, refresh, search and title-bar fields, hooks the back icon and then calls init().
 * IntentBuilder_ routes startForResult through a support fragment, a platform fragment or the
 * context, in that order.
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

public final class CustomerListAc_
    extends CustomerListAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with the current notifier, so it has to follow this swap.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged and through it init(), so the first page load begins only after
        // the views are bound.
        setContentView(R.layout.dispatch_ac_customer_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A mismatch fails at the caller's assignment.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the content changes, so a later setContentView re-binds the
     * fields and repeats init(), including its autoRefresh.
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
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when nothing was stored for beanClass.
        return ((T) beans_.get(beanClass));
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
        // Fills the fields CustomerListAc.init relies on; a missing id yields null, and only
        // iv_left is null-checked before use.
        lv_list = hasViews.internalFindViewById(R.id.lv_list);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        etSearch = hasViews.internalFindViewById(R.id.etSearch);
        tv_search = hasViews.internalFindViewById(R.id.tv_search);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    CustomerListAc_.this.iv_left();
                }

            }
            );
        }
        // Called after all lookups so init sees bound views.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor.
         */
        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CustomerListAc_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), CustomerListAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CustomerListAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the support fragment, then the platform fragment, so the result returns to the
         * fragment that asked. Only an Activity context can receive a result; any other context
         * gets a plain startActivity and requestCode is dropped.
         */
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
                        context.startActivity(intent, lastOptions);
                        return new PostActivityStarter(context);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
