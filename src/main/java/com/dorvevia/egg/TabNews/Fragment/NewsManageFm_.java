/*
 * Binds NewsManageFm's views through the androidannotations runtime. onCreate registers this
 * fragment with its own notifier, and onCreateView keeps the created or inflated root.
 * onViewCreated then fires the notifier, whose callback onViewChanged looks up every view field
 * and calls init. onDestroyView clears the root and those fields, which is what the null checks in
 * NewsManageFm's request callbacks detect. Beans are kept per class in a map, and FragmentBuilder_
 * builds instances with arguments attached.
 */
package com.dorvevia.egg.TabNews.Fragment;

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

public final class NewsManageFm_
extends NewsManageFm
implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registration lands on this
        // fragment's notifier, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Gives null before the view exists or after it is destroyed, so lookups in onViewChanged
        // then leave the fields null.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to the news layout when the superclass creates no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dispatch_fm_news, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first, so NewsManageFm resets its first-load flag before the fields are
        // cleared.
        super.onDestroyView();
        contentView_ = null;
        iv_left = null;
        fl_right = null;
        tv_right = null;
        tv_center = null;
        smart_rl_ = null;
        lv = null;
        v_overlay = null;
        vChooseBottomLine = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NewsManageFm_.FragmentBuilder_ builder() {
        return new NewsManageFm_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Gives null when no bean was stored for that class.
        return((T) beans_ .get(beanClass));
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_ .put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        lv = hasViews.internalFindViewById(R.id.lv);
        v_overlay = hasViews.internalFindViewById(R.id.v_overlay);
        vChooseBottomLine = hasViews.internalFindViewById(R.id.vChooseBottomLine);
        // Runs only after every field above is set, since init uses smart_rl_ and lv.
        init();
    }

    @SuppressWarnings("rawtypes")
    public static class FragmentBuilder_
    extends FragmentBuilder<NewsManageFm_.FragmentBuilder_, NewsManageFm> {


        @Override
        public NewsManageFm build() {
            NewsManageFm_ fragment_ = new NewsManageFm_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
