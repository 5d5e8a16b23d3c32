/*
 * Subclass of ChangePwdAc that binds its views and handles its launch. onCreate makes this
 * activity's notifier current just long enough to register the activity and run the parent
 * onCreate, then inflates change_pwd_ac. Each setContentView overload fires onViewChanged, which
 * fills the fifteen view fields, routes the left icon to iv_left() and the forgot, get-code and
 * confirm views to the shared click(View), and calls init() last. ChangePwdAc.launch reaches this
 * class through the static intent() builders.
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

public final class ChangePwdAc_ extends ChangePwdAc
  implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate; it fires only from the setContentView
     * overrides below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ has to run between the two replace calls. Otherwise the activity would register on
        // whichever notifier was current before, and this notifier would never call its
        // onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Same layout as the EActivity annotation on ChangePwdAc; inflating it fires the
        // notification.
        setContentView(R.layout.change_pwd_ac);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Because every inflate notifies, a second setContentView would rebind the listeners and run
     * init() again, reading the extras a second time.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChangePwdAc_.IntentBuilder_ intent(Context context) {
        return new ChangePwdAc_.IntentBuilder_(context);
    }

    public static ChangePwdAc_.IntentBuilder_ intent(Fragment fragment) {
        return new ChangePwdAc_.IntentBuilder_(fragment);
    }

    public static ChangePwdAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ChangePwdAc_.IntentBuilder_(supportFragment);
    }

    /**
     * Unchecked lookup that returns null when nothing was put for the class.
     */
    public <T> T getBean(Class<T> beanClass) {
        return (T)beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * click(View) switches on the view id, so the forgot, get-code and confirm views can all reach
     * it through identical listeners.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        // tv_center is bound here as well; ChangePwdAc.init() sets its title text, which relies on
        // init() being called only after every lookup.
        ll_old_pwd = hasViews.internalFindViewById(R.id.ll_old_pwd);
        ll_version_code = hasViews.internalFindViewById(R.id.ll_version_code);
        tv_forget_pwd = hasViews.internalFindViewById(R.id.tv_forget_pwd);
        tv_get_code = hasViews.internalFindViewById(R.id.tv_get_code);
        et_phone = hasViews.internalFindViewById(R.id.et_phone);
        et_old_pwd = hasViews.internalFindViewById(R.id.et_old_pwd);
        et_code = hasViews.internalFindViewById(R.id.et_code);
        et_new_pwd = hasViews.internalFindViewById(R.id.et_new_pwd);
        et_new_pwd_again = hasViews.internalFindViewById(R.id.et_new_pwd_again);
        bt_sure = hasViews.internalFindViewById(R.id.bt_sure);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChangePwdAc_.this.iv_left();
                }
            });
        }
        if (tv_forget_pwd!= null) {
            tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChangePwdAc_.this.click(view);
                }
            });
        }
        if (tv_get_code!= null) {
            tv_get_code.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChangePwdAc_.this.click(view);
                }
            });
        }
        if (bt_sure!= null) {
            bt_sure.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ChangePwdAc_.this.click(view);
                }
            });
        }
        // By now the listeners are attached, and every field whose id exists in the layout is
        // non-null.
        init();
    }

    /**
     * The fragment constructors take the fragment's activity as the intent context and keep the
     * fragment for startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChangePwdAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangePwdAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChangePwdAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChangePwdAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Results go to the AndroidX fragment first, then the framework fragment, then an Activity
         * context through ActivityCompat. A non-Activity context falls back to startActivity and
         * drops requestCode.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else  if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
