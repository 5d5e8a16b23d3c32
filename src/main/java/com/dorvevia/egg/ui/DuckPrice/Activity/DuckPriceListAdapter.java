/*
 * Adapter for duck price rows, holding the list that CommonAdapter keeps; subclasses supply
 * convert to bind each row.
 */
package com.dorvevia.egg.ui.DuckPrice.Activity;

import android.content.Context;

import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;
import com.dorvevia.egg.ui.DuckPrice.Bean.DuckPriceBean;

import java.util.ArrayList;
import java.util.List;

public abstract class DuckPriceListAdapter extends CommonAdapter<DuckPriceBean.ListBean> {

    public DuckPriceListAdapter(Context context, int layoutResId) {
        super(context, layoutResId, new ArrayList<>());
    }

    /**
     * Replaces every row with freshInfos; null leaves the current rows but still redraws, while an
     * empty list clears them.
     */
    public void update(List<DuckPriceBean.ListBean> freshInfos) {
        if (freshInfos != null) {
            mDatas.clear();
            mDatas.addAll(freshInfos);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows; null adds nothing.
     */
    public void add(List<DuckPriceBean.ListBean> freshInfos) {
        if (freshInfos != null) {
            mDatas.addAll(freshInfos);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so editing it changes the rows, but the view redraws only
     * after notifyDataSetChanged.
     */
    public List<DuckPriceBean.ListBean> getData() {
        return mDatas;
    }

}
