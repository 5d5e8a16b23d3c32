/*
 * Shows a paged, pull-to-refresh list of temporary orders with a popup filter panel, and lets each
 * order in state "0" be scheduled or deleted. Every list request goes through
 * netToGetOperatorsOrders, which reads the page counter first, the page total mPages and the
 * filter fields set from the popup. onMyRefreshFirst restarts at page one and load-more advances
 * first by one. The filter panel's callbacks store choices in those fields, open picker screens
 * whose results return through onActivityResult, or open date pickers. Scheduling and deleting
 * each confirm in a two-button dialog, call the server and reload from page one on success.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersClientsBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersDriversBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersUsersBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersVehiclesBean;
import com.dorvevia.egg.TabTemporaryOrder.Fragment.filter.OrderFilterItemEntity;
import com.dorvevia.egg.TabTemporaryOrder.Fragment.filter.OrderFilterSelectableEntity;
import com.dorvevia.egg.TabTemporaryOrder.Fragment.filter.OrderFilterTimePartEntity;
import com.dorvevia.egg.TabTemporaryOrder.Fragment.filter.OrderListFilterAdapter;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Adapter.CustomCommonAdapter;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.KxTimePicker.KXTimePickerBuilder;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.PopupWindowUtil.PopupWindowHelper;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.Util.widgit.easyswipemenulibrary.EasySwipeMenuLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 临时订单
 * <p>
 * Activity
 */
@EActivity(R.layout.dispatch_ac_temp_order_list)
public class TemporaryOrderListAc extends BaseAc {

    public static void launch(Activity activity) {
        TemporaryOrderListAc_.intent(activity).start();
    }

    /**
     * Row adapter for the order list: page one replaces its data, and each later page is appended
     * to it.
     */
    private CustomCommonAdapter<OperatorsOrdersBean.ListBean> mAdapter;
    /**
     * Built in initRvFilter while topMenu runs, so the reset and refresh paths check it for null
     * in case they run before that.
     */
    private OrderListFilterAdapter mFilterAdapter;

    @ViewById
    public MyListViewForEmptyAndNoMore lv_list;

    /**
     * Runs after the views are injected. initBar comes first so the popup and filter adapter exist
     * before initRv's autoRefresh fires the first request.
     */
    @AfterViews
    protected void init() {
        initBar();
        initRv();
    }

    private void initBar() {
        topMenu();
        setCenterTitle("订单列表");
        setTvRight("筛选");
        // The right title toggles the filter popup through showUse.
        tv_right.setOnClickListener(v -> showUse());
    }

    protected void onClick(View v) {
        if(v.getId() == R.id.tv_add_order){
            // A null id opens the add/edit screen for a new order, while a row tap passes the
            // row's id instead.
            AddTempOrderAc.launch(this,null);
        }
    }

