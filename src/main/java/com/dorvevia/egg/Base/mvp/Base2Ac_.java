/*
 * Subclass of Base2Ac that binds the header views through the AndroidAnnotations view-change
 * notifier and offers intent builders to start it. onCreate installs this instance's notifier as
 * the current one, registers itself as a listener, runs Base2Ac.onCreate, and then restores the
 * previous notifier. After that, each setContentView overload fires notifyViewChanged, which calls
 * onViewChanged to look up the five header views by id and attach the iv_left click handler.
 * getBean and putBean keep a per-instance map keyed by class.
 */
package com.dorvevia.egg.Base.mvp;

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

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Base2Ac_<T extends BasePresenter> extends Base2Ac<T>
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_= new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so that registerOnViewChangedListener attaches
        // this activity to its own notifier. Restoring the previous notifier afterwards leaves the
        // static current notifier as it was for other components.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super.setContentView so the new layout is in place when
        // onViewChanged looks views up. The other two overloads keep the same order.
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
     * The three entry points differ only in where the start is routed from: a Context, a framework
     * Fragment, or an androidx Fragment (see startForResult).
     */
    public static Base2Ac_.IntentBuilder_ intent(Context context) {
        return new Base2Ac_.IntentBuilder_(context);
    }

    public static Base2Ac_.IntentBuilder_ intent(Fragment fragment) {
        return new Base2Ac_.IntentBuilder_(fragment);
    }

    public static Base2Ac_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new Base2Ac_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        // The unchecked cast relies on putBean having stored a value of beanClass's type; a class
        // never stored yields null.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void  putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves its field null, which the Base2Ac helpers
        // tolerate.
        iv_left = (ImageView) hasViews.internalFindViewById(R.id.iv_left);
        iv_right = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
        tv_center = (TextView) hasViews.internalFindViewById(R.id.tv_center);
        tv_right = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        fl_right = (FrameLayout) hasViews.internalFindViewById(R.id.fl_right);
        // Only a non-null iv_left gets the click handler.
        if (iv_left != null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes to Base2Ac.iv_left, which finishes only while the button is visible.
                    Base2Ac_.this.iv_left();
                }
            }
            );
        }
    }

    /**
     * Holds at most one fragment origin. The fragment constructors pass the fragment's activity as
     * the context used to build the intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<Base2Ac_.IntentBuilder_>
    {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, Base2Ac_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), Base2Ac_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), Base2Ac_.class);
            fragmentSupport_ = fragmentSupport;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the androidx fragment first, then the framework fragment, then an Activity
            // context, so the result returns to whichever one asked. A plain Context cannot
            // receive a result, so it falls back to startActivity and requestCode is dropped.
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
