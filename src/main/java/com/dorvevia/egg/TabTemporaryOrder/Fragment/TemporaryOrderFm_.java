/*
 * Gives TemporaryOrderFm its view, binds its view fields and starts it through the
 * AndroidAnnotations notifier API. onCreate registers this fragment with its own notifier.
 * onCreateView inflates dispatch_fm_temporary_order when the superclass returns no view.
 * onViewCreated fires the notifier, which calls onViewChanged; that method looks up the views,
 * wires the two "more" clicks to onClick and finally calls init. onDestroyView clears the bound
 * fields so that the base class's null checks skip work once the view is gone.
 */
package com.dorvevia.egg.TabTemporaryOrder.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TemporaryOrderFm_ extends TemporaryOrderFm
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * One notifier per fragment instance, used to deliver the view-ready callback to this fragment
     * alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily installs this instance's notifier as the current one, so that
        // registerOnViewChangedListener in init_ attaches to it; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dispatch_fm_temporary_order, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling these fields makes handleEvent in the base class ignore events that arrive after
        // the view is destroyed.
        contentView_ = null;
        iv_left = null;
        tv_center = null;
        lv_list = null;
        smart_rl_ = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the point at which onViewChanged runs, so the view fields and init are available
        // only after this call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Returns null for any class that was never stored with putBean.
        return(T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    /**
     * The click listeners are attached only when the layout contains those views. init is called
     * last because initRv needs lv_list and smart_rl_ already bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = (ImageView) hasViews.internalFindViewById(R.id.iv_left);
        tv_center = (TextView) hasViews.internalFindViewById(R.id.tv_center);
        lv_list = (MyListViewForEmptyAndNoMore) hasViews.internalFindViewById(R.id.lv_list);
        smart_rl_ = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.smart_rl_);
        View view_tv_more = hasViews.internalFindViewById(R.id.tv_more);
        View htl_more_order_list = hasViews.internalFindViewById(R.id.htl_more_order_list);
        if (view_tv_more != null) {
            view_tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TemporaryOrderFm_.this.onClick(view);
                }
            });
        }
        if (htl_more_order_list != null) {
            htl_more_order_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TemporaryOrderFm_.this.onClick(view);
                }
            });
        }
        init();
    }

    /**
     * Like newInstance, build returns the subclass, so the fragment it creates gets view binding
     * and init.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TemporaryOrderFm> {

        @Override
        public TemporaryOrderFm build() {
            TemporaryOrderFm_ fragment_ = new TemporaryOrderFm_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
