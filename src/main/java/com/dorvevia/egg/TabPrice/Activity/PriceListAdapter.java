/*
 * Renders each price row from one layout through a single delegate that accepts every item and
 * hands binding back to convert. update replaces the backing list and add appends to it, and both
 * refresh the list view. getData exposes the current list, so the activity can use its size as a
 * paging offset.
 */
package com.dorvevia.egg.TabPrice.Activity;

import android.content.Context;

import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.Adapter.AbsListview.MultiItemTypeAdapter;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Adapter.AbsListview.base.ItemViewDelegate;
import com.dorvevia.egg.ui.Price.Bean.PriceBean.ListBean;

import java.util.ArrayList;
import java.util.List;

public class PriceListAdapter extends MultiItemTypeAdapter<ListBean> {

    public PriceListAdapter(Context context, List<ListBean> mDatas) {
        super(context, mDatas);
        this.mDatas = mDatas;
        addItemViewDelegate(new ItemViewDelegate<ListBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.activity_price_list_item;
            }

            @Override
            public boolean isForViewType(ListBean item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, ListBean item, int position) {
                PriceListAdapter.this.convert(holder, item, position);
            }
        });
    }

    @Override
    protected void convert(ViewHolder holder, ListBean item, int position) {
        // Type 0 fills the row text. Type 1 goes to fillData2, which sets nothing, and any other
        // type leaves the inflated row unchanged.
        if (getItemViewType(position) == 0) {
            fillData(holder, item);
        } else if (getItemViewType(position) == 1) {
            fillData2(holder, item);
        }
    }

    public void update(List<ListBean> data) {
        if (data == null) {
            // A null reply becomes an empty list, so getData returns non-null after any update.
            mDatas = new ArrayList<>();
        } else {
            mDatas = data;
        }
        this.notifyDataSetChanged();
    }

    public void add(List<ListBean> data) {
        if (mDatas == null) {
            // With no list yet, the incoming one is adopted as is, even when null. Otherwise
            // addAll grows the list object last given to the constructor or to update.
            mDatas = data;
        } else if(data != null) {
            mDatas.addAll(data);
        }
        this.notifyDataSetChanged();
    }

    public void fillData(ViewHolder holder, ListBean item) {
        // Fills the name, remark and prefixed time text, and always hides the tv_price_sub view.
        holder.setText(R.id.tv_price_pname, item.pName)
                .setText(R.id.tv_price_remark, item.remark)
                .setText(R.id.tv_price_upTime, "报价时间：" + item.upTime)
                .setVisible(R.id.tv_price_sub, false);
    }

    public void fillData2(ViewHolder holder, ListBean item) {
    }

    public List<ListBean> getData() {
        return mDatas;
    }
}
