/*
 * Subclass of TaskHistoryDetailAc that is actually started: it binds every view field from the
 * layout, attaches the click handlers and only then calls init, and it builds launch intents for
 * the screen. During onCreate it registers itself with its own view-change notifier, and each
 * setContentView call then fires onViewChanged, which looks up the views and runs init. It also
 * keeps a bean map keyed by class. startForResult routes the start through a fragment or an
 * activity so the result comes back to the caller.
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

public final class TaskHistoryDetailAc_
    extends TaskHistoryDetailAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a listener in init_ and fires after each setContentView, so view
     * lookups happen only once a layout is present.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds one bean per class; putBean for a class already present replaces the earlier bean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public TaskHistoryDetailAc_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while init_ and the base onCreate run, so
        // the registration lands on it, then restores whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate triggers onViewChanged, which binds the views
        // and then calls init, so init sees bound fields.
        setContentView(R.layout.task_history_detail_ac);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A view of a different type fails with ClassCastException where the
        // result is assigned, not here.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView overload notifies after the layout is in place, so replacing the layout
     * rebinds the fields and runs init again.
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

    /**
     * Entry points for launch intents; the fragment variants remember the fragment so that results
     * are delivered to it.
     */
    public static TaskHistoryDetailAc_.IntentBuilder_ intent(Context context) {
        return new TaskHistoryDetailAc_.IntentBuilder_(context);
    }

    public static TaskHistoryDetailAc_.IntentBuilder_ intent(Fragment fragment) {
        return new TaskHistoryDetailAc_.IntentBuilder_(fragment);
    }

    public static TaskHistoryDetailAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new TaskHistoryDetailAc_.IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> clazz) {
        // Returns null when no bean was stored for the class; the cast is unchecked and relies on
        // putBean having stored a matching type.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null for an id missing from the current layout, and the click wiring
        // below checks for that before attaching a listener.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        tv_start_time = hasViews.internalFindViewById(R.id.tv_start_time);
        tv_end_time = hasViews.internalFindViewById(R.id.tv_end_time);
        tv_driver = hasViews.internalFindViewById(R.id.tv_driver);
        tv_car_card = hasViews.internalFindViewById(R.id.tv_car_card);
        tv_add_cost = hasViews.internalFindViewById(R.id.tv_add_cost);
        ll_is_need_charge = hasViews.internalFindViewById(R.id.ll_is_need_charge);
        holder_task_name = hasViews.internalFindViewById(R.id.holder_task_name);
        holder_start_station = hasViews.internalFindViewById(R.id.holder_start_station);
        holder_center_station = hasViews.internalFindViewById(R.id.holder_center_station);
        holder_end_station = hasViews.internalFindViewById(R.id.holder_end_station);
        holder_contact = hasViews.internalFindViewById(R.id.holder_contact);
        holder_remarks = hasViews.internalFindViewById(R.id.holder_remarks);
        holder_start_mileage = hasViews.internalFindViewById(R.id.holder_start_mileage);
        holder_start_soc = hasViews.internalFindViewById(R.id.holder_start_soc);
        holder_end_mileage = hasViews.internalFindViewById(R.id.holder_end_mileage);
        holder_end_soc = hasViews.internalFindViewById(R.id.holder_end_soc);
        holder_passenger = hasViews.internalFindViewById(R.id.holder_passenger);
        holder_is_charged = hasViews.internalFindViewById(R.id.holder_is_charged);
        holder_charge_cost = hasViews.internalFindViewById(R.id.holder_charge_cost);
        holder_charge_befor_soc = hasViews.internalFindViewById(R.id.holder_charge_befor_soc);
        holder_charge_after_soc = hasViews.internalFindViewById(R.id.holder_charge_after_soc);
        holder_etc_cost = hasViews.internalFindViewById(R.id.holder_etc_cost);
        holder_etc_balance = hasViews.internalFindViewById(R.id.holder_etc_balance);
        holder_toll = hasViews.internalFindViewById(R.id.holder_toll);
        holder_parking_cost = hasViews.internalFindViewById(R.id.holder_parking_cost);
        holder_restaurant_hotel_cost = hasViews.internalFindViewById(R.id.holder_restaurant_hotel_cost);
        holder_wash_car_cost = hasViews.internalFindViewById(R.id.holder_wash_car_cost);
        holder_other_cost = hasViews.internalFindViewById(R.id.holder_other_cost);
        include_add_cost = hasViews.internalFindViewById(R.id.include_add_cost);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delegates to the iv_left method, which this class does not override.
                    TaskHistoryDetailAc_.this.iv_left();
                }

            });
        }
        if (tv_add_cost!= null) {
            tv_add_cost.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delegates to tv_add_cost in the parent, which reads detailBean, so it
                    // depends on the detail request having succeeded.
                    TaskHistoryDetailAc_.this.tv_add_cost();
                }

            });
        }
        // init runs last, after all fields are bound and the listeners are set, because it writes
        // the title and starts the detail request whose callback fills these views.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskHistoryDetailAc_.IntentBuilder_> {

        /**
         * At most one of the two fragment fields is set, depending on which constructor built the
         * builder; both stay null for a plain context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TaskHistoryDetailAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), TaskHistoryDetailAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TaskHistoryDetailAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Routes the start so the result reaches whoever asked. A support fragment is tried first,
         * then a platform fragment, then an Activity context. A context that is not an Activity
         * cannot receive results, so it falls back to a plain start and requestCode is dropped.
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
            // Wraps the context held by the builder, whichever branch started the intent.
            return new PostActivityStarter(context);
        }

    }

}
