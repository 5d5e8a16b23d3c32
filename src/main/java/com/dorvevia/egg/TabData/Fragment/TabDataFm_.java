/*
 * Subclass that connects TabDataFm to its layout. onCreate registers the fragment on its own
 * view-change notifier. onCreateView inflates the layout when the parent returns no view.
 * onViewCreated fires the notifier, so onViewChanged looks up tvName and wv_ and then calls init.
 * onDestroyView drops the view references, and the next view creation binds them again; a
 * class-keyed bean map and an argument-setting builder complete the class.
 */
package com.dorvevia.egg.TabData.Fragment;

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

public final class TabDataFm_ extends TabDataFm implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Receives the listener registered in init_ while it is the current static notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so registerOnViewChangedListener in init_
        // attaches to it. The previous notifier is restored afterwards so other registrations are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when no content view is held.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view supplied by the parent class. dispatch_fm_data is inflated only when that
        // returns null, with attachToRoot false because the container attaches the view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dispatch_fm_data, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the references after the parent's teardown, so this fragment does not hold the
        // destroyed view hierarchy.
        super.onDestroyView();
        contentView_ = null;
        this.tvName = null;
        this.wv_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static TabDataFm_.FragmentBuilder_ builder() {
        return new TabDataFm_.FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after the parent's onViewCreated, so the views are bound and init
        // runs once per created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever was stored under that class; returns null when nothing was
        // put.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        // A second put for the same class replaces the first.
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id yields null from findViewById rather than an exception.
        tvName = hasViews.internalFindViewById(R.id.tvName);
        wv_ = hasViews.internalFindViewById(R.id.wv_);
        // init runs only after both fields are assigned, because it calls methods on wv_.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<TabDataFm_.FragmentBuilder_, TabDataFm> {

        @Override
        public TabDataFm build() {
            // Instantiates this subclass so built fragments get their views bound, and passes the
            // builder's accumulated args bundle as the arguments.
            TabDataFm_ tabDataFm_ = new TabDataFm_();
            tabDataFm_.setArguments(args);
            return tabDataFm_;
        }
    }
}
