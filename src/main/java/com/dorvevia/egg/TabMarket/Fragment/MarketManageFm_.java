/*
 * Subclass that connects MarketManageFm to the dispatch_fm_market layout. During onCreate it
 * registers itself on its own notifier, and onViewCreated fires that notifier. onViewChanged then
 * binds the header, refresh layout, list and overlay views by id before calling init.
 * onDestroyView runs the parent's teardown, which resets the first-load flag, then nulls every
 * bound view, so late network callbacks find smart_rl_ null and return.
 */
package com.dorvevia.egg.TabMarket.Fragment;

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

public final class MarketManageFm_ extends MarketManageFm implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ lands on it, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null while no content view is held, so lookups made then bind null.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates dispatch_fm_market only when the parent class supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dispatch_fm_market, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Calls the parent first, which sets isFirstLoad back to true. The request callbacks test
        // the nulling that follows through smart_rl_.
        super.onDestroyView();
        contentView_ = null;
        this.iv_left = null;
        this.fl_right = null;
        this.tv_right = null;
        this.tv_center = null;
        this.smart_rl_ = null;
        this.lv = null;
        this.v_overlay = null;
        this.vChooseBottomLine = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has made this fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static MarketManageFm_.FragmentBuilder_ builder() {
        return new MarketManageFm_.FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views and runs init after the parent's onViewCreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when no bean was stored for the class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        // smart_rl_ and lv must be bound before init, because initRv calls methods on both.
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        lv = hasViews.internalFindViewById(R.id.lv);
        v_overlay = hasViews.internalFindViewById(R.id.v_overlay);
        vChooseBottomLine = hasViews.internalFindViewById(R.id.vChooseBottomLine);
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<MarketManageFm_.FragmentBuilder_, MarketManageFm> {

        @Override
        public MarketManageFm build() {
            // Builds the subclass so its views get bound, with the builder's args as its
            // arguments.
            MarketManageFm_ marketManageFm_ = new MarketManageFm_();
            marketManageFm_.setArguments(args);
            return marketManageFm_;
        }
    }
}
