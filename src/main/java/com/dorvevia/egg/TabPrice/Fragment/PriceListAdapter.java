/*
 * Abstract list adapter over price areas that starts with an empty list it owns. update replaces
 * the contents, add appends, and both refresh the list. getData returns the live backing list, so
 * changes made through it are not announced.
 */
package com.dorvevia.egg.TabPrice.Fragment;

import android.content.Context;

import com.dorvevia.egg.TabPrice.Bean.PriceBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PriceListAdapter extends CommonAdapter<PriceBean.ListBean> {
    public PriceListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<PriceBean.ListBean>());
    }

    public void update(List<PriceBean.ListBean> dataList) {
        mDatas.clear();
        mDatas.addAll(dataList);
        notifyDataSetChanged();
    }

    public void add(List<PriceBean.ListBean> dataList) {
        mDatas.addAll(dataList);
        notifyDataSetChanged();
    }

    public List<PriceBean.ListBean> getData() {
        return mDatas;
    }
}
