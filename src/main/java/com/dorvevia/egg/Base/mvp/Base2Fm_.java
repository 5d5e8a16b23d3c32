/*
 * Subclass of Base2Fm that keeps the view returned by onCreateView so internalFindViewById can
 * search it, and fires its view-change notifier from onViewCreated. It also exposes a builder that
 * creates instances carrying arguments. onCreate installs this fragment's notifier as the current
 * one around init_ and super.onCreate, then restores the previous notifier.
 */
package com.dorvevia.egg.Base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Base2Fm_<T extends BasePresenter> extends Base2Fm<T>
    implements BeanHolder, HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_= new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, the two periods when no view
        // is cached.
        if (contentView_ == null) {
            return null;
        }
        return (contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is cleared after super so the fragment does not hold the destroyed view
        // hierarchy, and lookups return null until the next onCreateView.
        contentView_ = null;
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, when onCreateView has already set contentView_, so
        // lookups made by listeners can find views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static<T extends BasePresenter> FragmentBuilder_<T>  builder() {
        return new FragmentBuilder_<T>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public<T> void  putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        <T extends BasePresenter>
        extends FragmentBuilder<Base2Fm_.FragmentBuilder_<T> , Base2Fm<T>>
    {


        @Override
        public Base2Fm<T>  build() {
            // Always builds the Base2Fm_ subclass and hands it the arguments bundle collected by
            // the builder.
            Base2Fm_<T>  fragment_ = new Base2Fm_<T> ();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
