/*
 * Keeps the rows for the price list in the adapter's backing list, which starts empty, and lets
 * callers replace, append or read them; subclasses bind each row in convert.
 */
package com.dorvevia.egg.ui.Price.Activity;

import android.content.Context;

import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;
import com.dorvevia.egg.ui.Price.Bean.PriceBean;

import java.util.ArrayList;
import java.util.List;

public abstract class PriceListAdapter extends CommonAdapter<PriceBean.ListBean> {
	
	public PriceListAdapter(Context context, int layoutId) {
		super(context, layoutId, new ArrayList<PriceBean.ListBean>());
	}

	/**
	 * 更新Adapter中的数据
	 */
	public void update(List<PriceBean.ListBean> datas) {
		// A null list keeps the current rows, but the view is still told to redraw.
		if (datas != null) {
			mDatas.clear();
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * 向Adapter中添加数据
	 */
	public void add(List<PriceBean.ListBean> datas) {
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获取Adapter中的数据
	 */
	public List<PriceBean.ListBean> getData() {
		return mDatas;
	}

}
