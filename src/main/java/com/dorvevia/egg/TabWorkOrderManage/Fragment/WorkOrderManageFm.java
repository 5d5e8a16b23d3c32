/*
 * Shows a paged, pull-to-refresh list of work orders that the user can filter, open, send a
 * dispatch reminder for, or delete by swiping. The first load waits until the page is both visible
 * and bound. After that, each list reload goes through onMyRefreshFirst, which resets paging and
 * calls loadData. loadData builds the request from the filter fields and passes it to
 * netToGetOperatorsDispatching. The filter popup writes choices into those shared fields, either
 * directly or through picker screens whose results arrive in onActivityResult. Successful
 * reminders and deletes, and OK results from the detail and reminder screens, end by reloading
 * from page 1.
 */
package com.dorvevia.egg.TabWorkOrderManage.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvevia.egg.Base.BaseFm;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Activity.CustomerListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.DriverListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.SalesmanListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.VehicleListAc;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersClientsBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersDriversBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersUsersBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersVehiclesBean;
import com.dorvevia.egg.TabTemporaryOrder.Fragment.filter.OrderFilterItemEntity;
import com.dorvevia.egg.TabTemporaryOrder.Fragment.filter.OrderFilterSelectableEntity;
import com.dorvevia.egg.TabTemporaryOrder.Fragment.filter.OrderFilterTimePartEntity;
import com.dorvevia.egg.TabTemporaryOrder.Fragment.filter.OrderListFilterAdapter;
import com.dorvevia.egg.TabWorkOrderManage.Bean.WorkOrderBean;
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
import com.dorvevia.egg.ui.ReminderOrderList.Activity.ReminderOrderListAc;
import com.dorvevia.egg.ui.ReminderOrderList.mvp.ReminderOrderListModel;
import com.dorvevia.egg.ui.WorkOrderDetail.Activity.WorkOrderDetailAc;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import butterknife.BindView;

 /**
  * Paging state lives in page and pageNum, and filter state in the fields declared before
  * initRvFilter. loadData reads all of them at request time, so a filter change takes effect only
  * on the next reload.
  */
 public class WorkOrderManageFm extends BaseFm {

    /**
     * Title bar views. init hides the left icon and turns the right text into the filter popup
     * toggle.
     */
    @BindView(R.id.iv_left)
    public ImageView iv_left;
    @BindView(R.id.tv_center)
    public TextView tv_center;
    @BindView(R.id.tv_right)
    public TextView tv_right;
    @BindView(R.id.fl_right)
    public FrameLayout fl_right;

    /**
     * Anchor view that showUse passes to the popup helper.
     */
    @BindView(R.id.v_screen_bottom_line)
    public View vChooseBottomLine;
    /**
     * Dim layer shown while the popup is open. Tapping it closes the popup.
     */
    @BindView(R.id.v_overlay)
    public View v_overlay;

    @BindView(R.id.smart_rl_)
    SmartRefreshLayout smart_rl_;
    @BindView(R.id.lv)
    MyListViewForEmptyAndNoMore lv;

    private OrderListFilterAdapter mFilterAdapter;

    private PopupWindowHelper popupWindowHelper;

    /**
     * Tracks whether the filter popup is meant to be open. showUse flips it, and the popup
     * listener clears it whenever the overlay is hidden, so the flag follows the popup however it
     * was closed.
     */
    private boolean isSelectedUse;
    /**
     * Popup content, inflated once in useMenu and reused for every opening, so choices stay on
     * screen between openings.
     */
    private View useView;

    /**
     * page is the next page number to request. pageNum is the row count of the last page returned,
     * not a page number. Starting pageNum at 1 makes loadData refuse a load-more before the first
     * refresh, since 1 is under 10.
     */
    private int page = 1, pageNum = 1;
    /**
     * Set until the first automatic refresh runs, and set again in onDestroyView.
     */
    private boolean isFirstLoad = true;

    private DialogOfDoubleButton mReminderDialog;
    private ReminderOrderListModel mReminderOrderListModel;
    private DialogOfDoubleButton mDeleteOrdersDialog;

    /**
     * Returns a WorkOrderManageFm_ instance rather than this class itself, with the given bundle
     * as its arguments.
     */
    public static WorkOrderManageFm newInstance(Bundle param) {
        WorkOrderManageFm fragment = new WorkOrderManageFm_();
        fragment.setArguments(param);
        return fragment;
    }

    /**
     * Creates the reminder model up front, so getOperatorsReminder can use it with no null check.
     */
    public WorkOrderManageFm() {
        mReminderOrderListModel = new ReminderOrderListModel();
    }

    /**
     * Uses the bound views, so it must run after binding. topMenu builds the filter popup, and
     * initRv wires the list and the refresh callbacks.
     */
    protected void init() {
        topMenu();
        iv_left.setVisibility(View.INVISIBLE);
        fl_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_center.setText("工单列表");
        tv_right.setText("筛选");
        tv_right.setOnClickListener(view -> {
            showUse();
        });

        initRv();
        // A pager may mark the fragment visible before its views are bound; the first load starts here then.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }

    /**
     * Loads lazily on the first time the page becomes visible. The null check covers calls that
     * arrive before the views are bound. In that case isFirstLoad stays set and init starts the
     * refresh once the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isFirstLoad && isVisibleToUser) {
            if(smart_rl_!=null){
                smart_rl_.autoRefresh();
                isFirstLoad = false;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets a fragment whose view is recreated load again the next time it becomes visible.
        isFirstLoad = true;
    }

    private void initRv() {
        // Pull-down and load-more both end in loadData. Pull-down goes through onMyRefreshFirst so
        // paging restarts at page 1.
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

        // Lets the list show its empty view, which checkErrorDataView updates after each
        // successful load.
        lv.setSupportEmptyView(true);
        // The adapter is kept in mListAdapter so the network callback and the row click handlers
        // can reach its data.
        lv.setAdapter(mListAdapter = new WorkOrderListAdapter(getActivity(), R.layout.dispatch_fm_work_order_manage_item) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(final com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder holder, final WorkOrderBean.ListBean item, final int position) {
                final EasySwipeMenuLayout layout = holder.getView(R.id.esml_item);
                // Rows are reused, so a swipe menu left open by a previous item is closed before
                // binding.
                layout.resetStatus();
                holder.setText(R.id.workOrderName, item.workOrderName);
                holder.setText(R.id.orderStateDesc, item.orderStateDesc);
                // orderState "-1" marks a row that needs a dispatch reminder. It is shown in red
                // with the reminder label, which is also the tap target for the reminder dialog.
                // readState "1" shows as unread; every other value shows as read.
                holder.setTextColor(R.id.orderStateDesc, Color.parseColor("-1".equals(item.orderState) ? "#ff0000" : "#666666"));
                holder.setText(R.id.orderStateName, "-1".equals(item.orderState) ? "提醒出车" : "");
                holder.setText(R.id.serveDate, item.serveDate);
                holder.setText(R.id.clientName, item.clientName);
                holder.setText(R.id.licensePlate, item.licensePlate);
                holder.setText(R.id.driverName, item.driverName);
                // orderType "0" is temporary; any other value, including null, shows as fixed.
                holder.setText(R.id.orderTypeName, "0".equals(item.orderType) ? "临时" : "固定");
                holder.setBackgroundRes(R.id.tv_readState, "1".equals(item.readState) ? R.drawable.shape_corners26_solid_f7f7f7 : R.drawable.shape_corners26_solid_88666666);
                holder.setText(R.id.tv_readState, "1".equals(item.readState) ? "未读" : "已读");

                holder.setOnClickListener(R.id.orderStateName, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reminder endpoint takes an array of ids. A single row sends one id.
                        showReminderDilaog(Collections.singletonList(item.id));
                    }
                });

                holder.setOnClickListener(R.id.ll_item_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads id from the adapter's data at this position instead of the
                        // captured item.
                        int id = mListAdapter.getData().get(position).id;
                        WorkOrderDetailAc.launch(WorkOrderManageFm.this, id);
                    }
                });

                holder.setOnClickListener(R.id.ll_delete,new View.OnClickListener(){
                    public void onClick(View v) {
                        // Passes the swipe layout so that confirming the delete can close its
                        // menu.
                        showDeleteOrdersDilaog(String.valueOf(item.id),layout);
                    }
                });
            }


        });
    }

    /**
     * Setting pageNum to 10 opens the gate in loadData, which otherwise stays shut after a short
     * last page.
     */
    private void onMyRefreshFirst() {
        page = 1;
        pageNum = 10;
        loadData();
    }

    /**
     * Paging rule: pageNum holds how many rows the last page returned. Fewer than 10 means the
     * server has run out, so the load-more footer is closed with no request. The 10 here must
     * match the "pageSize" value sent below.
     */
    private void loadData() {
        // Example: a refresh returns 10 rows, so pageNum becomes 10 and page becomes 2. Load-more
        // asks for page 2 and gets 4 rows, so pageNum becomes 4 and page becomes 3. The next
        // load-more stops here and sends no request.
        if (pageNum < 10) {
            smart_rl_.finishLoadMoreWithNoMoreData();
            return;
        }
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("pageSize", 10);
        paramsMap.put("pageNum", page);
        // The filter popup's choices; "全部" sends "" (no filter).
        if (mFilterTimePartEntity != null) {
            paramsMap.put("serveStartDate", mFilterTimePartEntity.startTime);
            paramsMap.put("serveEndDate", mFilterTimePartEntity.endTime);
        }
        // Each filter is sent only when it has been chosen, so a cleared field drops its key from
        // the request.
        if (mCustomerBean != null) paramsMap.put("clientId", mCustomerBean.clientId);
        if (mVehicleBean != null) paramsMap.put("vehicleId", mVehicleBean.id);
        if (mDriverBean != null) paramsMap.put("driverId", mDriverBean.id);
        if (mSalesman != null) paramsMap.put("businessUser", mSalesman.id);
        if (mFilterTypeBean != null) paramsMap.put("orderType", mFilterTypeBean.value);
        if (mFilterOrderStateBean != null) paramsMap.put("orderState", mFilterOrderStateBean.value);
        if (mFilterReadStateBean != null) paramsMap.put("readState", mFilterReadStateBean.value);
        netToGetOperatorsDispatching(paramsMap);
    }

    WorkOrderListAdapter mListAdapter;
    /**
     * Sends the list request. Both callbacks use page to tell a refresh from a load-more.
     */
    private void netToGetOperatorsDispatching(ParamsMap paramsMap) {
        ApiUtil.req(getActivity(), NetWorkManager.getRequest().getOperatorsDispatching(paramsMap), new ApiUtil.CallBack<WorkOrderBean>() {

            @Override
            public void success(WorkOrderBean data) {
                // Stored so the next loadData can tell whether a full page came back. An empty
                // list gives 0 and ends load-more.
                pageNum = data.list.size();

                // page still holds the number just requested. A value of 1 means a refresh, so the
                // list is replaced rather than appended to.
                if (page == 1) {
                    smart_rl_.finishRefresh(true);
                    mListAdapter.update(data.list);
                } else {
                    smart_rl_.finishLoadMore(true);
                    mListAdapter.add(data.list);
                }
                // Advances only on success, so after a failure the same page is requested again.
                page++;

                // Runs after the data change so the empty view matches the new contents.
                lv.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException e) {
                // Closes whichever spinner the request started and marks it as failed. page and
                // pageNum keep their values.
                if (page == 1) {
                    smart_rl_.finishRefresh(false);
                } else {
                    smart_rl_.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Opens the reminder order list. Its OK result returns with ReminderOrderListAc.REQUEST_CODE
     * and refreshes this list.
     */
    protected void onClick(View view) {
        if (view.getId() == R.id.tv_reminder) {
            ReminderOrderListAc.launch(this);
        }
    }

    private void topMenu() {
        popupWindowHelper = new PopupWindowHelper();
        // The listener keeps the overlay and isSelectedUse in step with the popup.
        popupWindowHelper.setListener(new PopupWindowHelper.PopupWindowListener() {
            @Override
            public void showOverlay(boolean isShow) {
                v_overlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (!isShow) isSelectedUse = false;
            }

            @Override
            public void resetSelected() {
            }
        });
        v_overlay.setOnClickListener(view -> popupWindowHelper.closePopupWindow());
        // Starts from a closed state before the popup content is built.
        popupWindowHelper.closePopupWindow();
        useMenu();
    }

    private void useMenu() {
        // Inflated with no parent. showUse hands this same view to the helper each time.
        useView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_temp_order_list, null);
        initUseView(useView);
    }

    /**
     * Reset and OK act on the shared filter fields. The grid itself is set up in initRvFilter.
     */
    private void initUseView(View view) {
        View tv_reset = view.findViewById(R.id.tv_reset);
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDialogResetClick();
            }
        });
        View ok = view.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDialogOkClick();
            }
        });

        initRvFilter(view.findViewById(R.id.rv_filter));
    }

    private void onDialogResetClick() {
        // Clears the filter fields and swaps in a fresh default filter list, which also drops
        // names and dates written into the old entries. Nothing reloads until OK is tapped.
        if (mFilterAdapter != null) {
            mCustomerBean = null;
            mVehicleBean = null;
            mDriverBean = null;
            mSalesman = null;
            mFilterTimeBean = null;
            mFilterTypeBean = null;
            mFilterOrderStateBean = null;
            mFilterReadStateBean = null;
            mFilterTimePartEntity = null;
            mFilterAdapter.setNewData(OrderListFilterAdapter.getWorkOrderFilter());
        }
    }

    /**
     * Closes the popup and reloads the list from page 1 with the chosen filters.
     */
    private void onDialogOkClick() {
        popupWindowHelper.closePopupWindow();
        onMyRefreshFirst();
    }

    private OperatorsOrdersClientsBean.ListBean mCustomerBean;                          // 客户
    private OrderFilterItemEntity mFilterTimeBean;                                      // 时间
    private OrderFilterItemEntity mFilterTypeBean;                                      // 订单类型
    private OrderFilterItemEntity mFilterOrderStateBean;                                // 工单状态
    private OrderFilterItemEntity mFilterReadStateBean;                                 // 已读状态
    private OperatorsOrdersVehiclesBean.ListBean mVehicleBean;                          // 车牌号
    private OperatorsOrdersDriversBean.ListBean mDriverBean;                            // 司机
    private OperatorsOrdersUsersBean.ListBean mSalesman;                                // 业务员
    private OrderFilterTimePartEntity mFilterTimePartEntity;                            // 时间段
    /**
     * Set when a picker screen is opened from the grid and cleared by setCompanyName, so the
     * picked name lands in the cell that was tapped.
     */
    private OrderFilterSelectableEntity mCurrOrderFilterSelectableEntity;               // 当前正在选择的筛选项

    private void initRvFilter(RecyclerView view) {
        // Four filter cells per row.
        view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mFilterAdapter = new OrderListFilterAdapter(OrderListFilterAdapter.getWorkOrderFilter());
        view.setAdapter(mFilterAdapter);
        // Type codes, per the field labels above: 1 time, 2 customer, 3 vehicle, 4 driver, 5 order
        // type, 6 order state, 7 read state, 8 salesman, 9 time span. Codes 2, 3, 4 and 8 open
        // picker screens, 1 and 5 to 7 store the tapped option, and 9 opens a date picker.
        mFilterAdapter.setOnOrderListFilterListener(new OrderListFilterAdapter.OnOrderListFilterListener() {
            @Override
            public void onSelectableDelete(int type, OrderFilterSelectableEntity entity) {
                // Removing a picked value only clears its field. The list is not reloaded until
                // OK.
                switch (type) {
                    case 2:
                        mCustomerBean = null;
                        break;
                    case 3:
                        mVehicleBean = null;
                        break;
                    case 4:
                        mDriverBean = null;
                        break;
                    case 8:
                        mSalesman = null;
                        break;
                }
            }

            @Override
            public void onSelectable(int type, OrderFilterSelectableEntity entity) {
                // Remembered before launching, so onActivityResult can write the picked name into
                // this entry.
                mCurrOrderFilterSelectableEntity = entity;
                switch (type) {
                    case 2:
                        CustomerListAc.launch(WorkOrderManageFm.this);
                        break;
                    case 3:
                        VehicleListAc.launch(WorkOrderManageFm.this);
                        break;
                    case 4:
                        DriverListAc.launch(WorkOrderManageFm.this);
                        break;
                    case 8:
                        SalesmanListAc.launch(WorkOrderManageFm.this);
                        break;
                }
            }

            @Override
            public void onItemClick(int type, OrderFilterItemEntity entity) {
                // Stores the tapped option entity. For the order type, order state and read state
                // filters, loadData sends its value field.
                switch (type) {
                    case 1:
                        mFilterTimeBean = entity;
                        break;
                    case 5:
                        mFilterTypeBean = entity;
                        break;
                    case 6:
                        mFilterOrderStateBean = entity;
                        break;
                    case 7:
                        mFilterReadStateBean = entity;
                        break;
                }
            }

            @Override
            public void onTimePartClick(int type, OrderFilterTimePartEntity entity, int timePart) {
                // Keeps the entity so the picker callback can write into it. timePart 1 edits the
                // start and timePart 2 the end.
                if (type == 9) {
                    mFilterTimePartEntity = entity;
                    if (timePart == 1) {
                        timePartStartTime();
                    } else if (timePart == 2) {
                        timePartEndTime();
                    }
                }
            }
        });
    }

    protected void timePartStartTime() {
        // Built on first use and then reused, so the range and column setup run only once.
        if (mTimePartStartDialog == null) {
            KXTimePickerBuilder pvTime = new KXTimePickerBuilder(getActivity(), (date, v) -> {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Formats as year-month-day with zero padding, which is the form sent as
                // serveStartDate.
                String dateString = format.format(date);
                // Writes into whichever time-span entity is current when the date is picked, then
                // redraws the grid to show it.
                if (mFilterTimePartEntity != null) {
                    mFilterTimePartEntity.startTime = dateString;
                    timePartReflush();
                }
            });

            Calendar startDate = null;
            try {
                startDate = Calendar.getInstance();
                // Calendar months count from 0, so month 0 is January. The selectable range runs
                // between these two years, and the picker opens on the current day.
                startDate.set(1975, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(2300, 0, 1);
                pvTime.setRangDate(startDate, endDate);
                pvTime.setDate(Calendar.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Shows only the year, month and day columns. Hour, minute and second are hidden.
            pvTime.setType(new boolean[]{true, true, true, false, false, false});
            mTimePartStartDialog = pvTime.build();
        }

        mTimePartStartDialog.show();
    }

    protected void timePartEndTime() {
        // Same setup as timePartStartTime, but the chosen date goes to endTime and is sent as
        // serveEndDate.
        if (mTimePartEndDialog == null) {
            KXTimePickerBuilder pvTime = new KXTimePickerBuilder(getActivity(), (date, v) -> {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = format.format(date);
                if (mFilterTimePartEntity != null) {
                    mFilterTimePartEntity.endTime = dateString;
                    timePartReflush();
                }
            });

            Calendar startDate = null;
            try {
                startDate = Calendar.getInstance();
                startDate.set(1975, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(2300, 0, 1);
                pvTime.setRangDate(startDate, endDate);
                pvTime.setDate(Calendar.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            pvTime.setType(new boolean[]{true, true, true, false, false, false});
            mTimePartEndDialog = pvTime.build();
        }

        mTimePartEndDialog.show();
    }

    /**
     * Redraws the filter grid so that edits made directly on its entries become visible.
     */
    private void timePartReflush() {
        if (mFilterAdapter != null) {
            mFilterAdapter.notifyDataSetChanged();
        }
    }

    private TimePickerView mTimePartStartDialog;
    private TimePickerView mTimePartEndDialog;

    private void showUse() {
        if (popupWindowHelper != null) {
            // Toggles the popup. When it is marked closed, the popup is first closed and then
            // marked open. When it is marked open, it is marked closed. The new state goes to
            // showWindow, with the same content view each time.
            if (!isSelectedUse) {
                popupWindowHelper.closePopupWindow();
                isSelectedUse = true;
            } else {
                isSelectedUse = false;
            }
            popupWindowHelper.create().showWindow(vChooseBottomLine, useView, isSelectedUse);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The work-order detail and reminder screens only refresh the list. The customer, vehicle,
        // driver and salesman pickers carry the item picked for the filter.
        if (requestCode == WorkOrderDetailAc.REQUEST_CODE) {
            if(smart_rl_!=null) smart_rl_.autoRefresh();                                                          //重新调接口，获取最新列表
        } else if (requestCode == ReminderOrderListAc.REQUEST_CODE) {
            if(smart_rl_!=null) smart_rl_.autoRefresh();
        } else if (requestCode == CustomerListAc.REQUEST_CODE) {
                // Stores the pick for the next request and shows its client name in the tapped
                // filter cell.
                if (data != null) {
                    mCustomerBean = data.getParcelableExtra("OperatorsOrdersClientsBean.ListBean");
                    setCompanyName(mCustomerBean.clientName);
                }
            } else if (requestCode == VehicleListAc.REQUEST_CODE) {
                // Same handling as the customer pick, with the licence plate as the shown name.
                if (data != null) {
                    mVehicleBean = data.getParcelableExtra("OperatorsOrdersVehiclesBean.ListBean");
                    setCompanyName(mVehicleBean.licensePlate);
                }
            } else if (requestCode == DriverListAc.REQUEST_CODE) {
                // Same handling, with the driver name shown.
                if (data != null) {
                    mDriverBean = data.getParcelableExtra("OperatorsOrdersDriversBean.ListBean");
                    setCompanyName(mDriverBean.driverName);
                }
            } else if (requestCode == SalesmanListAc.REQUEST_CODE) {
                // Same handling, with the salesman name shown.
                if (data != null) {
                    mSalesman = data.getParcelableExtra("OperatorsOrdersUsersBean.ListBean");
                    setCompanyName(mSalesman.name);
                }
            }
        }

        private void setCompanyName (String companyName){
            // Does nothing unless a cell was tapped first. Clearing the entry afterwards stops a
            // later result from overwriting that cell.
            if (mCurrOrderFilterSelectableEntity != null && mFilterAdapter != null) {
                mCurrOrderFilterSelectableEntity.companyName = companyName;
                mFilterAdapter.notifyDataSetChanged();
                mCurrOrderFilterSelectableEntity = null;
            }
        }

        /**
         * ====================================================================================================
         * 提醒出车
         **/
        private void showReminderDilaog (List<Integer> ids){
            // A new dialog is made for each tap. The field holds the latest one so the request
            // callbacks can dismiss it.
            mReminderDialog = new DialogOfDoubleButton(getActivity());
            mReminderDialog.setMsgText("是否确认提醒出车");
            mReminderDialog.setButtonText("取消", "确认");
            mReminderDialog.setButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mReminderDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or null id list sends nothing and leaves the dialog open.
                    if (ids != null && !ids.isEmpty()) {
                        getOperatorsReminder(ids);
                    }
                }
            });
            mReminderDialog.show();
        }

        public void getOperatorsReminder (List<Integer> ids){
            ParamsMap paramsMap = new ParamsMap();
            // The id list goes as one parameter, so one call can carry several orders.
            paramsMap.put("ids", ids);
            mReminderOrderListModel.getOperatorsReminder(getActivity(), paramsMap, new ApiUtil.CallBack<Object>() {

                @Override
                public void success(Object data) {
                    // The dialog closes on either outcome. Only success reloads, through
                    // autoRefresh and so through onMyRefreshFirst.
                    if (mReminderDialog != null) {
                        mReminderDialog.dismiss();
                    }
                    if (smart_rl_ != null) {
                        smart_rl_.autoRefresh();
                    }
                }

                @Override
                public void unSuccess(ApiException e) {
                    if (mReminderDialog != null) {
                        mReminderDialog.dismiss();
                    }
                }
            });
        }

        private void showDeleteOrdersDilaog (String id,EasySwipeMenuLayout layout){
            mDeleteOrdersDialog = new DialogOfDoubleButton(getActivity());
            mDeleteOrdersDialog.setMsgText("是否确认删除");
            mDeleteOrdersDialog.setButtonText("取消", "确认");
            mDeleteOrdersDialog.setButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDeleteOrdersDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the row's swipe menu before the request so the row is not left open.
                    if(layout!=null)layout.resetStatus();
                    netToDeleteOperatorsDispatching(id);
                }
            });
            mDeleteOrdersDialog.show();
        }

        private void netToDeleteOperatorsDispatching(String id){
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("id",id);
            ApiUtil.req(getActivity(), NetWorkManager.getRequest().deleteOperatorsDispatching(paramsMap), new ApiUtil.CallBack<Object>() {
                @Override
                public void success(Object data) {
                    // Reloads from page 1 by calling onMyRefreshFirst directly rather than
                    // autoRefresh.
                    onMyRefreshFirst();
                    ToastUtils.showShort("删除成功");
                    if (mDeleteOrdersDialog != null) {
                        mDeleteOrdersDialog.dismiss();
                    }
                }

                @Override
                public void unSuccess(ApiException e) {
                    if (mDeleteOrdersDialog != null) {
                        mDeleteOrdersDialog.dismiss();
                    }
                    // On failure the message goes only to the log. The dialog closes and the list
                    // is left as it was.
                    LogUtils.e(e.getDisplayMessage());
                }
            });
        }

    }
