/*
 * Binds the AddTempOrderAc screen's views and click handlers once its layout is set, and builds
 * intents that start this subclass. onCreate makes this instance's OnViewChangedNotifier current
 * and registers itself with it. It then runs the parent's onCreate, restores the previous notifier
 * and sets the dispatch_ac_add_temp_order layout. Every setContentView overload notifies, so
 * onViewChanged looks up each view field, attaches the click listeners and finally calls init().
 * IntentBuilder_ carries the starting context or fragment to startForResult, which picks the
 * component that launches the activity.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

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

/**
 * Implements the AndroidAnnotations view and bean interfaces so the notifier can call back into
 * it; this class, not AddTempOrderAc, must be started, because only this subclass fills the view
 * fields.
 */
public final class AddTempOrderAc_ extends AddTempOrderAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that holds the listeners registered while it is current during
     * onCreate, this activity among them; notifyViewChanged calls only those listeners.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by their class for BeanHolder; there is one entry per class, so a second putBean
     * for the same class replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier and keeps the old one; init_ must run after this swap
        // so the registration lands in onViewChangedNotifier_, otherwise onViewChanged would never
        // be called.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous static notifier so the current one does not keep pointing at this
        // activity's notifier after onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and therefore
        // init(), after super.onCreate has returned and with the views bound.
        setContentView(R.layout.dispatch_ac_add_temp_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A wrong T shows up as a ClassCastException where the caller
        // assigns the result.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Static call that registers with whichever notifier is current, which onCreate has just
        // made onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the parent installs the content, so any later setContentView
     * call re-binds every field and runs init() again.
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
     * Start points for launching this subclass; chain startForResult on the returned builder.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean was stored for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the id is absent from the current layout, which the null
        // checks before each listener allow for.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        bt_save = hasViews.internalFindViewById(R.id.bt_save);
        tv_editOrder_orderName = hasViews.internalFindViewById(R.id.tv_editOrder_orderName);
        tv_editOrder_time = hasViews.internalFindViewById(R.id.tv_editOrder_time);
        tv_editOrder_outTime = hasViews.internalFindViewById(R.id.tv_editOrder_outTime);
        tv_editOrder_linePrice = hasViews.internalFindViewById(R.id.tv_editOrder_linePrice);
        tv_editOrder_serveFee = hasViews.internalFindViewById(R.id.tv_editOrder_serveFee);
        tv_editOrder_commissionFee = hasViews.internalFindViewById(R.id.tv_editOrder_commissionFee);
        tv_editOrder_flightRoomFee = hasViews.internalFindViewById(R.id.tv_editOrder_flightRoomFee);
        tv_customer_clientName = hasViews.internalFindViewById(R.id.tv_customer_clientName);
        tv_customer_companyContacts = hasViews.internalFindViewById(R.id.tv_customer_companyContacts);
        tv_customer_companyTelphone = hasViews.internalFindViewById(R.id.tv_customer_companyTelphone);
        tv_invoice_invoiceName = hasViews.internalFindViewById(R.id.tv_invoice_invoiceName);
        tv_editSite_startStationName = hasViews.internalFindViewById(R.id.tv_editSite_startStationName);
        tv_editSite_waySite = hasViews.internalFindViewById(R.id.tv_editSite_waySite);
        tv_editSite_endStationName = hasViews.internalFindViewById(R.id.tv_editSite_endStationName);
        htl_passengerNum = hasViews.internalFindViewById(R.id.htl_passengerNum);
        ll_editOrder = hasViews.internalFindViewById(R.id.ll_editOrder);
        ll_customer = hasViews.internalFindViewById(R.id.ll_customer);
        ll_invoice = hasViews.internalFindViewById(R.id.ll_invoice);
        ll_editSite = hasViews.internalFindViewById(R.id.ll_editSite);
        htil_edit_order = hasViews.internalFindViewById(R.id.htil_edit_order);
        htil_customer_list = hasViews.internalFindViewById(R.id.htil_customer_list);
        htil_invoice_list = hasViews.internalFindViewById(R.id.htil_invoice_list);
        htil_edit_site = hasViews.internalFindViewById(R.id.htil_edit_site);
        htil_vehicle_list = hasViews.internalFindViewById(R.id.htil_vehicle_list);
        htil_driver_list = hasViews.internalFindViewById(R.id.htil_driver_list);
        htil_salesman_list = hasViews.internalFindViewById(R.id.htil_salesman_list);
        // iv_left is routed to the parent's iv_left() method, while the seven htil_* rows and
        // bt_save all go to the shared onClick(View), which must tell them apart by the view
        // passed in.
        if (iv_left!= null) {
            iv_left.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTempOrderAc_.this.iv_left();
                }

            }
            );
        }
        if (htil_edit_order!= null) {
            htil_edit_order.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTempOrderAc_.this.onClick(view);
                }

            }
            );
        }
        if (htil_customer_list!= null) {
            htil_customer_list.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTempOrderAc_.this.onClick(view);
                }

            }
            );
        }
        if (htil_invoice_list!= null) {
            htil_invoice_list.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTempOrderAc_.this.onClick(view);
                }

            }
            );
        }
        if (htil_edit_site!= null) {
            htil_edit_site.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTempOrderAc_.this.onClick(view);
                }

            }
            );
        }
        if (htil_vehicle_list!= null) {
            htil_vehicle_list.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTempOrderAc_.this.onClick(view);
                }

            }
            );
        }
        if (htil_driver_list!= null) {
            htil_driver_list.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTempOrderAc_.this.onClick(view);
                }

            }
            );
        }
        if (htil_salesman_list!= null) {
            htil_salesman_list.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTempOrderAc_.this.onClick(view);
                }

            }
            );
        }
        if (bt_save!= null) {
            bt_save.setOnClickListener(new android.view.View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddTempOrderAc_.this.onClick(view);
                }

            }
            );
        }
        // Runs last so init() can use every field bound above; because it sits in onViewChanged,
        // it repeats on each setContentView call.
        init();
    }

    /**
     * Holds at most one fragment: each fragment constructor sets one field and the Context
     * constructor sets neither.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddTempOrderAc_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context, while the fragment is kept so
            // the result is delivered to that fragment's onActivityResult.
            super(fragment.getActivity(), AddTempOrderAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AddTempOrderAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes precedence, then the platform fragment, then the context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity context can receive a result; any other context falls back
                    // to a plain startActivity, so requestCode is dropped and no result comes
                    // back.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                        return new PostActivityStarter(context);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
