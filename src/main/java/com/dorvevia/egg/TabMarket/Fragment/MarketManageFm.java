/*
 * Shows a paged, pull-to-refresh list of market organizations, with buttons to navigate to an
 * address or dial a phone number. The MarketManageFm_ subclass binds the views and calls init,
 * which wires the refresh layout and adapter. init starts the first refresh if the fragment is
 * already visible; otherwise setUserVisibleHint starts it the first time the tab becomes visible.
 * Refresh resets to page 1 and load-more asks for the next page of 10 rows. The request callback
 * records the row count in pageNum, which decides whether more pages exist, and advances page only
 * on success.
 */
package com.dorvevia.egg.TabMarket.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseFm;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabMarket.Bean.MarketBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.widgit.easyswipemenulibrary.EasySwipeMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MarketManageFm extends BaseFm {

    /**
     * Returns the MarketManageFm_ subclass, because view binding and the call to init are done
     * there.
     */
    public static MarketManageFm newInstance(Bundle bundle) {
        MarketManageFm frag = new MarketManageFm_();
        frag.setArguments(bundle);
        return frag;
    }

    //header begin///////////////////////////////////////////
    public ImageView iv_left;
    public FrameLayout fl_right;
    public TextView tv_right, tv_center;
    //Header end/////////////////////////////////////////////////
    SmartRefreshLayout smart_rl_;
    MyListViewForEmptyAndNoMore lv;
    /**
     * Assigned in initRv, so each new view gets a fresh empty adapter, and the first refresh
     * refills it.
     */
    MarketListAdapter mListAdapter;

    public View v_overlay, vChooseBottomLine;

    /**
     * Next page to request, starting at 1. A refresh sets it back to 1, and it is incremented only
     * after a successful response.
     */
    private int page = 1;
    /**
     * Row count of the last successful response. A value below 10 means the last page was short,
     * so loadData reports no more data. It starts at 1, so a load-more before any refresh stops at
     * once; a refresh sets it to 10.
     */
    private int pageNum = 1;

    /**
     * True until an auto refresh has started for the current view; onDestroyView resets it.
     */
    private boolean isFirstLoad = true;

    protected void init() {

        initRv();
        // A pager may mark the fragment visible before its views are bound; the first load starts here then.
        if (getUserVisibleHint()) setUserVisibleHint(true);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // smart_rl_ is null until the views are bound; the flag is cleared only once a refresh
        // has started, so init starts it when the hint came first.
        if (isFirstLoad && isVisibleToUser) {
            if (smart_rl_ != null) {
                // autoRefresh shows the refresh header and calls the listener's onRefresh, which
                // resets to page 1.
                smart_rl_.autoRefresh();
                isFirstLoad = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view starts with a new, empty adapter, so the flag is reset to make it load
        // again once visible.
        isFirstLoad = true;
    }


    /**
     * Needs smart_rl_ and lv bound, and replaces any earlier adapter with a new empty one.
     */
    private void initRv() {
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current page and pageNum, so it requests the page after the
                // last successful one.
                loadData();
            }


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onMyRefreshFirst();
            }

        });

        lv.setSupportEmptyView(true);
        lv.setAdapter(mListAdapter = new MarketListAdapter(getActivity(), R.layout.dispatch_fm_market_item) {
            @Override
            protected void convert(ViewHolder holder, MarketBean.ListBean item, int position) {
                EasySwipeMenuLayout esml_item = holder.getView(R.id.esml_item);  //for lv item menu
                // Rows are recycled, so the swipe layout's state is reset before the row shows
                // another item.
                esml_item.resetStatus();
                // set data of business side
                holder.setText(R.id.tv_market_orgname, item.orgname);
                holder.setText(R.id.tv_market_address, item.address);
                holder.setText(R.id.tv_market_district, item.district);
                // orgtype must be non-null, since switching on a null String throws
                // NullPointerException. Codes 1 to 4 set the type label. Any other code leaves
                // whatever text the recycled row last showed.
                switch (item.orgtype) {
                    case "1":
                        holder.setText(R.id.tv_market_orgtype, "蛋鸡养殖");
                        break;
                    case "2":
                        holder.setText(R.id.tv_market_orgtype, "蛋品批发商");
                        break;
                    case "3":
                        holder.setText(R.id.tv_market_orgtype, "蛋品零售商");
                        break;
                    case "4":
                        holder.setText(R.id.tv_market_orgtype, "个人");
                        break;
                }

                holder.setOnClickListener(R.id.tv_market_nav, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {

                        // Uri.encode keeps characters such as & or spaces in the address from
                        // breaking the query string. setPackage limits the intent to one package,
                        // so no other app is offered.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://keywordNavi?sourceApplication=蛋价行情&keyword=" + Uri.encode(item.address) + "&style=2"));
                        intent.setPackage("com.autonavi.minimap");
                        intent.addCategory("android.intent.category.DEFAULT");
                        startActivity(intent);
                    }
                });

                holder.setOnClickListener(R.id.tv_market_call, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in. The user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.tel));
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.ll_item_view, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                    }
                });
            }
        });
    }

    private void onMyRefreshFirst() {
        // Setting pageNum to 10 makes loadData's size check pass for every refresh, even after a
        // short last page.
        page = 1;
        pageNum = 10;
        loadData();
    }

    private void loadData() {
        // Example: a refresh passes with pageNum 10. A 10-row reply leaves page 2 and pageNum 10.
        // A 4-row second page leaves page 3 and pageNum 4, and the next load-more ends here with
        // no more data.
        if (pageNum < 10) {
            smart_rl_.finishLoadMoreWithNoMoreData();
            return;
        }

        ParamsMap param = new ParamsMap();
        // The page size of 10 must match the threshold in the check above. With a smaller page
        // size, every reply would look like the last page.
        param.put("rows", 10);
        param.put("page", page);
        netToGetOrgList(param);
    }

    private void netToGetOrgList(ParamsMap params) {
        ApiUtil.req(getActivity(), false, NetWorkManager.getRequest().getOrgList(params),
                new ApiUtil.CallBack<MarketBean>() {
                    @Override
                    public void success(MarketBean res) {
                        // The view and its fields went away while the request ran: nothing to show.
                        if (smart_rl_ == null) return;
                        // Stores this reply's row count for the next loadData check.
                        pageNum = res.dataList.size();
                        // page still holds the number just requested. Page 1 means this was a
                        // refresh, so the refresh finishes and the rows are replaced; otherwise
                        // the load-more finishes and the rows are appended.
                        if (page == 1) {
                            smart_rl_.finishRefresh(true);
                            mListAdapter.update(res.dataList);
                        } else {
                            smart_rl_.finishLoadMore(true);
                            mListAdapter.add(res.dataList);
                        }
                        // Advanced only here, after success.
                        ++page;
                        lv.checkErrorDataView();
                    }

                    @Override
                    public void unSuccess(ApiException e) {
                        if (smart_rl_ == null) return;
                        // page is left unchanged, so the next load-more asks for the same page
                        // again.
                        if (page == 1) smart_rl_.finishRefresh(false);
                        else smart_rl_.finishLoadMore(false);
                    }
                });
    }

}
