/*
 * Subclass that finds DuckPriceAc's views, wires them up and provides intent builders to start the
 * screen. onCreate installs its own view-change notifier while init_ and the parent's onCreate
 * run, so that this object is registered as its listener, and then restores the previous notifier.
 * After that, setContentView fires the notifier, and onViewChanged looks up each view by id, links
 * the left icon to iv_left() and finally calls init. Every setContentView overload fires the
 * notifier, so replacing the layout repeats the lookups and init. The nested builder starts the
 * screen from a context, a platform fragment or an androidx fragment.
 */
package com.dorvevia.egg.ui.DuckPrice.Activity;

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

public final class DuckPriceAc_
    extends DuckPriceAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the static replaceNotifier calls swap it in only for the length of
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Store keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is installed, so its listener registration lands on
        // this instance rather than on whatever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the parent's onCreate has finished, so init, reached
        // through onViewChanged, runs after the base setup.
        setContentView(R.layout.activity_duck_price_list);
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

    public static DuckPriceAc_.IntentBuilder_ intent(Context context) {
        return new DuckPriceAc_.IntentBuilder_(context);
    }

    public static DuckPriceAc_.IntentBuilder_ intent(Fragment fragment) {
        return new DuckPriceAc_.IntentBuilder_(fragment);
    }

    public static DuckPriceAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new DuckPriceAc_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T>T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T>void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout has no view with that id.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        etSearch = hasViews.internalFindViewById(R.id.etSearch);
        tv_search = hasViews.internalFindViewById(R.id.tv_search);
        iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        iv_empty = hasViews.internalFindViewById(R.id.iv_empty);
        lv = hasViews.internalFindViewById(R.id.lv);
        // The layout may lack iv_left, so the click handler is attached only when the view was
        // found.
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DuckPriceAc_.this.iv_left();
                }

            }
            );
        }
        // Comes last, because init uses the view fields assigned above.
        init();
    }

    /**
     * Builds the intent; a constructor that takes a fragment uses that fragment's activity as the
     * context and keeps the fragment, so results can be sent back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<DuckPriceAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DuckPriceAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DuckPriceAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DuckPriceAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An androidx fragment takes priority, then a platform fragment, then an Activity
            // context; a context that is none of these can only start the screen, since there is
            // nothing to return a result to.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
