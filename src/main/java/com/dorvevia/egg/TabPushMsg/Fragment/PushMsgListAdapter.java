/*
 * List adapter over message items. It starts empty and the fragment refills it, either replacing
 * all rows for a first page or appending later pages.
 */
package com.dorvevia.egg.TabPushMsg.Fragment;

import android.content.Context;

import com.dorvevia.egg.TabPushMsg.Bean.PushMsgBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PushMsgListAdapter extends CommonAdapter<PushMsgBean.ListBean> {
    public PushMsgListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<PushMsgBean.ListBean>());
    }

    public void update(List<PushMsgBean.ListBean> newData) {
        mDatas.clear();
        mDatas.addAll(newData);
        notifyDataSetChanged();
    }

    public void add(List<PushMsgBean.ListBean> newData) {
        mDatas.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own backing list, so any edit to it changes the rows that are shown.
     */
    public List<PushMsgBean.ListBean> getData() {
        return mDatas;
    }
}
