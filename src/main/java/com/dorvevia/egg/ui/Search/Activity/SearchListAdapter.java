/*
 * List adapter base over SearchBean.ListBean rows that changes one backing list in place: update
 * replaces its contents, add appends to it, and getData exposes it.
 */
package com.dorvevia.egg.ui.Search.Activity;

import android.content.Context;

import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;
import com.dorvevia.egg.ui.Search.Bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchListAdapter extends CommonAdapter<SearchBean.ListBean> {

    public SearchListAdapter(Context context, int layoutResId) {
        super(context, layoutResId, new ArrayList<>());
    }

    /**
     * 更新对象内的列表数据
     * 不要使用data = list
     * 因为data可能被别人用着呢，这样很容易引发问题
     */
    public void update(List<SearchBean.ListBean> list) {
        // A null list keeps the current rows; the view is notified either way.
        if (list != null) {
            mDatas.clear();
            mDatas.addAll(list);

        }
        notifyDataSetChanged();
    }


    /**
     * 向现有列表数据继续添加
     */
    public void add(List<SearchBean.ListBean> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * 获取真实列表数据
     **/
    public List<SearchBean.ListBean> getData() {
        // Returns the backing list itself, so changes made through it show up after the next
        // notifyDataSetChanged.
        return mDatas;
    }
}
