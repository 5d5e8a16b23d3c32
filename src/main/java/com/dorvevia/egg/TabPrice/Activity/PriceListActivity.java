/*
 * Shows a refreshable list of area prices. initUI wires a SmartRefreshLayout to netToGetPriceList,
 * which fetches through ApiUtil and feeds the rows into a PriceListAdapter shown in an
 * empty-view-aware list. The view fields must be bound before initUI runs. An offset of 0 replaces
 * the list, while a larger offset appends to it. Other screens open it through launch.
 */
package com.dorvevia.egg.TabPrice.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class PriceListActivity extends BaseAc {
    public ImageView iv_left;
    public TextView tv_center;

    public MyListViewForEmptyAndNoMore lv_task;
    public SmartRefreshLayout smart_rl_;
    public ImageView tv_tip_bt;
    public TextView tv_tip;
    public PriceListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Expects every view field to be bound already. Builds a fresh empty adapter and keeps
     * load-more off while allowing it to auto-trigger once enabled. Both pull gestures go to the
     * same fetch.
     */
    public void initUI() {
        iv_left.setVisibility(View.INVISIBLE);
        tv_center.setText("地区报价");
        listAdapter = new PriceListAdapter(this, new ArrayList<>());
        lv_task.setSupportEmptyView(true);
        lv_task.setAdapter(listAdapter);
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setEnableLoadMore(false);
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (listAdapter.getData() != null) {
                    // The offset is the row count already shown, e.g. 20 rows loaded gives
                    // netToGetPriceList(20), so the reply is appended rather than replacing the
                    // list.
                    int first = listAdapter.getData().size();
                    netToGetPriceList(first);
                } else {
                    netToGetPriceList(0);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                netToGetPriceList(0);
            }
        });
        // Fires onRefresh, so the first load goes through netToGetPriceList(0).
        smart_rl_.autoRefresh();
    }

    /**
     * first only selects how the reply is merged: 0 replaces the adapter data and anything else
     * appends. The request parameters are the same for every call.
     */
    private void netToGetPriceList(int first) {
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("pDate", "20220611");
        paramsMap.put("cid", "110100");
        paramsMap.put("m", "1");

        ApiUtil.req(this, NetWorkManager.getRequest().getPriceWithArea(paramsMap), new ApiUtil.CallBack<com.dorvevia.egg.ui.Price.Bean.PriceBean>() {
            @Override
            public void success(com.dorvevia.egg.ui.Price.Bean.PriceBean data) {
                smart_rl_.finishRefresh();
                if (first == 0) {
                    listAdapter.update(data.dataList);
                } else {
                    listAdapter.add(data.dataList);
                }
                // Runs after the adapter changes, so the list can switch between its empty view
                // and the rows.
                lv_task.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException e) {
                // Ends the refresh indicator as failed, and the adapter keeps whatever rows it
                // already had.
                smart_rl_.finishRefresh(false);
                LogUtils.e(e.getDisplayMessage());
            }
        });
    }

    public static void launch(Activity activity) {
        PriceListActivity_.intent(activity).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
