/*
 * Subclass of SearchAc that assigns the @ViewById fields by id once a layout is set, then calls
 * init, and builds intents that start it. onCreate installs this instance's OnViewChangedNotifier
 * as the current one, registers itself with it, runs the base onCreate, puts the previous notifier
 * back and then sets activity_search_list. Each setContentView variant notifies the registered
 * listener, whose onViewChanged looks up the views, hooks iv_left and calls init. getBean and
 * putBean keep objects in a map keyed by class.
 */
package com.dorvevia.egg.ui.Search.Activity;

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

public final class SearchAc_
    extends SearchAc
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> ,Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, which is restored after
        // super.onCreate so later registrations do not land on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must happen while onViewChangedNotifier_ is the current notifier, so this
        // call has to stay between the two replaceNotifier calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; setContentView then fires
        // onViewChanged on this activity.
        setContentView(R.layout.activity_search_list);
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
        // Every setContentView call notifies, so setting content again re-binds the fields and
        // runs init again.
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

    public static SearchAc_.IntentBuilder_ intent(Context context) {
        return new SearchAc_.IntentBuilder_(context);
    }

    public static SearchAc_.IntentBuilder_ intent(Fragment fragment) {
        return new SearchAc_.IntentBuilder_(fragment);
    }

    public static SearchAc_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new SearchAc_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Returns null for a class that was never stored; the cast is unchecked, so a wrong stored
        // type only fails where the caller uses it.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        etSearch = hasViews.internalFindViewById(R.id.etSearch);
        tv_search = hasViews.internalFindViewById(R.id.tv_search);
        iv_delete = hasViews.internalFindViewById(R.id.iv_delete);
        lv = hasViews.internalFindViewById(R.id.lv);
        {
            View view = hasViews.internalFindViewById(R.id.iv_left);
            // The listener is attached only when the layout contains iv_left.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        iv_left();
                    }

                }
                );
            }
        }
        // init runs after every field above is assigned.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SearchAc_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SearchAc_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the intent context, while the fragment itself is
            // kept so a result can be delivered to it.
            super(fragment.getActivity(), SearchAc_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SearchAc_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Result routing prefers the support fragment, then the platform fragment, then an
            // Activity context; a context that is not an Activity starts the screen with no
            // result, so requestCode is dropped.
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