    private void initRv() {
        mAdapter = new CustomCommonAdapter<OperatorsOrdersBean.ListBean>(this, R.layout.item_temp_order_list, null) {
            @Override
            protected void convert(ViewHolder holder, final OperatorsOrdersBean.ListBean itemData, final int position) {

                EasySwipeMenuLayout easySwipeMenuLayout = holder.getView(R.id.esml_item);
                // Returns the reused row's swipe menu to its rest state, so a menu left open on
                // one order does not show on another order bound to the same view.
                easySwipeMenuLayout.resetStatus();

                // Only "1" gets the second label; "0" and any other state keep the default text.
                String statusStr = "排单";
                if("1".equalsIgnoreCase(itemData.orderState)){
                    statusStr = "已排单";
                }

                holder.setText(R.id.tv_orderName, itemData.orderName)
                        .setText(R.id.tv_startTime, itemData.startTime)
                        .setText(R.id.tv_startDate, itemData.startDate)
                        .setText(R.id.orderStateDesc, statusStr)
                        .setText(R.id.tv_orderName, itemData.orderName);

                // Only state "0" reacts to the tap. For example, an order in state "2" shows the
                // default label but cannot be scheduled.
                holder.setOnClickListener(R.id.orderStateDesc, v -> {
                    //未排单可点击
                    if ("0".equalsIgnoreCase(itemData.orderState)) {
                        String [] ids = new String[]{itemData.id};
                        showScheduleDilaog(ids);
                    }
                });

                holder.setOnClickListener(R.id.ll_content, v -> {
                    // Tapping the row body opens the add/edit screen with this order's id.
                    AddTempOrderAc.launch(TemporaryOrderListAc.this,itemData.id);
                });

                //未排单可删除
                if ("0".equalsIgnoreCase(itemData.orderState)){
                    // The delete button and left swipe are enabled together and only for state
                    // "0". Both branches set them, because a recycled row may still carry another
                    // order's setting.
                    holder.setVisible(R.id.ll_delete,true);
                    easySwipeMenuLayout.setCanLeftSwipe(true);
                }else{
                    holder.setVisible(R.id.ll_delete,false);
                    easySwipeMenuLayout.setCanLeftSwipe(false);
                }

                holder.setOnClickListener(R.id.ll_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The swipe layout is passed along so it can be closed once the delete is
                        // confirmed.
                        showDeleteOrdersDilaog(itemData.id, easySwipeMenuLayout);
                    }
                });
            }
        };
        // Lets the list show its empty view, which checkErrorDataView updates after each
        // successful load.
        lv_list.setSupportEmptyView(true);
        lv_list.setAdapter(mAdapter);

        // With auto load-more on, scrolling to the end calls onLoadMore without the user pulling
        // up.
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setEnableLoadMore(true);
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number is raised before the request. On failure, the request callback
                // lowers it back.
                first++;
                onMyRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onMyRefreshFirst();
            }
        });
        // Triggers onRefresh, which loads page one with the filters as they stand, all null at
        // start.
        smart_rl_.autoRefresh();
    }

    /**
     * Total page count from the last response. It is reset to 1 on each refresh and caps how far
     * load-more may go.
     */
    public int mPages;
    private int default_first = 1;
    /**
     * Page number of the next or current request, starting at 1.
     */
    public int first = 1;

    private void onMyRefreshFirst() {
        // Both counters go back to 1 so the request replaces the list instead of appending to it.
        this.mPages = default_first;
        this.first = default_first;
        onMyRefresh();
    }

    private void onMyRefresh() {
        netToGetOperatorsOrders();
    }

    /**
     * poup_menu start
     */
    private PopupWindowHelper popupWindowHelper;
    /**
     * Tracks whether the filter popup is meant to be open. showUse flips it, and
     * showOverlay(false) clears it.
     */
    private boolean isSelectedUse;
    private View useView;
    @ViewById
    public View vChooseBottomLine;
    @ViewById
    public SmartRefreshLayout smart_rl_;
    @ViewById
    public View v_overlay;

    private void topMenu() {
        // The helper and the popup content view are created once here and reused for every opening
        // of the filter panel.
        popupWindowHelper = new PopupWindowHelper();
        popupWindowHelper.setListener(new PopupWindowHelper.PopupWindowListener() {
            @Override
            public void showOverlay(boolean isShow) {
                v_overlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // When the helper hides the overlay, the flag is cleared so the next tap on the
                // right title opens the popup again instead of treating it as a close.
                if (!isShow) isSelectedUse = false;
            }

            @Override
            public void resetSelected() {
            }
        });
        // A tap on the dimmed overlay closes the popup, which in turn hides the overlay through
        // the listener.
        v_overlay.setOnClickListener(v -> popupWindowHelper.closePopupWindow());
        popupWindowHelper.closePopupWindow();
        useMenu();
    }

    //<editor-fold desc="下标筛选">
    private OperatorsOrdersVehiclesBean.ListBean mVehicleBean;
    private OperatorsOrdersDriversBean.ListBean mDriverBean;
    private OperatorsOrdersClientsBean.ListBean mCustomerBean;
    private OperatorsOrdersUsersBean.ListBean mSalesman;
    private OrderFilterItemEntity mFilterTimeBean;
    private OrderFilterItemEntity mFilterStateBean;
    private OrderFilterTimePartEntity mFilterTimePartEntity;
    private OrderFilterSelectableEntity mCurrOrderFilterSelectableEntity;


    private void useMenu() {
        // Inflated once with no parent, then handed to the popup helper each time the panel is
        // shown.
        useView = LayoutInflater.from(this).inflate(R.layout.popup_temp_order_list, null);
        initUseView(useView);
    }

    private void initUseView(View useView) {
        useView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogResetClick();
            }
        });
        useView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogOkClick();
            }
        });
        initRvFilter(useView.findViewById(R.id.rv_filter));
    }

    private void onDialogResetClick() {
        // Clears every chosen filter value and gives the adapter a fresh default filter list. The
        // order list is not reloaded here; the cleared fields take effect on the next request,
        // whether from OK, a pull to refresh or a load-more.
        if (mFilterAdapter != null) {
            mCustomerBean = null;
            mVehicleBean = null;
            mDriverBean = null;

            mSalesman = null;
            mFilterTimeBean = null;
            mFilterStateBean = null;
            mFilterTimePartEntity = null;

            mFilterAdapter.setNewData(OrderListFilterAdapter.getOrderFilter());
        }
    }

    private void onDialogOkClick() {
        // Closes the panel and reloads from page one with the filter fields as currently set.
        popupWindowHelper.closePopupWindow();
        onMyRefreshFirst();
    }

    private void initRvFilter(RecyclerView rv) {
        // Lays the filter entries out four per row.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        mFilterAdapter = new OrderListFilterAdapter(OrderListFilterAdapter.getOrderFilter());
        rv.setAdapter(mFilterAdapter);
        mFilterAdapter.setOnOrderListFilterListener(new OrderListFilterAdapter.OnOrderListFilterListener() {
            @Override
            public void onSelectableDelete(int filterType, OrderFilterSelectableEntity entity) {
                // Removing a chosen entry only clears the matching stored bean: 2 customer, 3
                // vehicle, 4 driver, 6 salesman. Other types are ignored.
                switch (filterType) {
                    case 2:
                        mCustomerBean = null;
                        break;
                    case 3:
                        mVehicleBean = null;
                        break;
                    case 4:
                        mDriverBean = null;
                        break;
                    case 6:
                        mSalesman = null;
                        break;
                }
            }

            @Override
            public void onSelectable(int filterType, OrderFilterSelectableEntity entity) {
                // Remembers which entry was tapped, so setCompanyName can write the picked name
                // into it when the picker screen returns.
                mCurrOrderFilterSelectableEntity = entity;
                switch (filterType) {
                    case 2:
                        CustomerListAc.launch(TemporaryOrderListAc.this);
                        break;
                    case 3:
                        VehicleListAc.launch(TemporaryOrderListAc.this);
                        break;
                    case 4:
                        DriverListAc.launch(TemporaryOrderListAc.this);
                        break;
                    case 6:
                        SalesmanListAc.launch(TemporaryOrderListAc.this);
                        break;
                }
            }

            @Override
            public void onItemClick(int filterType, OrderFilterItemEntity entity) {
                // Type 5 stores the state entry whose value the request sends as orderState. Type
                // 1 stores a time entry. Other types are ignored.
                switch (filterType) {
                    case 1:
                        mFilterTimeBean = entity;
                        break;
                    case 5:
                        mFilterStateBean = entity;
                        break;
                }
            }

            @Override
            public void onTimePartClick(int filterType, OrderFilterTimePartEntity entity, int startOrEnd) {
                switch (filterType) {
                    case 7:
                        // Type 7 keeps the tapped range entry, then opens the start picker for 1
                        // or the end picker for 2. Any other startOrEnd value only stores the
                        // entry.
                        mFilterTimePartEntity = entity;
                        if (startOrEnd == 1) {
                            timePartStartTime();
                        } else if (startOrEnd == 2) {
                            timePartEndTime();
                        }
                        break;
                }
            }
        });
    }

    private TimePickerView mTimePartStartDialog;

    protected void timePartStartTime() {
        // The dialog is built once and reused, so the range, initial date and field set are fixed
        // on first use.
        if (mTimePartStartDialog == null) {
            // The callback reads mFilterTimePartEntity at pick time, so the date goes into
            // whichever range entry was tapped most recently.
            KXTimePickerBuilder builder = new KXTimePickerBuilder(this, (date, v) -> {
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (mFilterTimePartEntity != null) {
                    mFilterTimePartEntity.startTime = time;
                    timePartReflush();
                }
            });
            try {
                Calendar startDate = Calendar.getInstance();
                startDate.set(1975, 0, 1);
                Calendar endData = Calendar.getInstance();
                endData.set(2300, 0, 1);
                builder.setRangDate(startDate, endData);
                builder.setDate(Calendar.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first three of the six field flags are on, matching the day-only yyyy-MM-dd
            // text written to the entity.
            builder.setType(new boolean[]{true, true, true, false, false, false});
            mTimePartStartDialog = builder.build();
        }
        mTimePartStartDialog.show();
    }

    private TimePickerView mTimePartEndDialog;

    protected void timePartEndTime() {
        // Same lazy build as the start picker, but the chosen day is written to endTime.
        if (mTimePartEndDialog == null) {
            KXTimePickerBuilder builder = new KXTimePickerBuilder(this, (date, v) -> {
                String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (mFilterTimePartEntity != null) {
                    mFilterTimePartEntity.endTime = time;
                    timePartReflush();
                }
            });
            try {
                Calendar startDate = Calendar.getInstance();
                startDate.set(1975, 0, 1);
                Calendar endData = Calendar.getInstance();
                endData.set(2300, 0, 1);
                builder.setRangDate(startDate, endData);
                builder.setDate(Calendar.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            builder.setType(new boolean[]{true, true, true, false, false, false});
            mTimePartEndDialog = builder.build();
        }
        mTimePartEndDialog.show();
    }

    private void timePartReflush() {
        if (mFilterAdapter != null) {
            // Redraws the whole filter grid so the changed start or end date shows in its entry.
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    //</editor-fold>
    private void showUse() {
        if (popupWindowHelper != null) {
            // Opening first closes any popup the helper still has open, then marks the panel as
            // open. A second tap marks it closed, and the flag is passed to showWindow anchored at
            // vChooseBottomLine.
            if (!isSelectedUse) {
                popupWindowHelper.closePopupWindow();
                isSelectedUse = true;
            } else {
                isSelectedUse = false;
            }
            popupWindowHelper.create().showWindow(vChooseBottomLine, useView, isSelectedUse);
        }
    }
    /**
     * poup_menu end
     */

    /**
     * 说明：获取订单列表
     */
    private void netToGetOperatorsOrders() {
        // Page one always resets the total, so the page-one request is never blocked by a smaller
        // total from an earlier filter.
        if (this.first == default_first) {
            this.mPages = default_first;
        }
        //第一页不限制
        if (this.first != default_first) {
            //超过总分页数，不请求
            if (this.first > this.mPages) {
                if (smart_rl_ != null) {
                    // For example, with mPages 3, load-more asks for pages 2 and 3. At first 4 it
                    // stops here, marks the list as having no more data and sends no request.
                    smart_rl_.finishLoadMoreWithNoMoreData();
                }
                return;//分页数据加载完毕
            }
        }

        LoginManager.getInstance().getLoginInfo();

        ParamsMap paramsMap = new ParamsMap();
        // The page number is sent as an int, while the page size of 10 is sent as a string.
        paramsMap.put("pageNum", this.first);
        paramsMap.put("pageSize", "10");
        if (mFilterStateBean != null && !TextUtils.isEmpty(mFilterStateBean.value)) {
            paramsMap.put("orderState", mFilterStateBean.value);
        }

        if (mFilterTimePartEntity != null) {
            // Once a range entry has been tapped, both of its bounds are sent as they stand, even
            // if only one was picked.
            paramsMap.put("serveStartDate", mFilterTimePartEntity.startTime);
            paramsMap.put("serveEndDate", mFilterTimePartEntity.endTime);
        } else {
            //默认查询当天
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String todayDate = sDateFormat.format(new Date());

            Calendar date = Calendar.getInstance();
            date.add(Calendar.WEEK_OF_YEAR, -1);

            String weekAgoDateStr = sDateFormat.format(date.getTime());
            // Both bounds are set to today's date in day-only form.
            paramsMap.put("serveStartDate", todayDate);
            paramsMap.put("serveEndDate", todayDate);
        }
        // Each picked customer, driver, salesman or vehicle adds its id only when it is non-empty,
        // so a cleared or blank selection drops that condition.
        if (mCustomerBean != null && !TextUtils.isEmpty(mCustomerBean.clientId)){
            paramsMap.put("clientId", mCustomerBean.clientId);
        }

        if (mDriverBean != null && !TextUtils.isEmpty(mDriverBean.id)){
            paramsMap.put("driverId", mDriverBean.id);
        }

        if (mSalesman != null && !TextUtils.isEmpty(mSalesman.id)){
            paramsMap.put("businessUser", mSalesman.id);
        }

        if (mVehicleBean != null && !TextUtils.isEmpty(mVehicleBean.id)){
            paramsMap.put("vehicleId", mVehicleBean.id);
        }

        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsOrders(paramsMap), new ApiUtil.CallBack<OperatorsOrdersBean>() {
            @Override
            public void success(OperatorsOrdersBean data) {
                // A response without pages keeps the current total. After a refresh that total is
                // 1, so load-more then stops at page 2.
                if (data.pages != null) {
                    mPages = data.pages;
                }
                // Page one replaces the rows and ends the refresh animation. Later pages append
                // and end the load-more animation.
                if (first == default_first) {
                    mAdapter.update(data.list);
                    smart_rl_.finishRefresh();
                } else {
                    mAdapter.add(data.list);
                    smart_rl_.finishLoadMore();
                }
                // Shows or hides the empty view to match the new row count.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A result from AddTempOrderAc only reloads the list and returns before any filter handling.
        if (requestCode == AddTempOrderAc.REQUEST_CODE){
            if (smart_rl_!= null) smart_rl_.autoRefresh();
            return;
        }
        // Each picker result is matched by that screen's REQUEST_CODE. It stores the returned bean
        // and writes its display name into the remembered filter entry.
        if (requestCode == CustomerListAc.REQUEST_CODE) {
            if(data != null){
                mCustomerBean = data.getParcelableExtra("OperatorsOrdersClientsBean.ListBean");
                setCompanyName(mCustomerBean.clientName);
            }
        }
        if (requestCode == VehicleListAc.REQUEST_CODE) {
            if(data != null){
                mVehicleBean = data.getParcelableExtra("OperatorsOrdersVehiclesBean.ListBean");
                setCompanyName(mVehicleBean.licensePlate);
            }
        }
        if (requestCode == DriverListAc.REQUEST_CODE) {
            if(data != null){
                mDriverBean = data.getParcelableExtra("OperatorsOrdersDriversBean.ListBean");
                setCompanyName(mDriverBean.driverName);
            }
        }
        if (requestCode == SalesmanListAc.REQUEST_CODE) {
            if(data != null){
                mSalesman = data.getParcelableExtra("OperatorsOrdersUsersBean.ListBean");
                setCompanyName(mSalesman.name);
            }
        }
    }

    private void setCompanyName(String name) {
        // Does nothing unless an entry was remembered by onSelectable. The entry is then
        // forgotten, so one result fills exactly one entry.
        if (mCurrOrderFilterSelectableEntity != null && mFilterAdapter != null) {
            mCurrOrderFilterSelectableEntity.companyName = name;
            mFilterAdapter.notifyDataSetChanged();
            mCurrOrderFilterSelectableEntity = null;
        }
    }

    private DialogOfDoubleButton mScheduleDialog;

    private void showScheduleDilaog(String [] ids) {
        // A new dialog is created on each call. The field keeps the latest one so the request
        // callbacks can dismiss it.
        mScheduleDialog = new DialogOfDoubleButton(this);
        mScheduleDialog.setMsgText("是否确认排单");
        mScheduleDialog.setButtonText("取消", "确认");
        mScheduleDialog.setButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScheduleDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ids == null && ids.length <= 0) return;
                // The confirm button leaves the dialog open; it is dismissed only when the request
                // finishes, on success or failure.
                netToGetOperatorsOrdersSchedule(ids);
            }
        });
        mScheduleDialog.show();
    }

    /**
     * 说明：操作员订单排单
     */
    private void netToGetOperatorsOrdersSchedule(String [] ids) {
        ParamsMap paramsMap = new ParamsMap();
        // The ids are sent as an array; the row tap passes a single-element array.
        paramsMap.put("ids", ids);
        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsOrdersSchedule(paramsMap), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                // After a successful scheduling, reloading from page one redraws the row with the
                // new state, which hides its schedule action and delete option.
                onMyRefreshFirst();
                ToastUtils.showShort("排单成功");
                if (mScheduleDialog != null){
                    mScheduleDialog.dismiss();
                }
            }

            @Override
            public void unSuccess(ApiException e) {
                if (mScheduleDialog != null){
                    mScheduleDialog.dismiss();
                }
                LogUtils.e(e.getDisplayMessage());
            }
        });
    }

    private DialogOfDoubleButton mDeleteOrdersDialog;

    private void showDeleteOrdersDilaog(String id, EasySwipeMenuLayout layout) {
        // Like the schedule dialog, a new dialog is created per call and closed from the request
        // callbacks.
        mDeleteOrdersDialog = new DialogOfDoubleButton(this);
        mDeleteOrdersDialog.setMsgText("是否确认删除");
        mDeleteOrdersDialog.setButtonText("取消", "确认");
        mDeleteOrdersDialog.setButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteOrdersDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the row's swipe menu before the request, so it does not stay open while
                // the list reloads.
                if(layout != null) layout.resetStatus();
                netToDeleteOperatorsOrders(id);
            }
        });
        mDeleteOrdersDialog.show();
    }

    /**
     * 说明：删除临时订单
     */
    private void netToDeleteOperatorsOrders(String id) {
        ParamsMap paramsMap = new ParamsMap();
        // Deletes one order by id.
        paramsMap.put("id", id);
        ApiUtil.req(this, NetWorkManager.getRequest().deleteOperatorsOrders(paramsMap), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                // On success the list reloads from page one, which drops the deleted row.
                onMyRefreshFirst();
                ToastUtils.showShort("删除成功");
                if (mDeleteOrdersDialog != null){
                    mDeleteOrdersDialog.dismiss();
                }
            }

            @Override
            public void unSuccess(ApiException e) {
                if (mDeleteOrdersDialog != null){
                    mDeleteOrdersDialog.dismiss();
                }
                LogUtils.e(e.getDisplayMessage());
            }
        });
    }
}
