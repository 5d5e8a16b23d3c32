/*
 * Extends the personal-center screen with view binding and launch helpers built on
 * AndroidAnnotations. onCreate makes its own OnViewChangedNotifier current while registering
 * itself, restores the previous notifier, then sets the layout. Each setContentView overload then
 * fires onViewChanged, which looks up the views, attaches click listeners and finally calls init.
 * The IntentBuilder_ returned by the intent methods builds the launch Intent and starts this class
 * from a Context or from either kind of Fragment.
 */
package com.dorvevia.egg.ui.PersionCenter.Activity;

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

public final class PersionCenterAc_
        extends PersionCenterAc
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This activity registers itself as a listener in init_, and each setContentView overload
     * notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be put back after
        // super.onCreate; init_ registers with whichever notifier is current, so it must run
        // between these two calls.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate runs while this notifier is still current.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views exist only after this call, so onViewChanged, and with it init, run here, after
        // super.onCreate has finished.
        setContentView(com.dorvevia.egg.R.layout.dispatch_ac_persion_center);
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

    public static PersionCenterAc_.IntentBuilder_ intent(Context context) {
        return new PersionCenterAc_.IntentBuilder_(context);
    }

    public static PersionCenterAc_.IntentBuilder_ intent(Fragment fragment) {
        return new PersionCenterAc_.IntentBuilder_(fragment);
    }

    public static PersionCenterAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PersionCenterAc_.IntentBuilder_(supportFragment);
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
        // A lookup yields null when the id is missing from the current layout; the null checks
        // below then skip the listener for that view.
        iv_left = hasViews.internalFindViewById(com.dorvevia.egg.R.id.iv_left);
        iv_right = hasViews.internalFindViewById(com.dorvevia.egg.R.id.iv_right);
        tv_center = hasViews.internalFindViewById(com.dorvevia.egg.R.id.tv_center);
        tv_right = hasViews.internalFindViewById(com.dorvevia.egg.R.id.tv_right);
        fl_right = hasViews.internalFindViewById(com.dorvevia.egg.R.id.fl_right);
        tvName = hasViews.internalFindViewById(com.dorvevia.egg.R.id.tvName);
        // The three entry views are kept only as locals because they are needed solely to attach
        // listeners.
        View view_cUserInfo = hasViews.internalFindViewById(com.dorvevia.egg.R.id.cUserInfo);
        View view_cMessage = hasViews.internalFindViewById(com.dorvevia.egg.R.id.cMessage);
        View view_cSetting = hasViews.internalFindViewById(com.dorvevia.egg.R.id.cSetting);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Forwards the tap to the iv_left handler of the base class.
                    PersionCenterAc_.this.iv_left();
                }
            });
        }
        if (view_cUserInfo!= null) {
            view_cUserInfo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // All three entry views share the base onClick, which picks the screen to open
                    // from view.getId().
                    PersionCenterAc_.this.onClick(view);
                }
            });
        }
        if (view_cMessage!= null) {
            view_cMessage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersionCenterAc_.this.onClick(view);
                }
            });
        }
        if (view_cSetting!= null) {
            view_cSetting.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PersionCenterAc_.this.onClick(view);
                }
            });
        }
        // init runs last so that tv_center and tvName are already bound when initBar writes to
        // them; another setContentView call would bind again and run init a second time.
        init();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<PersionCenterAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        /**
         * A plain Context is used both to build the Intent and, in startForResult, to start it.
         */
        public IntentBuilder_(Context context) {
            super(context, PersionCenterAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, and the fragment itself is kept so
            // the result is delivered to it.
            super(fragment.getActivity(), PersionCenterAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PersionCenterAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment goes first, then the framework fragment, then an Activity
            // context.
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
