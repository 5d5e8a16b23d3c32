/*
 * Shows a paged list of notification messages with pull-to-refresh and load-more. A refresh resets
 * pageNum to 1. loadData then asks the presenter for that page; on success it replaces the
 * adapter's rows on page 1 (also taking pages as pageTotal) or appends them on later pages, and
 * advances pageNum. Once pageNum passes pageTotal, load-more ends with no-more-data instead of
 * sending a request. The views used here are assigned by MessageAc_, which calls init only after
 * they are found.
 */
package com.dorvevia.egg.ui.Message.Activity;

import android.app.Activity;
import android.view.View;

import com.dorvevia.egg.Base.mvp.Base2Ac;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.ui.Message.Bean.MessageBean;
import com.dorvevia.egg.ui.Message.mvp.MessagePresenter;
import com.dorvevia.egg.ui.MessageDetail.Activity.MessageDetailAc;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class MessageAc extends Base2Ac<MessagePresenter> {
    MyListViewForEmptyAndNoMore lv;
    MessageListAdapter mListAdapter;
    SmartRefreshLayout smart_rl_;
    /**
     * pageNum is the next page to request. pageTotal starts at 1 so the first request always goes
     * out before the server's real total is known.
     */
    private int pageNum = 1;
    private int pageTotal = 1;

    public static void launch(Activity activity) {



        // Starts MessageAc_, not this class, because that subclass sets the layout and binds the
        // views this class uses.
        MessageAc_.intent(activity).start();
    }

    protected void init() {
        initBar();
    }



    private void initBar() {

        tv_center.setText("通知消息");

        LoginManager.getInstance().getLoginInfo();
        smart_rl_.setEnableRefresh(true);//是否启用下拉刷新功能
        smart_rl_.setEnableAutoLoadMore(true);//是否启用自动加载功能
        smart_rl_.setEnableLoadMore(true);
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                loadData();
            }
        });

// 开启emptyview
        lv.setSupportEmptyView(true);

        lv.setAdapter(mListAdapter =
                new MessageListAdapter(getApplicationContext(), R.layout.dispatch_ac_message_list_item) {
                    @Override
                    protected void convert(ViewHolder holder, MessageBean.ListBean item, int position) {

                        holder.setText(R.id.tv_title, item.title)
                                .setText(R.id.tv_publishTime, item.publishTime);
                    }
                });

        // The tapped row's MessageBean.ListBean is handed to the detail screen.
        lv.setOnItemClickListener((parent, view, position, id) ->
                MessageDetailAc.launch(this, mListAdapter.getItem(position)));

        //初始化时检查错误数据页面显示
        lv.checkErrorDataView();

        // Triggers onRefresh, so page 1 loads on entry without the user pulling.
        smart_rl_.autoRefresh();
    }

    protected void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    private void loadData() {

        // Example: with pages = 3, after pages 1, 2 and 3 succeed pageNum is 4, so the next
        // load-more stops here with no request.
        if(pageNum > pageTotal){
            smart_rl_.finishLoadMoreWithNoMoreData();
            return;
        }
        presenter.getMsgList(this, pageNum, new ApiUtil.CallBack<MessageBean>() {
            @Override
            public void success(MessageBean data) {

                // pageNum == 1 means this was a refresh, so the rows are replaced and the total is
                // reset; any other page is appended.
                if(pageNum == 1){
                    smart_rl_.finishRefresh(true);
                    pageTotal = data.pages;
                    mListAdapter.update(data.list);
                }else {
                    smart_rl_.finishLoadMore(true);
                    mListAdapter.add(data.list);
                }
                // pageNum advances only on success, so a failed page is requested again with the
                // same number next time.
                pageNum++;
                lv.checkErrorDataView();

            }

            @Override
            public void unSuccess(ApiException e) {
                // A failure leaves pageNum and pageTotal unchanged and only ends the matching
                // refresh or load-more animation as failed.
                if(pageNum == 1){
                    smart_rl_.finishRefresh(false);
                }else {
                    smart_rl_.finishLoadMore(false);
                }
            }
        });
    }
}
