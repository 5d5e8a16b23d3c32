/*
 * Subclass of MainActivity that binds its views and handles its launch. onCreate makes this
 * instance's notifier current, registers the activity on it, runs the parent onCreate, restores
 * the previous notifier and then inflates the main layout. Every setContentView overload fires the
 * notifier, which calls onViewChanged to look up the inherited view fields, attach click listeners
 * and finally run init(), so init() sees views already bound. The static intent() factories return
 * a builder that starts this class from a context, a framework fragment or an AndroidX fragment.
 */
package com.dorvevia.egg.Main.Activity;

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

public final class MainActivity_ extends MainActivity
  implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered while it is current are told about the
     * views once the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The replace must come before init_ so that the registration in init_, and any made
        // during super.onCreate, land on this instance's notifier. Restoring the previous one
        // afterwards keeps later registrations by other objects off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating only after the notifier is restored goes through the overridden
        // setContentView, and so through onViewChanged.
        setContentView(R.layout.dispatch_ac_main);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after inflating, so a later call to any of them repeats the view
     * lookup, rebinds the listeners and runs init() again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Returns null when nothing was stored for the class. The cast is unchecked, so a mismatched
     * object only fails where the caller uses it as T.
     */
    public <T> T getBean(Class<T> beanClass) {
        return (T)beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * A missing id leaves its field null, and the null checks below then skip that listener.
     * iv_right, tv_center, tv_right, fl_right, viewpager and tv_readState are only looked up here,
     * with no listener.
     */
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        iv_right = hasViews.internalFindViewById(R.id.iv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        viewpager = hasViews.internalFindViewById(R.id.viewpager);
        rlMineCenter = hasViews.internalFindViewById(R.id.rl_mine_center);
        tv_data = hasViews.internalFindViewById(R.id.tv_data);
        tv_dorvevia_price = hasViews.internalFindViewById(R.id.tv_dorvevia_price);
        tv_push_msg = hasViews.internalFindViewById(R.id.tv_push_msg);
        tv_news = hasViews.internalFindViewById(R.id.tv_news);
        tv_readState = hasViews.internalFindViewById(R.id.tv_readState);
        // The left icon goes to its own iv_left() handler, while the five views below all share
        // onClick(View), which receives the clicked view.
        if (iv_left!= null) {
            iv_left.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainActivity_.this.iv_left();
                }
            });
        }
        if (tv_data!= null) {
            tv_data.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }
            });
        }
        if (tv_dorvevia_price!= null) {
            tv_dorvevia_price.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }
            });
        }
        if (tv_push_msg!= null) {
            tv_push_msg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }
            });
        }
        if (tv_news!= null) {
            tv_news.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }
            });
        }
        if (rlMineCenter!= null) {
            rlMineCenter.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    MainActivity_.this.onClick(view);
                }
            });
        }
        // Runs last so the inherited init() can use every field assigned above.
        init();
    }

    /**
     * The fragment constructors use the fragment's activity as the intent context and also keep
     * the fragment, which decides where startForResult sends the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the AndroidX fragment, then the framework fragment, then an Activity context.
         * Any other context starts plainly, so requestCode is ignored and no result comes back.
         */
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else  if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
