/*
 * Turns a single row layout into the only delegate of MultiItemTypeAdapter. getViewTypeCount is
 * therefore 1, every item gets view type 0, and each row inflates layoutId or reuses a convertView
 * through ViewHolder.get.
 */
package com.dorvevia.egg.Util.Adapter.AbsListview;

import android.content.Context;

import com.dorvevia.egg.Util.Adapter.AbsListview.base.ItemViewDelegate;

import java.util.List;

/**
 * ListView adapter with a single row layout; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Taking every item keeps getItemViewType from throwing and puts every row on view
                // type 0.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    @Override
    protected abstract void convert(ViewHolder holder, T item, int position);
}
