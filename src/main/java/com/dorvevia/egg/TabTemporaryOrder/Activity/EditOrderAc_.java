/*
 * Sets up the order-editing screen on top of EditOrderAc. During onCreate it registers itself as a
 * view listener while the parent runs, then inflates dispatch_ac_edit_order. Every setContentView
 * variant then fires onViewChanged, which looks up the title-bar and form views by id, attaches
 * click handlers to the ones found, and finally calls init(). The nested IntentBuilder_ builds the
 * launch intent from a context or from either fragment type, and decides which component receives
 * the result.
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

public final class EditOrderAc_ extends EditOrderAc
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Holds the listeners registered during onCreate. Each setContentView override notifies it, so
     * the views are bound again whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is the current one only while init_ and the parent onCreate run, so
        // registration lands on this activity's notifier. The previous one is put back afterwards
        // so other objects are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view binding and the init()
        // it triggers run after the parent's onCreate work.
        setContentView(R.layout.dispatch_ac_edit_order);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through the HasViews interface. It returns null when
        // the id is not in the current layout.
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

    public static EditOrderAc_.IntentBuilder_ intent(Context context) {
        return new EditOrderAc_.IntentBuilder_(context);
    }

    public static EditOrderAc_.IntentBuilder_ intent(Fragment fragment) {
        return new EditOrderAc_.IntentBuilder_(fragment);
    }

    public static EditOrderAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EditOrderAc_.IntentBuilder_(supportFragment);
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    /**
     * Returns null for a class that was never stored, since HashMap.get yields null. Calling
     * putBean again with the same class replaces the earlier bean.
     */
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these fields can come back null if the layout lacks that id. That is why each
        // click handler below is attached only after a null check.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        htil_startDate = hasViews.internalFindViewById(R.id.htil_startDate);
        htil_endDate = hasViews.internalFindViewById(R.id.htil_endDate);
        htil_outTime = hasViews.internalFindViewById(R.id.htil_outTime);
        htl_orderName = hasViews.internalFindViewById(R.id.htl_orderName);
        htl_orderDetai = hasViews.internalFindViewById(R.id.htl_orderDetai);
        htl_linePrice = hasViews.internalFindViewById(R.id.htl_linePrice);
        htl_serveFee = hasViews.internalFindViewById(R.id.htl_serveFee);
        htl_commissionFee = hasViews.internalFindViewById(R.id.htl_commissionFee);
        htl_flightRoomFee = hasViews.internalFindViewById(R.id.htl_flightRoomFee);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditOrderAc_.this.iv_left();
                }

            }
            );
        }
        // The two date rows and the out-time row all forward to the same onClick(View), which has
        // to tell them apart by the view passed in.
        if (htil_startDate!= null) {
            htil_startDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditOrderAc_.this.onClick(view);
                }

            }
            );
        }
        if (htil_endDate!= null) {
            htil_endDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditOrderAc_.this.onClick(view);
                }

            }
            );
        }
        if (htil_outTime!= null) {
            htil_outTime.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditOrderAc_.this.onClick(view);
                }

            }
            );
        }
        // init() runs last so it sees every bound field and attached listener. It also runs again
        // each time setContentView is called.
        init();
    }


    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditOrderAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditOrderAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EditOrderAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EditOrderAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes first to the support fragment, then to the platform fragment, then
            // to an Activity context. A context that is not an Activity can only start the screen
            // plainly, so the request code is dropped and no result comes back.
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
