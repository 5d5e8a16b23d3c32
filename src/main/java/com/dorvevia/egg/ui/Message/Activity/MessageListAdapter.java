/*
 * Base adapter for the message list. It starts with an empty list and lets callers replace its
 * rows with update or extend them with add; subclasses supply convert to fill each row view.
 */
package com.dorvevia.egg.ui.Message.Activity;

import android.content.Context;

import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;
import com.dorvevia.egg.ui.Message.Bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public abstract  class MessageListAdapter extends CommonAdapter<MessageBean.ListBean> {
    public MessageListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<>());
    }

    public void update(List<MessageBean.ListBean> data) {
        // A null list leaves the current rows unchanged, but the list is still told its data
        // changed.
        if (data != null) {
            mDatas.clear();
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void add(List<MessageBean.ListBean> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own backing list, not a copy, so changes to it show after the next
     * notifyDataSetChanged.
     */
    public List<MessageBean.ListBean> getData() {
        return mDatas;
    }

}
