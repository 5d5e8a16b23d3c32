/*
 * Subclass of AddCostAc that is actually started, built on the AndroidAnnotations API: it looks up
 * the layout views, attaches click listeners and then runs init. onCreate registers this instance
 * with its own OnViewChangedNotifier. Each setContentView override then calls notifyViewChanged,
 * which leads to onViewChanged, so view binding and init happen only once a content view is set.
 * IntentBuilder_ creates the Intent used by launch and chooses how to start the activity from an
 * Activity, a platform fragment or a support fragment.
 */
package com.dorvevia.egg.TabMy.Activity;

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

public final class AddCostAc_
    extends AddCostAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to one instance. Each setContentView override fires it, so the views
     * are looked up again in the new content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backs getBean and putBean, keyed by class. A class that was never put gives null.
     */
    private final Map<Class<?> , Object > beans_ = (new HashMap< Class<?> , Object >( ));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is replaced by this instance's notifier only around init_ and
        // super.onCreate, so the registration goes to onViewChangedNotifier_. After that the
        // previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call ends in onViewChanged, so the views and init are ready when onCreate returns.
        setContentView(R.layout.add_cost_ac);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // A layout view of another type fails with ClassCastException
        // when assigned to the typed field.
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

    public static AddCostAc_ .IntentBuilder_ intent(Context context) {
        return new AddCostAc_ .IntentBuilder_(context);
    }

    public static AddCostAc_ .IntentBuilder_ intent(Fragment fragment) {
        return new AddCostAc_ .IntentBuilder_(fragment);
    }

    public static AddCostAc_ .IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AddCostAc_ .IntentBuilder_(supportFragment);
    }

    @Override
    public <T >T getBean(Class< T > beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T >void putBean(Class< T > beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields of BaseAc and AddCostAc are looked up by id. An id missing from the layout
        // leaves its field null, and the null checks below allow for that only for the three
        // clickable views.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        cb_charged = hasViews.internalFindViewById(R.id.cb_charged);
        cb_no_charged = hasViews.internalFindViewById(R.id.cb_no_charged);
        ll_charge_info = hasViews.internalFindViewById(R.id.ll_charge_info);
        holder_passenger_num = hasViews.internalFindViewById(R.id.holder_passenger_num);
        holder_charge_cost = hasViews.internalFindViewById(R.id.holder_charge_cost);
        holder_charge_befor_soc = hasViews.internalFindViewById(R.id.holder_charge_befor_soc);
        holder_charge_after_soc = hasViews.internalFindViewById(R.id.holder_charge_after_soc);
        holder_etc_cost = hasViews.internalFindViewById(R.id.holder_etc_cost);
        holder_etc_balance = hasViews.internalFindViewById(R.id.holder_etc_balance);
        holder_toll = hasViews.internalFindViewById(R.id.holder_toll);
        holder_sparking_cost = hasViews.internalFindViewById(R.id.holder_sparking_cost);
        holder_board_lodging_cost = hasViews.internalFindViewById(R.id.holder_board_lodging_cost);
        holder_wash_car_cost = hasViews.internalFindViewById(R.id.holder_wash_car_cost);
        holder_other_cost = hasViews.internalFindViewById(R.id.holder_other_cost);
        bt_sure = hasViews.internalFindViewById(R.id.bt_sure);
        tv_cancel = hasViews.internalFindViewById(R.id.tv_cancel);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Passes the click to the iv_left method inherited from the base activity.
                    AddCostAc_.this.iv_left();
                }

            }
            );
        }
        if (bt_sure!= null) {
            bt_sure.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Both buttons share clickListener, which tells them apart by view id.
                    AddCostAc_.this.clickListener(view);
                }

            }
            );
        }
        if (tv_cancel!= null) {
            tv_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddCostAc_.this.clickListener(view);
                }

            }
            );
        }
        // init runs last, because it and initView use the fields just assigned.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddCostAc_.class);
        }

        /**
         * The fragment constructors use the host activity as the context and keep the fragment, so
         * startForResult can start the activity from it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddCostAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AddCostAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment is preferred, then a platform fragment, then an Activity context.
         * From any other context a plain startActivity is used, and no result can come back.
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
            // The returned starter wraps the same context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
