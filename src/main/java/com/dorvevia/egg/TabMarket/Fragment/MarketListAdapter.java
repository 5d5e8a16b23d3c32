/*
 * List adapter for market listings that starts empty. Its rows change through update, which
 * replaces them, and add, which appends a page, and each call ends with notifyDataSetChanged.
 * Callers subclass it and fill each row in convert.
 */
package com.dorvevia.egg.TabMarket.Fragment;

import android.content.Context;

import com.dorvevia.egg.TabMarket.Bean.MarketBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MarketListAdapter extends CommonAdapter<MarketBean.ListBean> {


    public MarketListAdapter(Context context, int layoutId) {
        // Hands CommonAdapter a mutable empty list, so update and add can clear and append.
        super(context, layoutId, new ArrayList<>());
    }

    public void update(List<MarketBean.ListBean> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void add(List<MarketBean.ListBean> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }


    /**
     * Returns the held list itself, not a copy. Changes made to it show only after
     * notifyDataSetChanged.
     */
    public List<MarketBean.ListBean> getData() {
        return this.mDatas;
    }
}
