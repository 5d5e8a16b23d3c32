/*
 * Adds view binding, click wiring, a per-activity bean store and intent builders on top of
 * WorkOrderDetailAc, the work order detail screen. onCreate registers this activity with its own
 * notifier, then sets the detail layout. Every setContentView overload then fires onViewChanged,
 * which finds the title bar and detail views by id, attaches click handlers and finally calls
 * init(). IntentBuilder_ starts the screen for a result from a support fragment, a platform
 * fragment or a context, and the result goes back to whichever one created it.
 */
package com.dorvevia.egg.ui.WorkOrderDetail.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.Customeview.CLayoutView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WorkOrderDetailAc_
        extends WorkOrderDetailAc
        implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this activity's notifier as the current one and returns the
        // previous one, so the listener registration in init_ and anything registered during
        // super.onCreate land on onViewChangedNotifier_. Restoring the old notifier before
        // setContentView keeps later registrations elsewhere off this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout goes through the override below, so the views are bound and init()
        // runs here, after super.onCreate has finished.
        setContentView(R.layout.dispatch_ac_work_order_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain Activity lookup, which returns null for an id missing from the current layout;
        // that is why every listener below is attached only after a null check.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current; because onCreate calls this inside its
        // notifier swap, the registration goes to onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification must follow the super call, because the views only exist once the
        // content is set. All three overloads do this, so any way of replacing the content
        // re-binds the fields and runs init() again.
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
     * Entry points for starting this screen; choosing the fragment overloads makes a later
     * startForResult deliver the result to that fragment instead of its activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Returns null when nothing was put for the class; the unchecked cast holds because
        // putBean only stores a bean under its own class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before any listener is attached, so the click handlers and init()
        // see the bound views; any of them is null if its id is not in the layout.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        mOrderName = hasViews.internalFindViewById(R.id.orderName);
        mStartTime = hasViews.internalFindViewById(R.id.startTime);
        mOutTime = hasViews.internalFindViewById(R.id.outTime);
        mStartStationName = hasViews.internalFindViewById(R.id.startStationName);
        mWaySite = hasViews.internalFindViewById(R.id.waySite);
        mEndStationName = hasViews.internalFindViewById(R.id.endStationName);
        mClyClientName = hasViews.internalFindViewById(R.id.cly_clientName);
        mClientName = hasViews.internalFindViewById(R.id.clientName);
        mClyInvoiceName = hasViews.internalFindViewById(R.id.cly_invoiceName);
        mInvoiceName = hasViews.internalFindViewById(R.id.invoiceName);
        mLicensePlate = hasViews.internalFindViewById(R.id.licensePlate);
        mDriverName = hasViews.internalFindViewById(R.id.driverName);
        mClientPhone = hasViews.internalFindViewById(R.id.clientPhone);
        mIvClientPhone = hasViews.internalFindViewById(R.id.iv_clientPhone);
        mDriverPhone = hasViews.internalFindViewById(R.id.driverPhone);
        mIvDriverPhone = hasViews.internalFindViewById(R.id.iv_driverPhone);
        mTvDriverName = hasViews.internalFindViewById(R.id.tv_driverName);
        {
            // The left title-bar icon is looked up again and sent to the dedicated iv_left()
            // method, while the views below all share onClick(View).
            View view = hasViews.internalFindViewById(R.id.iv_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        WorkOrderDetailAc_.this.iv_left();
                    }

                }
                );
            }
        }
        if (tv_right!= null) {
            // Each of these listeners passes the clicked view to the one onClick handler, which
            // has to tell the text fields and phone icons apart by the view it receives.
            tv_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkOrderDetailAc_.this.onClick(view);
                }

            }
            );
        }
        if (mDriverName!= null) {
            mDriverName.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkOrderDetailAc_.this.onClick(view);
                }

            }
            );
        }
        if (mLicensePlate!= null) {
            mLicensePlate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkOrderDetailAc_.this.onClick(view);
                }

            }
            );
        }
        if (mClyClientName!= null) {
            mClyClientName.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkOrderDetailAc_.this.onClick(view);
                }

            }
            );
        }
        if (mClyInvoiceName!= null) {
            mClyInvoiceName.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkOrderDetailAc_.this.onClick(view);
                }

            }
            );
        }
        if (mIvClientPhone!= null) {
            mIvClientPhone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkOrderDetailAc_.this.onClick(view);
                }

            }
            );
        }
        if (mIvDriverPhone!= null) {
            mIvDriverPhone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WorkOrderDetailAc_.this.onClick(view);
                }

            }
            );
        }
        // init() runs last, only after every field and listener is in place.
        init();
    }

    /**
     * Builds an Intent aimed at WorkOrderDetailAc_ and remembers which fragment, if any, it was
     * created from, so startForResult can pick the right launcher.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WorkOrderDetailAc_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), WorkOrderDetailAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), WorkOrderDetailAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context, so
            // the caller that asked for the result is the one that receives it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so it starts
                        // the screen plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
