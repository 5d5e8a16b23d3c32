/*
 * Generated subclass that supplies the view wiring PushMsgManageFm relies on. onCreateView
 * inflates the layout and keeps it as contentView_. onViewCreated then fires the notifier, whose
 * callback onViewChanged looks up every view field, attaches the three tab click handlers and
 * calls init. onDestroyView clears the content view and all the view fields again, so later
 * lookups and pending callbacks find null.
 */
package com.dorvevia.egg.TabPushMsg.Fragment;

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

public final class PushMsgManageFm_
    extends PushMsgManageFm
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only while init_ runs, so
        // registerOnViewChangedListener adds this fragment to its own notifier. The previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // returns null.
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout dispatch_fm_pushmsg is inflated only when the base class supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dispatch_fm_pushmsg, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing smart_rl_ here is what makes the network callbacks in PushMsgManageFm return
        // early once the view is gone.
        contentView_ = null;
        iv_left = null;
        fl_right = null;
        tv_right = null;
        tv_center = null;
        smart_rl_ = null;
        lv = null;
        ll_empty_view = null;
        tv_push_msg_msgtype_price = null;
        tv_push_msg_msgtype_sys = null;
        tv_push_msg_msgtype_all = null;
        v_overlay = null;
        vChooseBottomLine = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged for this fragment after the base class has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PushMsgManageFm_.FragmentBuilder_ builder() {
        return new PushMsgManageFm_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast of whatever was stored under beanClass. It returns null when nothing was
        // put for that class.
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id that is missing from the layout leaves its field null.
        iv_left = hasViews.internalFindViewById(R.id.iv_left);
        fl_right = hasViews.internalFindViewById(R.id.fl_right);
        tv_right = hasViews.internalFindViewById(R.id.tv_right);
        tv_center = hasViews.internalFindViewById(R.id.tv_center);
        smart_rl_ = hasViews.internalFindViewById(R.id.smart_rl_);
        lv = hasViews.internalFindViewById(R.id.lv);
        ll_empty_view = hasViews.internalFindViewById(R.id.ll_empty_view);
        tv_push_msg_msgtype_price = hasViews.internalFindViewById(R.id.tv_push_msg_msgtype_price);
        tv_push_msg_msgtype_sys = hasViews.internalFindViewById(R.id.tv_push_msg_msgtype_sys);
        tv_push_msg_msgtype_all = hasViews.internalFindViewById(R.id.tv_push_msg_msgtype_all);
        v_overlay = hasViews.internalFindViewById(R.id.v_overlay);
        vChooseBottomLine = hasViews.internalFindViewById(R.id.vChooseBottomLine);
        {
            // All three tab labels forward to the same onClick in PushMsgManageFm, which switches
            // on the view id. A missing view gets no listener.
            View view = hasViews.internalFindViewById(R.id.tv_push_msg_msgtype_price);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PushMsgManageFm_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_push_msg_msgtype_sys);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PushMsgManageFm_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_push_msg_msgtype_all);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PushMsgManageFm_.this.onClick(view);
                    }

                }
                );
            }
        }
        // init runs last because initRv dereferences smart_rl_ and lv, which are only set above.
        init();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PushMsgManageFm_.FragmentBuilder_, PushMsgManageFm>
    {


        @Override
        public PushMsgManageFm build() {
            // Builds the generated subclass with the builder's arguments, as newInstance does with
            // a given Bundle.
            PushMsgManageFm_ fragment_ = new PushMsgManageFm_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
