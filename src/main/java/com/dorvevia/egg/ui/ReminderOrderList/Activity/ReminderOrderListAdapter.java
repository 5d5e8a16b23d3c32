/*
 * An abstract list adapter for order rows that leaves convert to subclasses. It starts empty and
 * offers replacing, appending and direct access to the backing list. Each change is followed by a
 * redraw.
 */
package com.dorvevia.egg.ui.ReminderOrderList.Activity;

import android.content.Context;

import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;
import com.dorvevia.egg.ui.ReminderOrderList.Bean.ReminderOrderListBean.ListBean;

import java.util.ArrayList;
import java.util.List;

public abstract class ReminderOrderListAdapter extends CommonAdapter<ListBean> {

    public ReminderOrderListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<>());
    }

    public void update(List<ListBean> datas) {
        // The list is cleared before addAll, so a null argument fails after the old rows are
        // already gone.
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void add(List<ListBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changing an item's check flag shows on
     * the next redraw.
     */
    public List<ListBean> getData() {
        return mDatas;
    }
}
