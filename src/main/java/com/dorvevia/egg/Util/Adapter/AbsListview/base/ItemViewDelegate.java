package com.dorvevia.egg.Util.Adapter.AbsListview.base;

import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;

/**
 * One row type of a MultiItemTypeAdapter: its layout, which items it takes, and how it fills a row.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
