/*
 * Subclass that binds SettingAc's views and click handlers and provides intent builders to start
 * it. onCreate installs its own notifier, registers itself, runs the parent onCreate, restores the
 * previous notifier and then sets the layout. setContentView fires the notifier, which calls
 * onViewChanged to look up views, attach listeners and finally call init. Beans are kept in a
 * per-instance map keyed by class.
 */
package com.dorvevia.egg.ui.Setting.Activity;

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

public final class SettingAc_
    extends SettingAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans stored through putBean, one per class; a second put for the same class replaces the
     * first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener must be registered while this notifier is current, and the previous
        // notifier is restored afterwards so other screens keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so the views are bound and init runs
        // only after the parent onCreate has finished.
        setContentView(R.layout.dispatch_ac_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies after the parent call, so the views exist when they
     * are looked up.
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

    public static SettingAc_ .IntentBuilder_ intent(Context context) {
        return new SettingAc_ .IntentBuilder_(context);
    }

    public static SettingAc_ .IntentBuilder_ intent(Fragment fragment) {
        return new SettingAc_ .IntentBuilder_(fragment);
    }

    public static SettingAc_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SettingAc_ .IntentBuilder_(supportFragment);
    }

    /**
     * Returns null for a class that was never put; the cast is unchecked.
     */
    @Override
    public <T> T getBean(Class<T> beanName) {
        return ((T) beans_.get(beanName));
    }

    @Override
    public <T> void putBean(Class<T> beanName, T bean) {
        beans_.put(beanName, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id, and any view missing from the layout stays null. The
        // clickable ones get a listener below only when they are found.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        mLlVersion = hasViews.internalFindViewById(R.id.llVersion);
        mVersionInfo = hasViews.internalFindViewById(R.id.versionInfo);
        mTipText = hasViews.internalFindViewById(R.id.tipText);
        mBackImg = hasViews.internalFindViewById(R.id.backImg);
        mBtLogout = hasViews.internalFindViewById(R.id.bt_logout);
        sw_app_msg = hasViews.internalFindViewById(R.id.sw_app_msg);
        sw_mobile_msg = hasViews.internalFindViewById(R.id.sw_mobile_msg);
        View view_private_agreement = hasViews.internalFindViewById(R.id.tv_private_agreement);
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The left bar image calls iv_left() rather than onClick.
                    SettingAc_ .this.iv_left();
                }

            }
            );
        }
        if (mBtLogout!= null) {
            mBtLogout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The logout button, version row and privacy text all go to SettingAc.onClick,
                    // which picks the action by view id.
                    SettingAc_ .this.onClick(view);
                }

            }
            );
        }
        if (mLlVersion!= null) {
            mLlVersion.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingAc_ .this.onClick(view);
                }

            }
            );
        }
        if (view_private_agreement!= null) {
            view_private_agreement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingAc_ .this.onClick(view);
                }

            }
            );
        }
        // init runs last, after every field and listener above is set, so initBar can use
        // tv_center and the switches.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SettingAc_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SettingAc_.class);
        }

        /**
         * The fragment constructors take the fragment's activity as context and keep the fragment,
         * so the result returns to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SettingAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SettingAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses who starts the activity: a support fragment first, then a framework fragment,
         * then an Activity context via ActivityCompat. Any other context starts it plainly, with
         * no result delivered and the request code unused.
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
