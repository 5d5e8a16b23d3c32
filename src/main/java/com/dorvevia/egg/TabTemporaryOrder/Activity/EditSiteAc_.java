/*
 * Binds the station-editing screen for EditSiteAc. onCreate registers this activity as a view
 * listener while the parent onCreate reads the intent extra, then inflates dispatch_ac_edit_site.
 * Each setContentView variant notifies onViewChanged, which finds the title-bar views and the
 * three station rows, sends iv_left clicks to iv_left(), and calls init() to fill the rows and set
 * up the Save button. IntentBuilder_ creates the launch intent and routes the started screen's
 * result to a fragment or an activity.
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

public final class EditSiteAc_
    extends EditSiteAc
    implements BeanHolder, HasViews, OnViewChangedListener
{


    /**
     * Listeners registered in init_ are held here and notified after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier only around init_ and super.onCreate makes
        // registerOnViewChangedListener attach to this instance's notifier. Restoring the previous
        // one afterwards keeps the swap from reaching other objects.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate means mOrderDetailBeam has already been read when
        // onViewChanged calls init(), so dealUi can fill the rows.
        setContentView(R.layout.dispatch_ac_edit_site);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is absent from the current layout.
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

    public static EditSiteAc_.IntentBuilder_ intent(Context context) {
        return new EditSiteAc_.IntentBuilder_(context);
    }

    public static EditSiteAc_.IntentBuilder_ intent(Fragment fragment) {
        return new EditSiteAc_.IntentBuilder_(fragment);
    }

    public static EditSiteAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new EditSiteAc_.IntentBuilder_(supportFragment);
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Unknown classes yield null, and storing a second bean for the same class overwrites the
        // first.
        return ((T) beans_.get(beanClass));
    }

    @SuppressWarnings("unchecked")
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        // dealUi and save use these three rows without null checks, so the layout must contain all
        // three ids.
        htl_startStationName = hasViews.internalFindViewById(R.id.htl_startStationName);
        htl_waySite = hasViews.internalFindViewById(R.id.htl_waySite);
        htl_endStationName = hasViews.internalFindViewById(R.id.htl_endStationName);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditSiteAc_.this.iv_left();
                }

            }
            );
        }
        // Runs after every field is bound, and again on each later setContentView call.
        init();
    }


    public static class IntentBuilder_
        extends ActivityIntentBuilder<EditSiteAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditSiteAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EditSiteAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EditSiteAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes priority over a platform fragment, which takes priority
            // over an Activity context. With any other context the screen starts without a result,
            // so EditSiteAc's REQUEST_CODE would never be answered.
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
