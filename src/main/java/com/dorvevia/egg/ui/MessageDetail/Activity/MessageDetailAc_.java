/*
 * Concrete activity behind MessageDetailAc. It sets the message-detail layout, finds the title-bar
 * and detail views by id into the parent's fields, wires the left icon's click, and then calls
 * init. onCreate registers this object with a notifier, runs the parent's onCreate, restores the
 * previous notifier, and only then sets the content view, which makes the notifier call
 * onViewChanged. Every setContentView overload notifies the same listener, so views are rebound
 * after any layout change. IntentBuilder_ starts the activity from a Context, a platform Fragment
 * or an androidx Fragment.
 */
package com.dorvevia.egg.ui.MessageDetail.Activity;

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

public final class MessageDetailAc_
    extends MessageDetailAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. The listener registered during onCreate lands here because
     * this notifier is the current one at that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Per-activity bean store keyed by class. getBean returns null for a class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes the registration in initFromBundle_ go to it.
        // Restoring the previous notifier afterwards limits the swap to the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFromBundle_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last means the parent's onCreate has already read the intent extra by
        // the time onViewChanged calls init.
        setContentView(R.layout.dispatch_ac_message_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initFromBundle_(Bundle savedInstanceState_) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ because of
        // the swap in onCreate. The bundle itself is not read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the parent has set the content, so the id lookups run
        // against views that exist.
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

    public static MessageDetailAc_.IntentBuilder_ intent(Context context) {
        return new MessageDetailAc_.IntentBuilder_(context);
    }

    public static MessageDetailAc_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MessageDetailAc_.IntentBuilder_(fragment);
    }

    public static MessageDetailAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MessageDetailAc_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Title-bar fields inherited from the base class are filled here along with this screen's
        // four text views. An id absent from the layout yields a null field.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        tv_title = hasViews.internalFindViewById(R.id.tv_title);
        tv_publisher = hasViews.internalFindViewById(R.id.tv_publisher);
        tv_publishTime = hasViews.internalFindViewById(R.id.tv_publishTime);
        tv_content = hasViews.internalFindViewById(R.id.tv_content);
        // The click handler is attached only when the layout has an iv_left view. A click calls
        // the inherited iv_left method.
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MessageDetailAc_.this.iv_left();
                }

            }
            );
        }
        // init runs after every lookup, so initBar and initUi can use tv_center and the detail
        // text views.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MessageDetailAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MessageDetailAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), MessageDetailAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MessageDetailAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The most specific starter wins: the androidx fragment first, then the platform
            // fragment, then an Activity context. A plain Context can only call startActivity, so
            // requestCode is dropped and no result comes back.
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
