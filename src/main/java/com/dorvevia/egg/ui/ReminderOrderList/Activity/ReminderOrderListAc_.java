/*
 * A final subclass of ReminderOrderListAc and the class actually started by launch. In onCreate it
 * registers itself for a view-changed notification and then sets the list layout. The notification
 * looks up the parent's view fields by id, attaches click listeners and calls init, so init always
 * sees a layout in place. It also keeps a bean map keyed by class and offers an intent builder
 * that starts the activity for a result from an Activity, a platform Fragment or a support
 * Fragment.
 */
package com.dorvevia.egg.ui.ReminderOrderList.Activity;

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

public final class ReminderOrderListAc_
    extends ReminderOrderListAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to the instance and fires onViewChanged after every setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier as the current one makes the registration in init_
        // go to it. Restoring the previous notifier after super.onCreate leaves other screens'
        // notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers onViewChanged and therefore
        // init. Any later setContentView call would look up the views and run init again.
        setContentView(R.layout.dispatch_ac_reminder_order_list);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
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

    public static ReminderOrderListAc_.IntentBuilder_ intent(Context context) {
        return new ReminderOrderListAc_.IntentBuilder_(context);
    }

    public static ReminderOrderListAc_.IntentBuilder_ intent(Fragment fragment) {
        return new ReminderOrderListAc_.IntentBuilder_(fragment);
    }

    public static ReminderOrderListAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ReminderOrderListAc_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // The cast is unchecked; a class with no stored bean gives null from HashMap.get.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * A view id missing from the layout leaves its field null, and listeners are attached only to
     * non-null views. init runs last because initBar uses smart_rl_, lv and tv_center.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        lv = hasViews.internalFindViewById(R.id.lv);
        mCbChoice = hasViews.internalFindViewById(R.id.cbChoice);
        mBtnOK = hasViews.internalFindViewById(R.id.btnOK);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReminderOrderListAc_.this.iv_left();
                }

            }
            );
        }
        if (tv_right!= null) {
            tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The tv_right, mCbChoice and mBtnOK clicks all go to the parent's onClick,
                    // which branches on the view id.
                    ReminderOrderListAc_.this.onClick(view);
                }

            }
            );
        }
        if (mCbChoice!= null) {
            mCbChoice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReminderOrderListAc_.this.onClick(view);
                }

            }
            );
        }
        if (mBtnOK!= null) {
            mBtnOK.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReminderOrderListAc_.this.onClick(view);
                }

            }
            );
        }
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReminderOrderListAc_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor was used; both stay null
         * for a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReminderOrderListAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ReminderOrderListAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ReminderOrderListAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launch path is chosen in order: support fragment, then platform fragment, then an
         * Activity context. Only these paths can deliver a result.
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
                        // A context that is not an Activity can only start the screen plainly, so
                        // requestCode is not used and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
