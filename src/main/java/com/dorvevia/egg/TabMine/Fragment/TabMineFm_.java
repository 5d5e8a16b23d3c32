/*
 * Binds TabMineFm's views and clicks. onCreate registers this fragment as a view-change listener
 * on its own notifier. onCreateView keeps the content view, which internalFindViewById then
 * searches. onViewCreated fires the notifier, and onViewChanged looks up the four text fields,
 * attaches click listeners that forward to click(), then calls init. onDestroyView drops the view
 * references, so later callbacks find null fields.
 */
package com.dorvevia.egg.TabMine.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvevia.egg.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabMineFm_ extends TabMineFm implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one, so registerOnViewChangedListener in
        // init_ attaches to it. The previous notifier is restored once onCreate finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view exists or after it is destroyed.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the layout when the parent class supplies no view. attachToRoot
        // is false because the fragment's container adds the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dispatch_fm_mine, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound fields lets the request callback in TabMineFm detect a destroyed view.
        contentView_ = null;
        tv_user_name = null;
        tv_my_msg_count = null;
        tv_my_jf = null;
        tv_my_sub = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This triggers onViewChanged, which binds the views and runs init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TabMineFm_.FragmentBuilder_ builder() {
        return new TabMineFm_.FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> key) {
        // Unchecked cast. A key never stored yields null.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_user_name = hasViews.internalFindViewById(R.id.tv_user_name);
        tv_my_msg_count = hasViews.internalFindViewById(R.id.tv_my_msg_count);
        tv_my_jf = hasViews.internalFindViewById(R.id.tv_my_jf);
        tv_my_sub = hasViews.internalFindViewById(R.id.tv_my_sub);
        View view_ly_my_jf = hasViews.internalFindViewById(R.id.ly_my_jf);
        View view_ly_my_msg_count = hasViews.internalFindViewById(R.id.ly_my_msg_count);
        View view_ly_my_sub = hasViews.internalFindViewById(R.id.ly_my_sub);
        View view_tv_about = hasViews.internalFindViewById(R.id.tv_about);
        View view_bt_logout = hasViews.internalFindViewById(R.id.bt_logout);
        // Each lookup may be null if the layout lacks that id, in which case the click is left
        // unwired.
        if (view_ly_my_jf != null) {
            view_ly_my_jf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });
        }
        if (view_ly_my_msg_count != null) {
            view_ly_my_msg_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });
        }
        if (view_ly_my_sub != null) {
            view_ly_my_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });
        }
        if (view_tv_about != null) {
            view_tv_about.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });
        }
        if (view_bt_logout != null) {
            view_bt_logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    click(view);
                }
            });
        }
        // Called last, so init sees every field bound.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<TabMineFm_.FragmentBuilder_, TabMineFm> {

        /**
         * Builds the subclass with the arguments collected by FragmentBuilder, the same way
         * newInstance does.
         */
        @Override
        public TabMineFm build() {
            TabMineFm_ fragment_ = new TabMineFm_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
