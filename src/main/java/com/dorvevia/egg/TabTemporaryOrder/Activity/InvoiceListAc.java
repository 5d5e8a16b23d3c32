/*
 * Shows a client's invoices page by page and returns the one the user taps to the caller. launch
 * passes clientId, init sets the title and the list, and autoRefresh then triggers the first
 * request. Pull-to-refresh resets paging to page 1 and replaces the adapter's data. Load-more
 * advances first and appends, using mPages from the last response to stop once every page has been
 * fetched. first and mPages are shared between the refresh listener and the network callback.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Bean.UperatorsOrdersInvoicesBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Adapter.CustomCommonAdapter;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class InvoiceListAc extends BaseAc {
    public static final int REQUEST_CODE = 20007;

    public MyListViewForEmptyAndNoMore lv_list;
    public SmartRefreshLayout smart_rl_;
    private String mClientId;

    /**
     * Starts empty and is filled only by the network callback.
     */
    private CustomCommonAdapter<UperatorsOrdersInvoicesBean.ListBean> mAdapter;

    // 请求第几页
    public int first = 1;
    // 一共有几页
    public int mPages;
    // 页数基础值
    private int default_first = 1;

    public static void launch(Activity activity, String clientId) {
        InvoiceListAc_.intent(activity).extra("clientId", clientId).startForResult(REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClientId = getIntent().getStringExtra("clientId");
    }

    protected void init() {
        initBar();
        initRv();
    }

    private void initBar() {
        setCenterTitle("发票列表");
    }

    private void initRv() {
        mAdapter = new CustomCommonAdapter<UperatorsOrdersInvoicesBean.ListBean>(this, R.layout.dispatch_item_invoice_list, null) {

            @Override
            protected void convert(ViewHolder viewHolder, UperatorsOrdersInvoicesBean.ListBean item, int position) {
                viewHolder.setText(R.id.tv_invoiceName, item.invoiceName)
                        .setText(R.id.tv_taxNum, item.taxNum);
            }
        };
        lv_list.setSupportEmptyView(true);
        lv_list.setAdapter(mAdapter);
        // Tapping a row finishes the screen with that row's bean as the result.
        lv_list.setOnItemClickListener((parent, view, position, id) -> finish4Result(mAdapter.getItem(position)));
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setEnableLoadMore(true);
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // first is raised before the request, and the failure callback lowers it again.
                first++;
                onMyRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onMyRefreshFirst();
            }
        });
        smart_rl_.autoRefresh();
    }

    private void finish4Result(UperatorsOrdersInvoicesBean.ListBean bean) {
        Intent intent = new Intent();
        intent.putExtra("UperatorsOrdersInvoicesBean.ListBean", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /** 下拉刷新 */
    private void onMyRefreshFirst() {
        // Resets both counters to page 1 before asking again.
        mPages = first = default_first;
        onMyRefresh();
    }

    private void onMyRefresh() {
        netToGetUperatorsOrdersInvoices(this);
    }

    private void netToGetUperatorsOrdersInvoices(Context context) {
        // Worked case with 3 pages: page 1 sets mPages to 3, and load-more then requests pages 2
        // and 3. When first reaches 4, the check below marks no more data and returns without a
        // request.
        if (first == default_first) {
            mPages = default_first;
        }
        /** 如果当前页码大于总页数，则不发起请求 */
        if (first != default_first && first > mPages) {
            if (smart_rl_ != null) {
                smart_rl_.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("clientId", mClientId);
        // Pages are 1-based here because default_first is 1, with 30 invoices per page.
        paramsMap.put("pageNum", first);
        paramsMap.put("pageSize", 30);

        ApiUtil.req(context, NetWorkManager.getRequest().getUperatorsOrdersInvoices(paramsMap), new ApiUtil.CallBack<UperatorsOrdersInvoicesBean>() {
            @Override
            public void success(UperatorsOrdersInvoicesBean bean) {
                // A response without pages keeps the previous total.
                if (bean.pages != null) {
                    mPages = bean.pages;
                }
                // Page 1 replaces the list and closes the refresh, while later pages append and
                // close the load-more.
                if (first == default_first) {
                    mAdapter.update(bean.list);
                    smart_rl_.finishRefresh();
                } else {
                    mAdapter.add(bean.list);
                    smart_rl_.finishLoadMore();
                }
                lv_list.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException e) {
                LogUtils.e(e.getDisplayMessage());
                // The failed page is asked for again on the next load-more.
                if (first == default_first) {
                    smart_rl_.finishRefresh(false);
                } else {
                    first--;
                    smart_rl_.finishLoadMore(false);
                }
            }
        });
    }


}
