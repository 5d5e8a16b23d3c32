/*
 * Adapter over a list of work-order rows that it owns and starts empty. update replaces the rows
 * and add appends a page, and each refreshes the list at once.
 */
package com.dorvevia.egg.TabWorkOrderManage.Fragment;

import android.content.Context;

import com.dorvevia.egg.TabWorkOrderManage.Bean.WorkOrderBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkOrderListAdapter extends CommonAdapter<WorkOrderBean.ListBean> {

    public WorkOrderListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<>());
    }

    public void update(List<WorkOrderBean.ListBean> mDatas) {
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    public void add(List<WorkOrderBean.ListBean> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits to it show after the next
     * notifyDataSetChanged.
     */
    public List<WorkOrderBean.ListBean> getData() {
        return this.mDatas;
    }
}
