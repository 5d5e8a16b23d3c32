/*
 * A pull-to-refresh news list that fetches ten rows per request and opens an item's detail page in
 * a web view on tap. Refresh resets paging and reloads page 1, and load-more asks for the next
 * page until a page comes back short. page and pageNum are shared between loadData and the request
 * callbacks: page names the next page to fetch, and pageNum holds the size of the last page
 * received. The view fields are bound by NewsManageFm_, which calls init once they exist and nulls
 * them when the view is destroyed.
 */
package com.dorvevia.egg.TabNews.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseFm;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Activity.UtilWebView;
import com.dorvevia.egg.TabNews.Bean.NewsBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.Network.Request.URLS;
import com.dorvevia.egg.Util.widgit.easyswipemenulibrary.EasySwipeMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class NewsManageFm extends BaseFm {
    public static NewsManageFm newInstance(Bundle bd) {
        // The subclass is created so the view fields get bound and init runs; a plain NewsManageFm
        // would leave them null.
        NewsManageFm mFm = new NewsManageFm_();
        mFm.setArguments(bd);
        return mFm;
    }
    public ImageView iv_left;
    public FrameLayout fl_right;
    public TextView tv_right;
    public TextView tv_center;
    SmartRefreshLayout smart_rl_;
    MyListViewForEmptyAndNoMore lv;
    public View v_overlay;
    public View vChooseBottomLine;

    NewsListAdapter mListAdapter;
    private int page = 1;
    /**
     * Starts at 1, which is below 10, so a load-more before the first refresh stops at once with
     * no more data.
     */
    private int pageNum = 1;
    private boolean isFirstLoad = true;

    protected void init() {
        initRv();
        // A pager may mark the fragment visible before its views are bound; the first load starts here then.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    /**
     * The first time this fragment becomes visible, it refreshes automatically. If the view is not
     * bound yet, no refresh is started and init starts it once the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstLoad && isVisibleToUser) {
            if (smart_rl_ != null) {
                smart_rl_.autoRefresh();
                isFirstLoad = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next view that is created load automatically again once it becomes visible.
        isFirstLoad = true;
    }

    private void initRv() {
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onMyRefreshFirst();
            }
        });

        lv.setSupportEmptyView(true);
        lv.setAdapter(mListAdapter = new NewsListAdapter(getActivity(), R.layout.dispatch_fm_news_item) {
            @Override
            protected void convert(ViewHolder holder, final NewsBean.ListBean item, final int position) {
                EasySwipeMenuLayout v_item = holder.getView(R.id.esml_item);
                v_item.resetStatus();

                holder.setText(R.id.tv_news_title, item.title);
                holder.setText(R.id.tv_news_releaseTime, item.releaseTime);
                holder.setText(R.id.tv_news_infoClsName, item.infoClsName);
                holder.setText(R.id.tv_news_infoSource, item.infoSource);
                holder.setOnClickListener(R.id.ll_item_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The seqno is read from the adapter's list at click time using the row's
                        // bind position, so it reflects the data after a refresh has replaced it.
                        UtilWebView.launch(getActivity(), "资讯详情", URLS.apiBaseUrl() + "getInfoById?seqno="+mListAdapter.getData().get(position).seqno);
                    }
                });
            }
        }
        );
    }

    private void onMyRefreshFirst() {
        page = 1;
        // Setting 10 clears any earlier short-page state, so loadData does not stop straight away.
        pageNum = 10;
        loadData();
    }

    private void loadData() {
        // A last page shorter than 10 rows means nothing more is left. For example, pages of 10,
        // 10 and 4 rows leave pageNum at 4, so the fourth call ends loading without sending a
        // request.
        if (pageNum < 10) {
            smart_rl_.finishLoadMoreWithNoMoreData();
            return;
        }
        ParamsMap params = new ParamsMap();
        params.put("rows",10);
        params.put("page",page);
        netToGetNews(params);
    }

    private void netToGetNews(ParamsMap params) {

        ApiUtil.req(getActivity(), false, NetWorkManager
                .getRequest()
                .getNews(params), new ApiUtil.CallBack<NewsBean>() {
            @Override
            public void success(NewsBean data) {
                // The view and its fields went away while the request ran: nothing to show.
                if (smart_rl_ == null) return;
                // Recorded so the next loadData can tell whether this was the final page.
                pageNum = data.dataList.size();
                if (page == 1) {
                    smart_rl_.finishRefresh(true);
                    mListAdapter.update(data.dataList);
                } else {
                    smart_rl_.finishLoadMore(true);
                    mListAdapter.add(data.dataList);
                }
                // Advanced only on success; a failed request keeps page unchanged, so a retry asks
                // for the same page.
                page++;
                lv.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException apiException) {
                if (smart_rl_ == null) return;
                if (page == 1) {
                    smart_rl_.finishRefresh(false);
                } else {
                    smart_rl_.finishLoadMore(false);
                }
            }
        });
    }
}
