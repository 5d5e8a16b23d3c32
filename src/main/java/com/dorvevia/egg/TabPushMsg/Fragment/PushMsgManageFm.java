/*
 * Shows a paged, filterable list of push messages with pull-to-refresh and load-more. The
 * generated subclass binds the views and then calls init, and the first refresh starts when the
 * fragment first becomes visible. A refresh resets paging, and loadData builds a request for the
 * current page and filter. The response callback either replaces or appends rows and then advances
 * page. The fields page, pageNum and msgType are shared by the refresh, load-more and tab-click
 * paths.
 */
package com.dorvevia.egg.TabPushMsg.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseFm;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabPushMsg.Bean.PushMsgBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.widgit.easyswipemenulibrary.EasySwipeMenuLayout;
import com.dorvevia.egg.ui.MySub.Activity.MySubAc;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class PushMsgManageFm extends BaseFm {


    public FrameLayout fl_right;
    public ImageView iv_left;
    public View v_overlay;
    public TextView tv_center;
    public TextView tv_right;
    public View vChooseBottomLine;
    SmartRefreshLayout smart_rl_;
    MyListViewForEmptyAndNoMore lv;
    View ll_empty_view;

    TextView tv_push_msg_msgtype_price;
    TextView tv_push_msg_msgtype_sys;
    TextView tv_push_msg_msgtype_all;

    PushMsgListAdapter mListAdapter;


    /**
     * Returns the generated subclass, whose lifecycle hooks bind the views and then call init.
     * Nothing in this class assigns the view fields itself.
     */
    public static PushMsgManageFm newInstance(Bundle bundle) {
        PushMsgManageFm_ f = new PushMsgManageFm_();
        f.setArguments(bundle);
        return f;
    }

    protected void init() {
        initRv();
        // A pager may mark the fragment visible before its views are bound; the first load starts here then.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    /**
     * True until a refresh has been started for the current view. onDestroyView sets it back to
     * true, so a recreated view loads again.
     */
    private boolean isFirstLoad = true;

    /**
     * 懒加载：首次可见时自动刷新
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // smart_rl_ is null until the view is bound. The flag is cleared only with a refresh, so
        // a first visibility before binding leaves the refresh to init.
        if (isFirstLoad && isVisibleToUser) {
            if (null != smart_rl_) {
                smart_rl_.autoRefresh();
                isFirstLoad = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isFirstLoad = true;
    }

    private void initRv() {
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onMyRefreshFirst();
            }
        });
        lv.setSupportEmptyView(true);
        // Each row shows the title, body, time, a type label and an unread marker. Tapping a row
        // opens MySubAc only for messages of type "1".
        mListAdapter = new PushMsgListAdapter(getActivity(), R.layout.dispatch_fm_pushmsg_item) {
            @Override
            protected void convert(ViewHolder holder, PushMsgBean.ListBean itemData, int position) {
                EasySwipeMenuLayout esml = holder.getView(R.id.esml_item);
                // Rows are reused, so a swipe menu left open on a previous item is closed before
                // the new item is bound.
                esml.resetStatus();
                holder.setText(R.id.tv_push_msg_title, itemData.title);
                holder.setText(R.id.tv_push_msg_content, itemData.body);
                holder.setText(R.id.tv_push_msg_releaseTime, itemData.createtime);
                holder.setText(R.id.tv_push_msg_msgtype, itemData.msgtype.equals("1") ? "报价消息" : "系统消息");
                // The unread marker shows only when readstatus is "0". Any other value, null
                // included, hides it.
                holder.setVisible(R.id.tv_readState, "0".equals(itemData.readstatus));
                holder.setOnClickListener(R.id.ll_item_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListAdapter.getData().get(position).msgtype.equals("1")) {
                            MySubAc.launch(getActivity());
                        }
                    }
                });
            }
        };
        lv.setAdapter(mListAdapter);
    }


    /**
     * msgType is sent as it is: "1" for the price tab, "2" for the system tab and empty for all.
     * pageNum starts at 1, so a load-more before the first refresh ends with no more data and
     * sends nothing.
     */
    private String msgType = "";//请求类型
    private int page = 1;//请求页数
    private int pageNum = 1;//本次请求数据长度

    private void onMyRefreshFirst() {
        this.page = 1;
        // Setting pageNum to 10 lets the check in loadData pass, so the first page is always
        // requested.
        this.pageNum = 10;
        loadData();
    }

    private void loadData() {

        // A page shorter than the fixed 10 rows means the last page was reached. Example: page 2
        // returns 4 items, so pageNum becomes 4 and page becomes 3. The next load-more then stops
        // here without sending a request.
        if (pageNum < 10) {
            smart_rl_.finishLoadMoreWithNoMoreData();
            return;
        }

        ParamsMap params = new ParamsMap();
        params.put("rows", 10);
        params.put("page", page);

        params.put("msgType", msgType);
        netToGetPushMsg(params);
    }

    private void netToGetPushMsg(ParamsMap params) {
        ApiUtil.req(getActivity(), false, NetWorkManager.getRequest().getPushMsg(params), new ApiUtil.CallBack<PushMsgBean>() {
            @Override
            public void success(PushMsgBean pushMsgBean) {
                // The view and its fields went away while the request ran: nothing to show.
                if (smart_rl_ == null) return;

                // Records this page's length for the next check in loadData. A full page of 10
                // allows another load-more.
                pageNum = pushMsgBean.dataList.size();

                // The empty view appears only when the first page is empty. Any later page, even
                // an empty one, hides it.
                if (page == 1 && pushMsgBean.dataList.isEmpty()) {
                    ll_empty_view.setVisibility(View.VISIBLE);
                } else {
                    ll_empty_view.setVisibility(View.GONE);
                }

                // Page 1 answers a refresh, so the rows are replaced. Later pages answer a
                // load-more and are appended.
                if (page == 1) {
                    smart_rl_.finishRefresh(true);
                    mListAdapter.update(pushMsgBean.dataList);
                } else {
                    smart_rl_.finishLoadMore(true);
                    mListAdapter.add(pushMsgBean.dataList);
                }
                // page advances only on success, so after a failure the next load-more asks for
                // the same page again.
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

    /**
     * Each type tab stores its filter, restarts paging from page 1, and colours itself orange
     * while greying the other two tabs.
     */
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_push_msg_msgtype_price:
                this.msgType = "1";
                onMyRefreshFirst();
                tv_push_msg_msgtype_price.setTextColor(Color.parseColor("#ef9b11"));
                tv_push_msg_msgtype_sys.setTextColor(Color.parseColor("#999999"));
                tv_push_msg_msgtype_all.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.tv_push_msg_msgtype_sys:
                this.msgType = "2";
                onMyRefreshFirst();
                tv_push_msg_msgtype_price.setTextColor(Color.parseColor("#999999"));
                tv_push_msg_msgtype_sys.setTextColor(Color.parseColor("#ef9b11"));
                tv_push_msg_msgtype_all.setTextColor(Color.parseColor("#999999"));
                break;
            case R.id.tv_push_msg_msgtype_all:
                this.msgType = "";
                onMyRefreshFirst();
                tv_push_msg_msgtype_price.setTextColor(Color.parseColor("#999999"));
                tv_push_msg_msgtype_sys.setTextColor(Color.parseColor("#999999"));
                tv_push_msg_msgtype_all.setTextColor(Color.parseColor("#ef9b11"));
                break;
        }
    }
}
