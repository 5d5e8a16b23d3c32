package com.dorvevia.egg.Util.Adapter;

import android.content.Context;

import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * CommonAdapter over its own list: callers pass null and then fill it with update (replace) and
 * add (append a page). A null list argument counts as empty.
 */
public abstract class CustomCommonAdapter<T> extends CommonAdapter<T> {

    public CustomCommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas == null ? new ArrayList<T>() : datas);
    }

    public void update(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void add(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }
}
