/*
 * Subclass of LoginAc that does its view binding and intent building in the AndroidAnnotations
 * style. onCreate registers this instance as a view-change listener, and each setContentView call
 * notifies it; the listener then looks up every view field, attaches click handlers and finally
 * calls init. Beans live in a per-instance map keyed by class. IntentBuilder_ starts the screen
 * from a Context, a platform Fragment or an androidx Fragment, and sends results back to the
 * fragment when one is given.
 */
package com.dorvevia.egg.Start.Activity;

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

public final class LoginAc_
    extends LoginAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; the setContentView overrides fire it, which runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current while init_ registers the listener, then the
        // previous one is restored, so the registration lands on onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so LoginAc has already read needShowTitle
        // when onViewChanged runs init.
        setContentView(R.layout.login_ac);
    }
    /**
     * Serves onViewChanged through HasViews; findViewById gives null when the id is not in the
     * current layout.
     */
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView variants notify after the content is set, so onViewChanged, and
        // with it init, runs again on every call.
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

    /**
     * Each overload picks the IntentBuilder_ constructor that matches its caller, so
     * startForResult knows where to send the result.
     */
    public static LoginAc_.IntentBuilder_ intent(Context context) {
        return new LoginAc_.IntentBuilder_(context);
    }

    public static LoginAc_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginAc_.IntentBuilder_(fragment);
    }

    public static LoginAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new LoginAc_.IntentBuilder_(supportFragment);
    }

    /**
     * Gives null for a class never stored; putBean's signature keeps the stored value matched to
     * its key, which the unchecked cast relies on.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * The first five fields come from a superclass. Any lookup may give null, and a listener is
     * attached only to a view that was found. iv_left goes to its own method, while the code
     * label, login button and WeChat image all go to LoginAc.click. init is called last so it sees
     * every field already set.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        et_phone = hasViews.internalFindViewById(R.id.et_phone);
        et_code = hasViews.internalFindViewById(R.id.et_code);
        tv_get_code = hasViews.internalFindViewById(R.id.tv_get_code);
        bt_login = hasViews.internalFindViewById(R.id.bt_login);
        iv_wx_login = hasViews.internalFindViewById(R.id.iv_wx_login);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginAc_.this.iv_left();
                }

            });
        }
        if (tv_get_code!= null) {
            tv_get_code.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginAc_.this.click(view);
                }

            });
        }
        if (bt_login!= null) {
            bt_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginAc_.this.click(view);
                }

            });
        }
        if (iv_wx_login!= null) {
            iv_wx_login.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginAc_.this.click(view);
                }

            });
        }
        init();
    }

    /**
     * Keeps at most one fragment, set by the matching constructor, so startForResult can route the
     * result to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of preference: androidx fragment, then platform fragment, then an Activity
         * context. Any other Context is started without a request code, so no result comes back.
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
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
