/*
 * Binds the views of WorkOrderManageFm and starts it. onCreate registers the fragment with its own
 * notifier, and onCreateView supplies the root view. onViewCreated then fires the notifier, which
 * calls onViewChanged to look up each view in that root, wire the reminder button to onClick and
 * run init(). onDestroyView drops the root and every bound view, so the next view is bound afresh.
 * FragmentBuilder_ creates instances with arguments.
 */
package com.dorvevia.egg.TabWorkOrderManage.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class WorkOrderManageFm_ extends WorkOrderManageFm implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this fragment; onCreate makes it the current one only while init_ runs,
     * then restores the previous one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view between onCreateView and onDestroyView; while it is null, internalFindViewById
     * returns null for every id.
     */
    private View contentView_;
    /**
     * Beans kept per class for getBean and putBean; a class that was never put gives null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses a view from super if it returns one; otherwise inflates dispatch_fm_work_order_manage
        // without attaching it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dispatch_fm_work_order_manage, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root and the bound views keeps the fragment from holding a destroyed view
        // tree; onViewChanged assigns them again for the next view.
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
        // Registration goes to whichever notifier is current, which is onViewChangedNotifier_
        // because init_ runs inside the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Instances come from builder().build(); the arguments collected on the builder become the
     * fragment's arguments.
     */
    public static WorkOrderManageFm_.FragmentBuilder_ builder() {
        return new WorkOrderManageFm_.FragmentBuilder_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views and then runs init(), which needs every bound view to be non-null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> beanClass) {
        // The unchecked cast holds because putBean only pairs a class with a value of that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the id is not in the layout, since internalFindViewById
        // searches only contentView_.
        iv_left = (ImageView) hasViews.internalFindViewById(R.id.iv_left);
        fl_right = (FrameLayout) hasViews.internalFindViewById(R.id.fl_right);
        tv_right = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        tv_center = (TextView) hasViews.internalFindViewById(R.id.tv_center);
        smart_rl_ = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.smart_rl_);
        lv = (MyListViewForEmptyAndNoMore) hasViews.internalFindViewById(R.id.lv);
        v_overlay = hasViews.internalFindViewById(R.id.v_overlay);
        // The popup anchor's id in this layout is v_screen_bottom_line.
        vChooseBottomLine = hasViews.internalFindViewById(R.id.v_screen_bottom_line);
        // tv_reminder gets no field; it is only wired to onClick, and a layout without it is
        // skipped.
        View view_tv_reminder = hasViews.internalFindViewById(R.id.tv_reminder);
        if (view_tv_reminder != null) {
            view_tv_reminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WorkOrderManageFm_.this.onClick(view);
                }
            });
        }
        // Runs only after every field above is assigned, because init uses them straight away.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<WorkOrderManageFm_.FragmentBuilder_, WorkOrderManageFm> {

        @Override
        public WorkOrderManageFm build() {
            WorkOrderManageFm_ workOrderManageFm_ = new WorkOrderManageFm_();
            workOrderManageFm_.setArguments(args);
            return workOrderManageFm_;
        }
    }
}
