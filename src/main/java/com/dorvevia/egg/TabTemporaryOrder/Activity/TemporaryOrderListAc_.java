/*
 * Wires TemporaryOrderListAc to its layout and lets other screens start it, using the
 * AndroidAnnotations view-notification and intent-builder API. onCreate makes this instance's
 * notifier current while the superclass is created, then sets the dispatch_ac_temp_order_list
 * layout. Each setContentView call fires onViewChanged, which looks up the views into inherited
 * fields, hooks up the back and add-order clicks, and only then calls init. The nested
 * IntentBuilder_ remembers whether it was made from a context, a platform fragment or a support
 * fragment, so startForResult can deliver the result to whichever one asked.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TemporaryOrderListAc_ extends TemporaryOrderListAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; the views are bound through it each time the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds bean instances keyed by their class for getBean and putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public TemporaryOrderListAc_()
    {
    }

    public static IntentBuilder_ intent(Context context)
    {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment)
    {
        return new IntentBuilder_(fragment);
    }

    private void init_(Bundle bundle)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void onCreate(Bundle bundle)
    {
        // replaceNotifier hands back the notifier that was current before, so it can be put back
        // after creation; while this instance's notifier is current, init_ registers this activity
        // as its listener.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        // Restoring the earlier notifier means later registrations no longer land on this
        // activity's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // The layout is set only after super.onCreate, so the view lookup and init in
        // onViewChanged run once the superclass has finished creating.
        setContentView(R.layout.dispatch_ac_temp_order_list);
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Every content-view change re-runs onViewChanged, so the fields are rebound and init runs
        // again on each call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        // The result type is unchecked: a caller that assigns it to the wrong view type gets a
        // ClassCastException at that assignment.
        return findViewById(i);
    }

    public <T> T getBean(Class<T> class1)
    {
        // Returns null when no bean of that exact class was stored.
        return (T)beans_.get(class1);
    }

    public <T> void putBean(Class<T> class1, T t)
    {
        // A second put for the same class replaces the earlier bean.
        beans_.put(class1, t);
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Any id absent from the layout leaves its field null.
        iv_left = (ImageView)hasviews.internalFindViewById(R.id.iv_left);
        iv_right = (ImageView)hasviews.internalFindViewById(R.id.iv_right);
        tv_center = (TextView)hasviews.internalFindViewById(R.id.tv_center);
        tv_right = (TextView)hasviews.internalFindViewById(R.id.tv_right);
        fl_right = (FrameLayout)hasviews.internalFindViewById(R.id.fl_right);
        v_overlay = hasviews.internalFindViewById(R.id.v_overlay);
        vChooseBottomLine = hasviews.internalFindViewById(R.id.vChooseBottomLine);
        lv_list = (MyListViewForEmptyAndNoMore)hasviews.internalFindViewById(R.id.lv_list);
        smart_rl_ = (SmartRefreshLayout)hasviews.internalFindViewById(R.id.smart_rl_);
        // The add-order view is kept only in a local, because it is needed just to attach its
        // click listener.
        View view = hasviews.internalFindViewById(R.id.tv_add_order);
        // Listeners are attached only to views found in the layout, so a layout without one of
        // these ids still opens.
        if (iv_left != null)
        {
            iv_left.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    iv_left();
                }

            });
        }
        if (view != null)
        {
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view1)
                {
                    // The qualified call reaches the activity's onClick rather than the anonymous
                    // listener's own method.
                    TemporaryOrderListAc_.this.onClick(view1);
                }

            });
        }
        // init runs last, after all fields are bound and the listeners are set.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, TemporaryOrderListAc_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), TemporaryOrderListAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment)
        {
            super(fragment.getActivity(), TemporaryOrderListAc_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode)
        {
            // Support fragment wins over platform fragment, which wins over an Activity context,
            // so the result returns to the fragment or activity that asked.
            if (fragmentSupport_ != null)
            {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (fragment_ != null)
            {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else
            {
                // A non-Activity context cannot receive a result, so the screen is simply started
                // and the request code is dropped.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
