/*
 * Adapter for news items whose backing list starts empty. update replaces the whole content, add
 * appends a page, and both call notifyDataSetChanged so the list redraws. Subclasses bind each
 * row.
 */
package com.dorvevia.egg.TabNews.Fragment;

import android.content.Context;

import com.dorvevia.egg.TabNews.Bean.NewsBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class NewsListAdapter extends CommonAdapter<NewsBean.ListBean> {
    public NewsListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<NewsBean.ListBean>());
    }

    public void update(List<NewsBean.ListBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void add(List<NewsBean.ListBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<NewsBean.ListBean> getData() {
        return mDatas;
    }
}
