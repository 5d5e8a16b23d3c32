/*
 * Subclass of TaskDetailAc built on the AndroidAnnotations runtime; it binds the views from the
 * layout and then hands control to init. onCreate registers this instance with its own notifier
 * and sets the layout; every setContentView override then notifies, which runs onViewChanged to
 * look up each view, wire the back button and call init. A class-keyed bean map and an intent
 * builder that starts this activity from a context or a fragment complete the class.
 */
package com.dorvevia.egg.TabTask.Activity;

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

public final class TaskDetailAc_
    extends TaskDetailAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only around init_ and super.onCreate, so this instance registers
        // with its own notifier, and the previous global notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, and therefore init, once
        // the views exist.
        setContentView(R.layout.task_detail_ac);
    }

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

    public static TaskDetailAc_.IntentBuilder_ intent(Context context) {
        return new TaskDetailAc_.IntentBuilder_(context);
    }

    public static TaskDetailAc_.IntentBuilder_ intent(Fragment fragment) {
        return new TaskDetailAc_.IntentBuilder_(fragment);
    }

    public static TaskDetailAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new TaskDetailAc_.IntentBuilder_(supportFragment);
    }

    /**
     * One bean per class: putBean replaces an earlier entry for the same class, and getBean
     * returns null for a class never stored.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout lacks the id, which is why iv_left is
        // null-checked before use.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        cl_top = hasViews.internalFindViewById(R.id.cl_top);
        tv_return_car = hasViews.internalFindViewById(R.id.tv_return_car);
        slideUnlockView = hasViews.internalFindViewById(R.id.slideUnlockView);
        tv_start_date = hasViews.internalFindViewById(R.id.tv_start_date);
        tv_end_date = hasViews.internalFindViewById(R.id.tv_end_date);
        tv_start_time = hasViews.internalFindViewById(R.id.tv_start_time);
        tv_end_time = hasViews.internalFindViewById(R.id.tv_end_time);
        tv_driver = hasViews.internalFindViewById(R.id.tv_driver);
        tv_car_card = hasViews.internalFindViewById(R.id.tv_car_card);
        tv_top = hasViews.internalFindViewById(R.id.tv_top);
        holder_task_name = hasViews.internalFindViewById(R.id.holder_task_name);
        holder_start_station = hasViews.internalFindViewById(R.id.holder_start_station);
        holder_center_station = hasViews.internalFindViewById(R.id.holder_center_station);
        holder_end_station = hasViews.internalFindViewById(R.id.holder_end_station);
        holder_contact = hasViews.internalFindViewById(R.id.holder_contact);
        holder_remarks = hasViews.internalFindViewById(R.id.holder_remarks);
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Delegates to the inherited iv_left() method, the only view this binding
                    // gives a click handler.
                    TaskDetailAc_.this.iv_left();
                }

            }
            );
        }
        // Called last so every field above is bound before init sets listeners and starts the
        // detail request.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<TaskDetailAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TaskDetailAc_.class);
        }

        /**
         * Fragment constructors take the context from the fragment's activity and keep the
         * fragment so startForResult can route the result back to it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TaskDetailAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TaskDetailAc_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order is support fragment, then framework fragment, then an Activity context. Any other
         * context falls back to startActivity, which delivers no result.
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
            // Built with the builder's context whichever start path was taken above.
            return new PostActivityStarter(context);
        }

    }

}
