/*
 * Subclass of SalesmanListAc that inflates dispatch_ac_salesman_list, binds the title bar, list,
 * refresh layout and search fields, and supplies the IntentBuilder_ that both launch methods use.
 * onCreate registers this instance while its own notifier is current, then restores the previous
 * notifier before setting the layout. Each setContentView override calls onViewChanged, which
 * assigns the fields, hooks the left icon to iv_left() and calls init(). The title, search and
 * list setup, including the first salesman request, therefore runs once the fields are assigned.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalesmanListAc_ extends SalesmanListAc implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Receives the listener added in init_ and is notified by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static register call in init_ adds to the current notifier, so this one is made
        // current first and the previous one restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which fires onViewChanged and so init().
        setContentView(R.layout.dispatch_ac_salesman_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id the current layout lacks.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting content again repeats the binding and calls init() again, which adds another
        // text watcher and sends another first-page request.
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

    public static SalesmanListAc_.IntentBuilder_ intent(Context context) {
        return new SalesmanListAc_.IntentBuilder_(context);
    }

    public static SalesmanListAc_.IntentBuilder_ intent(Fragment supportFragment) {
        return new SalesmanListAc_.IntentBuilder_(supportFragment);
    }

    /**
     * The androidx overload that SalesmanListAc.launch(Fragment) calls.
     */
    public static SalesmanListAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new SalesmanListAc_.IntentBuilder_(fragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null when no bean is stored for beanClass.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // Replaces any bean already stored under the same class.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        lv_list = hasViews.internalFindViewById(R.id.lv_list);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        // initSearch dereferences these three without null checks, so the layout must contain
        // these ids or init() throws.
        iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        etSearch = hasViews.internalFindViewById(R.id.etSearch);
        tv_search = hasViews.internalFindViewById(R.id.tv_search);
        {
            // The left icon's click is wired only when that view exists.
            View view = hasViews.internalFindViewById(R.id.iv_left);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SalesmanListAc_.this.iv_left();
                    }
                });
            }
        }
        // Last, so initSearch and initRv find every field assigned.
        init();
    }

    /**
     * Keeps the starting fragment, if any, so startForResult can deliver REQUEST_CODE's result to
     * it.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<SalesmanListAc_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SalesmanListAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the Context; the fragment is kept so it, not the
            // activity, gets the result.
            super(fragment.getActivity(), SalesmanListAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SalesmanListAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment wins, then platform fragment, then an Activity context. A
            // non-Activity context starts without a result, so REQUEST_CODE never comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            // The returned starter wraps the builder's context whichever branch ran.
            return new PostActivityStarter(context);
        }
    }
}
