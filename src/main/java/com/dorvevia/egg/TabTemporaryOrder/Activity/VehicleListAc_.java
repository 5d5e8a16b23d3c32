/*
 * Wires VehicleListAc to the dispatch_ac_vehicle_list layout and lets callers start it through
 * intent builders, using the AndroidAnnotations view-notification API. During onCreate this
 * instance's notifier is made current so the activity registers as its listener. After
 * super.onCreate the earlier notifier is restored and the layout is set, which calls
 * onViewChanged. That binds the title-bar, list, refresh and search views into inherited fields,
 * sets the back click, and then calls init, which needs the search and list views already bound.
 * IntentBuilder_ keeps the fragment it was made from so startForResult returns the result there.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class VehicleListAc_ extends VehicleListAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Each activity has its own notifier; setContentView fires it to rebind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed bean store behind getBean and putBean, holding one bean per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap();

    public VehicleListAc_()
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
        // The previously current notifier is kept so it can be restored once the superclass has
        // been created.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This must run while this instance's notifier is current; otherwise the activity would
        // register on another notifier and never receive onViewChanged.
        init_(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Setting the layout here, after creation, is what triggers view binding and init.
        setContentView(R.layout.dispatch_ac_vehicle_list);
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Any later setContentView rebinds all fields and runs init again.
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
        // The found view is cast without a check; the call returns null when the id is not in the
        // layout.
        return findViewById(i);
    }

    public <T> T getBean(Class<T> class1)
    {
        // Returns null for a class that was never stored.
        return (T)beans_.get(class1);
    }

    public <T> void putBean(Class<T> class1, T t)
    {
        beans_.put(class1, t);
    }

    public void onViewChanged(HasViews hasviews)
    {
        iv_left = (ImageView)hasviews.internalFindViewById(R.id.iv_left);
        iv_right = (ImageView)hasviews.internalFindViewById(R.id.iv_right);
        tv_center = (TextView)hasviews.internalFindViewById(R.id.tv_center);
        tv_right = (TextView)hasviews.internalFindViewById(R.id.tv_right);
        fl_right = (FrameLayout)hasviews.internalFindViewById(R.id.fl_right);
        lv_list = (MyListViewForEmptyAndNoMore)hasviews.internalFindViewById(R.id.lv_list);
        smart_rl_ = (SmartRefreshLayout)hasviews.internalFindViewById(R.id.smart_rl_);
        // The search views must be bound before init, because initSearch reads them.
        iv_delete = (ImageView)hasviews.internalFindViewById(R.id.iv_delete);
        etSearch = (EditText)hasviews.internalFindViewById(R.id.etSearch);
        tv_search = (TextView)hasviews.internalFindViewById(R.id.tv_search);
        // The back click is set only when the layout contains iv_left.
        if (iv_left != null)
        {
            iv_left.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    iv_left();
                }

            });
        }
        // init runs after every field above has been set.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context)
        {
            super(context, VehicleListAc_.class);
        }

        public IntentBuilder_(Fragment fragment)
        {
            super(fragment.getActivity(), VehicleListAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment)
        {
            super(fragment.getActivity(), VehicleListAc_.class);
            fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode)
        {
            // The checks run in order: support fragment, then platform fragment, then Activity
            // context, so the result reaches whoever asked; VehicleListAc.launch uses the Activity
            // and support-fragment paths.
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
                // A plain context has no result channel, so the request code is dropped and no
                // vehicle choice comes back.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
