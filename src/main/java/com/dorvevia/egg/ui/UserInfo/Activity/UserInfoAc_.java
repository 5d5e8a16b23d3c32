/*
 * Subclass of UserInfoAc that binds its views and click handlers and builds intents for starting
 * it. On creation it registers itself with a per-instance OnViewChangedNotifier. Each
 * setContentView overload then notifies that notifier, which calls onViewChanged to look up each
 * view by id, attach listeners and finally run init. Callers get an IntentBuilder_ from one of the
 * intent overloads, and the builder starts the activity from a context, a framework fragment or an
 * androidx fragment. Beans are kept in a per-instance map keyed by class.
 */
package com.dorvevia.egg.ui.UserInfo.Activity;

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

public final class UserInfoAc_ extends UserInfoAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is current only while init_ and super.onCreate run, so the
        // registration in init_ attaches this activity to it; the previous notifier is restored
        // afterward so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout through the override below is what triggers view binding and then
        // init.
        setContentView(R.layout.dispatch_ac_user_info);
    }

    /**
     * Lets the binding code look views up through HasViews; an id absent from the layout yields
     * null.
     */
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
        // Notifying after the layout is inflated lets the lookups in onViewChanged find the new
        // views; the two overloads below do the same.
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
     * Entry points for starting this screen; UserInfoAc.launch uses the Context form.
     */
    public static UserInfoAc_.IntentBuilder_ intent(Context context) {
        return new UserInfoAc_.IntentBuilder_(context);
    }

    public static UserInfoAc_.IntentBuilder_ intent(Fragment fragment) {
        return new UserInfoAc_.IntentBuilder_(fragment);
    }

    public static UserInfoAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new UserInfoAc_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the inherited title-bar fields and this screen's rows; an id missing from the
        // current layout leaves its field null.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        mCUserIcon = hasViews.internalFindViewById(R.id.cUserIcon);
        mCName = hasViews.internalFindViewById(R.id.cName);
        mCMobile = hasViews.internalFindViewById(R.id.cMobile);
        mCPosition = hasViews.internalFindViewById(R.id.cPosition);
        mCChangePsw = hasViews.internalFindViewById(R.id.cChangePsw);
        // cUserInfo only gets a click listener and is not kept in a field.
        View view_cUserInfo = hasViews.internalFindViewById(R.id.cUserInfo);
        // Each listener is attached only when its view exists, so a layout lacking one of these
        // ids does not fail here; the back arrow calls iv_left, and both rows call onClick.
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UserInfoAc_.this.iv_left();
                }
            });
        }
        if (view_cUserInfo!= null) {
            view_cUserInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // onClick acts only on the cChangePsw id, so a tap on cUserInfo reaches it but
                    // changes nothing.
                    UserInfoAc_.this.onClick(view);
                }
            });
        }
        if (mCChangePsw!= null) {
            mCChangePsw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserInfoAc_.this.onClick(view);
                }
            });
        }
        // init runs last, after every field is bound, because initBar writes into tv_center and
        // the row views; it runs again on any later setContentView call.
        init();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> aClass) {
        // Unchecked cast; a class that was never put returns null.
        return ((T) this.beans_.get(aClass));
    }

    @Override
    public<T> void putBean(Class<T> aClass, T bean) {
        this.beans_.put(aClass, bean);
    }

    /**
     * Keyed by class, so putting a second bean of the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UserInfoAc_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; both null means starting
         * from the plain context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UserInfoAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UserInfoAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UserInfoAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in this order: androidx fragment, framework fragment, Activity
         * context, so the result returns to whichever launched it. A non-Activity context cannot
         * receive a result, so it uses startActivity and requestCode is dropped.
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
            // Returned so follow-up calls can be chained after the start.
            return new PostActivityStarter(context);
        }

    }

}
