/*
 * Shows the operator's unscheduled orders as a paged list with pull-to-refresh and load-more, and
 * lets the user schedule or delete an order through a confirm dialog. The refresh listener, the
 * guard in netToGetOperatorsOrders and its callback share the state first (the page to request)
 * and mPages (the last page count the server reported). Page 1 replaces the adapter's contents,
 * while later pages are appended. Every successful schedule or delete reloads from page 1, and so
 * does any TemporaryOrderEvent posted on EventBus. View fields are bound and init is called by the
 * subclass TemporaryOrderFm_, which is also what newInstance returns.
 */
package com.dorvevia.egg.TabTemporaryOrder.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseFm;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Activity.AddTempOrderAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.TemporaryOrderListAc;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Adapter.CustomCommonAdapter;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.Util.event.AbsEvent;
import com.dorvevia.egg.Util.event.TemporaryOrderEvent;
import com.dorvevia.egg.Util.widgit.easyswipemenulibrary.EasySwipeMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 运营商 临时订单fm
 */
public class TemporaryOrderFm extends BaseFm {
    //抬头
    public ImageView iv_left;
    /**
     * View fields are assigned by TemporaryOrderFm_.onViewChanged and set back to null in its
     * onDestroyView, so code that can run without a view checks them for null.
     */
    public TextView tv_center;

    //列表
    public MyListViewForEmptyAndNoMore lv_list;
    public SmartRefreshLayout smart_rl_;

    private CustomCommonAdapter<OperatorsOrdersBean.ListBean> mAdapter;

    /**
     * Page numbers start at 1, and first equals default_first exactly when the current request is
     * a full refresh rather than a load-more.
     */
    private int default_first = 1;
    public int first = default_first;
    public int mPages;

    private DialogOfDoubleButton mScheduleDialog;


    /**
     * Returns the subclass instance because that subclass inflates the layout, binds the view
     * fields and calls init.
     */
    public static TemporaryOrderFm newInstance(Bundle args) {
        TemporaryOrderFm fragment = new TemporaryOrderFm_();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistration in onDestroy, so events reach
        // handleEvent only between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Other AbsEvent types are ignored, and if the view is gone
     * (smart_rl_ null) the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AbsEvent absEvent) {
        if (absEvent instanceof TemporaryOrderEvent) {
            if (smart_rl_ != null) {
                smart_rl_.autoRefresh();
            }
        }
    }

    /**
     * Must run after the view fields are bound, since initRv uses lv_list and smart_rl_.
     */
    protected void init() {
        iv_left.setVisibility(View.INVISIBLE);
        tv_center.setText("示例运营商");
        initRv();
    }

