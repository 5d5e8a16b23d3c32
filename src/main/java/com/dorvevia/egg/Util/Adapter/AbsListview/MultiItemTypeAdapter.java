package com.dorvevia.egg.Util.Adapter.AbsListview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvevia.egg.Util.Adapter.AbsListview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter with one or more row types. The view type of an item is the index, in the
 * order added, of the first delegate that takes it. A null mDatas counts as empty.
 */
public class MultiItemTypeAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;

    private final List<ItemViewDelegate<T>> mDelegates = new ArrayList<>();

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        mDelegates.add(delegate);
        return this;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, mDelegates.size());
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < mDelegates.size(); i++) {
            if (mDelegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate takes the item at position " + position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = mDelegates.get(getItemViewType(position)).getItemViewLayoutId();
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Fills a row through its delegate. Subclasses may override it instead.
     */
    protected void convert(ViewHolder holder, T item, int position) {
        mDelegates.get(getItemViewType(position)).convert(holder, item, position);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
