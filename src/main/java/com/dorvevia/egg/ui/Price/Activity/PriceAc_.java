/*
 * Extends the regional price screen with view binding and launch helpers built on
 * AndroidAnnotations. onCreate registers the activity with its own notifier, runs the base
 * onCreate so areaId is read from the Intent, then sets the list layout. The notification this
 * triggers binds the title bar, refresh layout and list, then calls init, which starts the first
 * load. IntentBuilder_ carries extras such as areaId and starts this class from a Context or from
 * either kind of Fragment.
 */
package com.dorvevia.egg.ui.Price.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PriceAc_
        extends PriceAc
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This activity registers itself as a listener in init_, and each setContentView overload
     * notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored; init_ registers with whichever
        // notifier is current, so it must run before that restore.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // PriceAc.onCreate reads the areaId extra here, before any view exists.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding and init happen inside this call, so the first autoRefresh, and with it
        // Integer.parseInt(areaId), run only after areaId has been read.
        setContentView(com.dorvevia.egg.R.layout.activity_price_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the listener look up views through the HasViews interface.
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

    public static PriceAc_.IntentBuilder_ intent(Context context) {
        return new PriceAc_.IntentBuilder_(context);
    }

    public static PriceAc_.IntentBuilder_ intent(Fragment fragment) {
        return new PriceAc_.IntentBuilder_(fragment);
    }

    public static PriceAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PriceAc_.IntentBuilder_(supportFragment);
    }

    /**
     * Beans are keyed by their class; getBean returns null for a class never put, and putBean
     * replaces an earlier bean of the same class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>() ;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean) ;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null; only iv_left is null-checked here, while init uses smart_rl_
        // and lv directly.
        iv_left = hasViews.internalFindViewById(com.dorvevia.egg.R.id.iv_left);
        iv_right = hasViews.internalFindViewById(com.dorvevia.egg.R.id.iv_right);
        tv_center = hasViews.internalFindViewById(com.dorvevia.egg.R.id.tv_center);
        tv_right = hasViews.internalFindViewById(com.dorvevia.egg.R.id.tv_right);
        fl_right = hasViews.internalFindViewById(com.dorvevia.egg.R.id.fl_right);
        smart_rl_ = hasViews.internalFindViewById(com.dorvevia.egg.R.id.smart_rl_);
        lv = hasViews.internalFindViewById(com.dorvevia.egg.R.id.lv);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards the tap to the iv_left handler of the base class.
                    PriceAc_.this.iv_left();
                }
            });
        }
        // init runs after every field above is assigned; another setContentView call would bind
        // again and run init a second time, creating a new adapter and starting another refresh.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PriceAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PriceAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment itself is kept so
            // the result is delivered to it.
            super(fragment.getActivity(), PriceAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PriceAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment goes first, then the framework fragment, then an Activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity no result can be delivered, so the request code is
                        // dropped and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the builder was given.
            return new PostActivityStarter(context);
        }

    }

}