    /**
     * @Description 列表配置
     */
    private void initRv() {
        mAdapter = new CustomCommonAdapter<OperatorsOrdersBean.ListBean>(getContext(), R.layout.item_temp_order_list, null) {
            @Override
            protected void convert(ViewHolder holder, OperatorsOrdersBean.ListBean item, int position) {
                //侧滑框
                EasySwipeMenuLayout esml_item = holder.getView(R.id.esml_item);
                // Rows are recycled, so without this reset a row left swiped open would stay open
                // while it shows a different order.
                esml_item.resetStatus();

                //已排单
                String cn_orderStateDesc = "1".equalsIgnoreCase(item.orderState) ? "已排单" : "排单";


                holder.setText(R.id.tv_orderName, item.orderName)
                        .setText(R.id.tv_startTime, item.startTime)
                        .setText(R.id.tv_startDate, item.startDate)
                        .setText(R.id.orderStateDesc, cn_orderStateDesc)
                        .setText(R.id.tv_orderName, item.orderName);


                // Only an unscheduled order ("0") opens the schedule dialog, so tapping the label
                // of a scheduled order does nothing.
                holder.setOnClickListener(R.id.orderStateDesc, view -> {
                    if ("0".equalsIgnoreCase(item.orderState)) {
                        String[] ids = {item.id};
                        showScheduleDilaog(ids);
                    }
                });

                holder.setOnClickListener(R.id.ll_content, view -> {
                    AddTempOrderAc.launch(getActivity(), item.id);//启动编辑页
                });

                // Delete is offered only for unscheduled orders; for any other state the button is
                // hidden and left swipe is disabled, so the menu cannot be opened.
                if ("0".equalsIgnoreCase(item.orderState)) {
                    holder.setVisible(R.id.ll_delete, true);
                    esml_item.setCanLeftSwipe(true);
                } else {
                    holder.setVisible(R.id.ll_delete, false);
                    esml_item.setCanLeftSwipe(false);
                }

                holder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDeleteOrdersDilaog(item.id, esml_item);
                    }
                });


            }
        };


        lv_list.setSupportEmptyView(true);
        lv_list.setAdapter(mAdapter);


        smart_rl_.setEnableAutoLoadMore(true); //开启自动加载功能
        smart_rl_.setEnableLoadMore(true); //启用加载更多
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request and is rolled back if the request
                // fails.
                first++;
                onMyRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onMyRefreshFirst();
            }
        });

        // Triggers onRefresh, which goes through onMyRefreshFirst and loads page 1.
        smart_rl_.autoRefresh();//第一次进入触发自动刷新

    }

    /**
     * Resets both counters to 1 so that the page guard in netToGetOperatorsOrders always lets a
     * page-1 request through.
     */
    private void onMyRefreshFirst() {
        first = default_first;
        mPages = first;
        onMyRefresh();
    }

    private void onMyRefresh() {
        //网络获取数据
        netToGetOperatorsOrders();

    }


    /**
     * Wired by TemporaryOrderFm_ to the tv_more and htl_more_order_list views, and opens the full
     * order list for either of them.
     */
    public void onClick(View view) {//查看更多
        int id = view.getId();
        if (id == R.id.htl_more_order_list || id == R.id.tv_more) {
            TemporaryOrderListAc.launch(getActivity());
        }
    }



    private void netToGetOperatorsOrders() {

        // On a refresh, the previous page count is discarded until the server reports a new one.
        if (first == default_first) {
            mPages = default_first;
        }

        // A later page is requested only while its number is not above mPages. Otherwise the footer
        // switches to "no more data" and no request is made.
        if (first != default_first && first > mPages) {
            // For example, if the server reported 3 pages and load-more has just advanced first to
            // 4, then 4 > 3, so no request is sent.
            if (smart_rl_ != null) {
                smart_rl_.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        ParamsMap params = new ParamsMap();
        // Only orderState "0" is requested, so an order drops out of this list on the next reload
        // once it has been scheduled.
        params.put("pageNum", first); //当前页
        params.put("pageSize", "10"); //每页显示条数
        params.put("orderState", "0");//排单状态（0：未排单 1：已排单）

        ApiUtil.req(getActivity(), NetWorkManager.getRequest().getOperatorsOrders(params), new ApiUtil.CallBack<OperatorsOrdersBean>() {
            @Override
            public void success(OperatorsOrdersBean data) {
                // If the response has no page count, mPages keeps its earlier value, which is 1
                // right after a refresh.
                if (data.pages != null) {
                    mPages = data.pages;
                }

                // The branch matches the gesture that started the request: a refresh replaces the
                // rows and ends the refresh animation, while a load-more appends and ends the
                // footer animation.
                if (first == default_first) {
                    mAdapter.update(data.list);
                    smart_rl_.finishRefresh();
                } else {
                    mAdapter.add(data.list);
                    smart_rl_.finishLoadMore();
                }
                lv_list.checkErrorDataView();

            }

            @Override
            public void unSuccess(ApiException e) {
                LogUtils.e(e.getDisplayMessage());
                if (first == default_first) {
                    // On a failed refresh the adapter is left untouched, so the rows from the
                    // previous load stay visible.
                    smart_rl_.finishRefresh(false);
                } else {
                    first--;
                    smart_rl_.finishLoadMore(false);
                }
            }
        });
    }


    /**
     * The dialog is kept in a field so the network callbacks can dismiss it. The confirm button
     * does not dismiss it itself, so it stays open until the schedule request succeeds or fails.
     */
    private void showScheduleDilaog(String[] ids) {
        mScheduleDialog = new DialogOfDoubleButton(getActivity());
        mScheduleDialog.setMsgText("是否确认排单");
        mScheduleDialog.setButtonText("取消", "确认");
        mScheduleDialog.setButtonClick(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               mScheduleDialog.dismiss();
                                           }
                                       },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ids == null && ids.length <= 0) {
                            return;
                        }
                        netToGetOperatorsOrdersSchedule(ids);
                    }
                });
        mScheduleDialog.show();
    }


    /**
     * @Description 排单
     */
    private void netToGetOperatorsOrdersSchedule(String[] ids) {
        ParamsMap params = new ParamsMap();
        params.put("ids", ids);
        ApiUtil.req(getActivity(), NetWorkManager.getRequest().getOperatorsOrdersSchedule(params), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                onMyRefreshFirst();
                ToastUtils.showShort("排单成功");
                if (mScheduleDialog != null) {
                    mScheduleDialog.dismiss();
                }
            }

            @Override
            public void unSuccess(ApiException e) {

                if (mScheduleDialog != null) {
                    mScheduleDialog.dismiss();
                }
                LogUtils.e(e.getDisplayMessage());
            }
        });
    }


    /**
     * Held in a field for the same reason as mScheduleDialog: the delete callbacks dismiss it.
     */
    private DialogOfDoubleButton mDeleteOrdersDialog;

    /**
     * layout is the swiped row; confirming closes its swipe menu before the delete request is
     * sent, whatever the outcome.
     */
    private void showDeleteOrdersDilaog(String id, EasySwipeMenuLayout layout) {
        mDeleteOrdersDialog = new DialogOfDoubleButton(getActivity());
        mDeleteOrdersDialog.setMsgText("是否确认删除");
        mDeleteOrdersDialog.setButtonText("取消", "确认");
        mDeleteOrdersDialog.setButtonClick(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   mDeleteOrdersDialog.dismiss();
                                               }
                                           },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (layout != null) {
                            layout.resetStatus();
                        }
                        netToDeleteOperatorsOrders(id);
                    }
                });
        mDeleteOrdersDialog.show();
    }


    /**
     * @Description 删除临时订单
     */
    private void netToDeleteOperatorsOrders(String id) {

        ParamsMap params = new ParamsMap();
        params.put("id", id);
        ApiUtil.req(getActivity(), NetWorkManager.getRequest().deleteOperatorsOrders(params), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {

                onMyRefreshFirst();

                ToastUtils.showShort("删除成功");

                if (mDeleteOrdersDialog != null) {
                    mDeleteOrdersDialog.dismiss();
                }
            }

            @Override
            public void unSuccess(ApiException e) {
                LogUtils.e(e.getDisplayMessage());
                if (mDeleteOrdersDialog != null) {
                    mDeleteOrdersDialog.dismiss();
                }
            }
        });
    }


}
