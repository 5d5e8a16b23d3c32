/*
 * Subclass of PriceFm that does the view binding its parent relies on. It inflates
 * dispatch_fm_price when the parent gives no view. Once the view exists it looks up the header
 * views, attaches the three buttons to PriceFm.onClick and calls init. Lookups run against the
 * stored content view, and onViewChanged comes from a notifier registered during onCreate. A
 * class-keyed map stores beans, and FragmentBuilder_ builds instances with arguments.
 */
package com.dorvevia.egg.TabPrice.Fragment;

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

public final class PriceFm_
		extends PriceFm
		implements BeanHolder, HasViews, OnViewChangedListener {

	private View contentView_;

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
	private final Map<Class<?> , Object> beans_ = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap makes init_ register with this fragment's own notifier; the previous one is
		// restored afterwards.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView_ = super.onCreateView(inflater, container, savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.dispatch_fm_price, container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Drops the view and the bound fields so nothing holds the destroyed view tree.
		super.onDestroyView();
		contentView_ = null;
		iv_left = null;
		fl_right = null;
		tv_right = null;
		tv_center = null;
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// super runs first so PriceFm has its map before the notification reaches init, which
		// loads markers onto that map.
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static FragmentBuilder_ builder() {
		return new FragmentBuilder_();
	}

	@Override
	public <T> T getBean(Class<T> beanClass) {
		return (T)beans_.get(beanClass);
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
		View view_tv_price_search = hasViews.internalFindViewById(R.id.tv_price_search);
		View view_tv_refresh = hasViews.internalFindViewById(R.id.tv_refresh);
		View view_tv_duck = hasViews.internalFindViewById(R.id.tv_duck);
		// A view missing from the layout simply gets no listener.
		if (view_tv_price_search!=null) {
			view_tv_price_search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PriceFm_.this.onClick(view);
				}
			});
		}
		if (view_tv_refresh!=null) {
			view_tv_refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PriceFm_.this.onClick(view);
				}
			});
		}
		if (view_tv_duck!=null) {
			view_tv_duck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					PriceFm_.this.onClick(view);
				}
			});
		}
		// Runs last, after every listener is attached.
		init();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PriceFm> {

		@Override
		public PriceFm build() {
			// Builds the subclass so the binding above applies.
			PriceFm_ fragment_ = new PriceFm_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
