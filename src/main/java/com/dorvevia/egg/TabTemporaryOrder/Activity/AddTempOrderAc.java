/*
 * Drives one screen that either creates a temporary order or shows, edits and schedules an
 * existing one, chosen by whether an "orderId" extra was passed. All state lives in the shared
 * mOrderDetail bean. Picker screens return their choices through onActivityResult, which copies
 * them into the bean and re-renders the views through dealDetailBean. In add mode every accepted
 * result is also saved as a draft in MMKV, and that draft is restored on the next launch. Saving
 * or scheduling sends the bean to the server, then finishes with RESULT_OK and posts a
 * TemporaryOrderEvent.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Bean.EditOrderInfo;
import com.dorvevia.egg.TabTemporaryOrder.Bean.EditSiteInfo;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersClientsBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersDriversBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersTempDetailBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersUsersBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersVehiclesBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OrdersInfoBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.TempOrderDetailBeam;
import com.dorvevia.egg.TabTemporaryOrder.Bean.UperatorsOrdersInvoicesBean;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Listener.SimpleTextWatcher;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsCheckUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.Util.event.TemporaryOrderEvent;
import com.dorvevia.egg.Util.widgit.CommonHorizontalItemLayout;
import com.dorvevia.egg.Util.widgit.CommonHorizontalTextLayout;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.dispatch_ac_add_temp_order)
public class AddTempOrderAc extends BaseAc {
    /**
     * Request code used by both launch methods so the calling activity or fragment can recognise
     * this screen's RESULT_OK in its own onActivityResult.
     */
    public static final int REQUEST_CODE = 20009;

    /**
     * A null or empty id opens the screen in add mode, because onCreate derives isAdd from the
     * emptiness of this extra.
     */
    public static void launch(Activity ac, String id) {
        AddTempOrderAc_.intent(ac).extra("orderId", id).startForResult(REQUEST_CODE);
    }

    public static void launch(Fragment fragment, String id) {
        AddTempOrderAc_.intent(fragment).extra("orderId", id).startForResult(REQUEST_CODE);
    }

    @ViewById(R.id.htl_passengerNum)
    public CommonHorizontalTextLayout htl_passengerNum;

    @ViewById(R.id.ll_editOrder)
    public LinearLayout ll_editOrder;
    @ViewById(R.id.tv_editOrder_orderName)
    public CommonHorizontalTextLayout tv_editOrder_orderName;
    @ViewById(R.id.tv_editOrder_time)
    public CommonHorizontalTextLayout tv_editOrder_time;
    @ViewById(R.id.tv_editOrder_outTime)
    public CommonHorizontalTextLayout tv_editOrder_outTime;
    @ViewById(R.id.tv_editOrder_linePrice)
    public CommonHorizontalTextLayout tv_editOrder_linePrice;
    @ViewById(R.id.tv_editOrder_serveFee)
    public CommonHorizontalTextLayout tv_editOrder_serveFee;
    @ViewById(R.id.tv_editOrder_commissionFee)
    public CommonHorizontalTextLayout tv_editOrder_commissionFee;
    @ViewById(R.id.tv_editOrder_flightRoomFee)
    public CommonHorizontalTextLayout tv_editOrder_flightRoomFee;

    @ViewById(R.id.htil_edit_order)
    public CommonHorizontalItemLayout htil_edit_order;

    @ViewById(R.id.ll_customer)
    public LinearLayout ll_customer;
    @ViewById(R.id.tv_customer_clientName)
    public CommonHorizontalTextLayout tv_customer_clientName;
    @ViewById(R.id.tv_customer_companyContacts)
    public CommonHorizontalTextLayout tv_customer_companyContacts;
    @ViewById(R.id.tv_customer_companyTelphone)
    public CommonHorizontalTextLayout tv_customer_companyTelphone;

    @ViewById(R.id.htil_customer_list)
    public CommonHorizontalItemLayout htil_customer_list;

    @ViewById(R.id.ll_invoice)
    public LinearLayout ll_invoice;
    @ViewById(R.id.tv_invoice_invoiceName)
    public CommonHorizontalTextLayout tv_invoice_invoiceName;

    @ViewById(R.id.htil_invoice_list)
    public CommonHorizontalItemLayout htil_invoice_list;

    @ViewById(R.id.ll_editSite)
    public LinearLayout ll_editSite;
    @ViewById(R.id.tv_editSite_startStationName)
    public CommonHorizontalTextLayout tv_editSite_startStationName;
    @ViewById(R.id.tv_editSite_waySite)
    public CommonHorizontalTextLayout tv_editSite_waySite;
    @ViewById(R.id.tv_editSite_endStationName)
    public CommonHorizontalTextLayout tv_editSite_endStationName;

    @ViewById(R.id.htil_edit_site)
    public CommonHorizontalItemLayout htil_edit_site;

    @ViewById(R.id.htil_vehicle_list)
    public CommonHorizontalItemLayout htil_vehicle_list;


    @ViewById(R.id.htil_driver_list)
    public CommonHorizontalItemLayout htil_driver_list;


    @ViewById(R.id.htil_salesman_list)
    public CommonHorizontalItemLayout htil_salesman_list;


    @ViewById(R.id.bt_save)
    public Button bt_save;

    /**
     * Starts as an empty bean rather than null so the passenger-number watcher and the picker
     * results can write into it before any detail or draft has been loaded; dealDetailBean later
     * replaces the reference.
     */
    private TempOrderDetailBeam mOrderDetail = new TempOrderDetailBeam();
    private String mOrderId;
    /**
     * True when no order id was given; it selects the POST versus update endpoint, the draft
     * saving, and the defaults for isLoan, carNumber and lineType.
     */
    private Boolean isAdd = false;
    private Boolean isCanClick = false;
    private DialogOfDoubleButton mScheduleDialog;//排单对话框
    /**
     * Starts true so the first initBar call in detail mode shows no schedule button; the detail
     * response then recomputes it from orderState.
     */
    private boolean mIsOrdersSchedule;//是否排单

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getIntent().getStringExtra("orderId");
        // Forced to true before any data arrives, so the "排单" action stays hidden until the server
        // reports an unscheduled order.
        mIsOrdersSchedule=true;
        isAdd = TextUtils.isEmpty(mOrderId);
    }

    @AfterViews
    protected void init() {
        // Add branch restores any saved draft and enables editing, while the detail branch fetches
        // the order and shows all sections straight away.
        if (TextUtils.isEmpty(mOrderId)) {
            isCanClick = true;
            initBar(true);
            TempOrderDetailBeam info = getSaveTempInfo();
            // Each section is shown only when its key field in the restored draft is non-empty, so
            // a fresh draft leaves the optional blocks hidden.
            if (info != null) {
                dealDetailBean(info);
                if(!TextUtils.isEmpty(mOrderDetail.orderName))
                    ll_editOrder.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mOrderDetail.clientId))
                    ll_customer.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mOrderDetail.invoiceId))
                    ll_invoice.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mOrderDetail.startStationName))
                    ll_editSite.setVisibility(View.VISIBLE);
            }
            // Keeps mOrderDetail.passengerNum in sync while typing: "007" parses to 7 and is
            // stored as "7", while empty or non-numeric text stores "" instead of throwing.
            htl_passengerNum.getRightEtView().addTextChangedListener(new SimpleTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    try {
                        int num = Integer.parseInt(s.toString().trim());
                        mOrderDetail.passengerNum = num + "";
                    } catch (NumberFormatException e) {
                        mOrderDetail.passengerNum = "";
                    }
                }
            });
            htl_passengerNum.setEtInputTypeNum();
            // Together with the numeric input type, limits the count to at most three digits, so
            // the largest enterable value is 999.
            htl_passengerNum.setEtMaxLen(3);
        } else {
            initBar(false);
            // The request is asynchronous, so detailUi runs first and shows empty sections until
            // the success callback fills them.
            netToGetOperatorsOrdersTempDetail(this);
            detailUi();
        }

    }

    /**
     * 设置详情UI布局
     */
    private void detailUi() {
        ll_editOrder.setVisibility(View.VISIBLE);
        ll_customer.setVisibility(View.VISIBLE);
        ll_invoice.setVisibility(View.VISIBLE);
        ll_editSite.setVisibility(View.VISIBLE);
        bt_save.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化标题
     */
    private void initBar(boolean isAdd) {
        if (isAdd) {
            setCenterTitle("新增临时订单");
            setTvRight("保存");
            tv_right.setOnClickListener((View v) -> {
                saveOrder();
            });

        } else {
            setCenterTitle("订单详情");
            if (!mIsOrdersSchedule) {
                setTvRight("排单");
                tv_right.setOnClickListener((View v) -> {
                     OrdersSchedule();
                });
            }else{
                setTvRight("");
            }
        }
    }

    /**
     * 订单排单
     */
    private void OrdersSchedule() {
        // Returns silently when no server id has been loaded yet, so scheduling is impossible
        // before the detail request succeeds.
        if(mOrderDetail == null || TextUtils.isEmpty(mOrderDetail.id))
            return;
        // The schedule endpoint takes an array of ids; this screen always sends a one-element
        // array holding the current order.
        String[] ids = {mOrderDetail.id};
        showScheduleDilaog(ids);
    }
    /**
     * The cancel button only dismisses the dialog. On confirm the dialog stays open until the
     * network callback dismisses it on success or failure.
     */
    private void showScheduleDilaog(String[] ids) {
        mScheduleDialog = new DialogOfDoubleButton(this);
        mScheduleDialog.setMsgText("是否确认排单");
        mScheduleDialog.setButtonText("取消","确认");
        mScheduleDialog.setButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScheduleDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the captured array, so an empty id list never reaches the server.
                if(ids == null || ids.length <= 0)
                    return;
                netToGetOperatorsOrdersSchedule(ids);
            }
        });
        mScheduleDialog.show();
    }

    /**
     * 保存订单
     */
    private void saveOrder() {
        // Reads the field's text directly rather than relying on the watcher, so a typed value
        // that the watcher blanked as non-numeric is still sent as typed.
        mOrderDetail.passengerNum = htl_passengerNum.getRightText();
        netToGetOperatorsOrdersTemp(this);
    }

    @Click({R.id.bt_save, R.id.htil_customer_list, R.id.htil_driver_list, R.id.htil_edit_order,
            R.id.htil_edit_site, R.id.htil_invoice_list, R.id.htil_salesman_list, R.id.htil_vehicle_list})
    protected void onClick(View v) {
        // Ignores every listed view until editing is allowed; in detail mode that means after a
        // state-"0" order has been loaded.
        if (!isCanClick)
            return;
        switch (v.getId()) {
            case R.id.bt_save:
                saveOrder();
                break;
            case R.id.htil_customer_list:
                CustomerListAc.launch(this);
                break;
            case R.id.htil_driver_list:
                DriverListAc.launch(this);
                break;
            case R.id.htil_edit_order:
                EditOrderAc.launch(this, mOrderDetail);
                break;
            case R.id.htil_edit_site:
                EditSiteAc.launch(this, mOrderDetail);
                break;
            case R.id.htil_invoice_list:
                // An invoice list is fetched per client, so choosing an invoice requires a client
                // first; choosing a new client later clears the invoice in onActivityResult.
                if (TextUtils.isEmpty(mOrderDetail.clientId)) {
                    ToastUtils.showShort("请选择客户信息");
                    return;
                }
                InvoiceListAc.launch(this, mOrderDetail.clientId);
                break;
            case R.id.htil_salesman_list:
                SalesmanListAc.launch(this);
                break;
            case R.id.htil_vehicle_list:
                VehicleListAc.launch(this);
                break;
        }
    }

    /**
     * 新增/编辑临时订单
     *
     * @param mContext 上下文
     */
    private void netToGetOperatorsOrdersTemp(Context mContext) {
        // Order name, client and salesman are required. When any check sets flag, nothing is sent,
        // and the flow continues only if all three are present.
        ParamsCheckUtil paramsCheckUtil = new ParamsCheckUtil();
        paramsCheckUtil.checkParams(mOrderDetail.orderName, "请选择订单信息")
                .checkParams(mOrderDetail.clientId, "请选择客户信息")
                .checkParams(mOrderDetail.businessUserId, "请选择业务员");
        if (paramsCheckUtil.flag)
            return;

        LoginInfo loginInfo = LoginManager.getInstance().getLoginInfo();
        ParamsMap params = new ParamsMap();
        // id and orderCode are sent only when updating, so the server can tell which existing
        // order to change.
        if (!isAdd) {
            params.put("id", mOrderDetail.id);
            params.put("orderCode", mOrderDetail.orderCode);
        }
        params.put("orderName", mOrderDetail.orderName);
        params.put("clientId", mOrderDetail.clientId);
        params.put("companyContacts", mOrderDetail.companyContacts);
        params.put("companyTelphone", mOrderDetail.companyTelphone);
        params.put("invoiceId", ParamsCheckUtil.isNull4Str(mOrderDetail.invoiceId));
        // orgId comes from the current login; this line expects LoginManager to hold a login info.
        params.put("orgId", loginInfo.orgId);
        params.put("businessUser", mOrderDetail.businessUserId);
        params.put("remark", mOrderDetail.remark);
        //行程信息
        String id2 = mOrderDetail.lineFlightsId;
        // A new order always sends isLoan "0"; an edit sends back the value that the detail
        // response loaded.
        String isLoan2 = isAdd ? "0" : mOrderDetail.isLoan;//是否借款//默认传0
        String passengerNum2 = mOrderDetail.passengerNum;
        String vehicleId2 = mOrderDetail.vehicleId;
        String driverId2 = mOrderDetail.driverId;
        String commissionFee2 = mOrderDetail.commissionFee;
        String flightRoomFee2 = mOrderDetail.flightRoomFee;
        String startTime2 = mOrderDetail.startTime;
        String arrivalTime2 = mOrderDetail.arrivalTime;
        String serveFee2 = mOrderDetail.serveFee;
        // The bean holds a single flight, so the payload nests exactly one flight inside exactly
        // one order line.
        OrdersInfoBean.OrderLinesBean.LineFlightsBean flight = new OrdersInfoBean.OrderLinesBean.LineFlightsBean(id2, isLoan2, passengerNum2, vehicleId2, driverId2,
                commissionFee2, flightRoomFee2, startTime2, arrivalTime2, serveFee2);
        List<OrdersInfoBean.OrderLinesBean.LineFlightsBean> flights = new ArrayList<>();
        flights.add(flight);
        //线路信息
        String id = mOrderDetail.orderLinesId;
        String startStationName = mOrderDetail.startStationName;
        String waySite = mOrderDetail.waySite;
        String endStationName = mOrderDetail.endStationName;
        String serveStartDate = mOrderDetail.serveStartDate;
        String serveEndDate = mOrderDetail.serveEndDate;
        String linePrice = mOrderDetail.linePrice;
        OrdersInfoBean.OrderLinesBean line;
        // New orders are sent with an empty car number and lineType "1". These values are written
        // into mOrderDetail itself, not just into the request.
        if (isAdd) {
            mOrderDetail.carNumber = "";
            mOrderDetail.lineType = "1";
        }
        String carNumber = mOrderDetail.carNumber;
        String lineType = mOrderDetail.lineType;
        line = new OrdersInfoBean.OrderLinesBean(id, startStationName, waySite, endStationName, serveStartDate, serveEndDate, linePrice, carNumber, lineType, flights);

        List<OrdersInfoBean.OrderLinesBean> lines = new ArrayList<>();
        lines.add(line);
        params.put("orderLines", lines);
        // Creation uses the POST endpoint and then deletes the MMKV draft. Updates use the update
        // endpoint, which has no draft to clear. On failure either path only logs, so the screen
        // stays open with the input intact.
        if (isAdd) {
            ApiUtil.req(mContext, NetWorkManager.getRequest().getOperatorsOrdersPost(params), new ApiUtil.CallBack<Object>() {
                @Override
                public void success(Object data) {
                    removeSaveTempInfo();
                    ToastUtils.showShort("保存成功");
                    onFinsh4Result();
                    // Posted after finish so other screens listening for TemporaryOrderEvent can
                    // reload their order lists.
                    EventBus.getDefault().post(new TemporaryOrderEvent());

                }

                @Override
                public void unSuccess(ApiException ex) {
                    LogUtils.e(ex.getDisplayMessage());
                }
            });
        } else {
            ApiUtil.req(mContext, NetWorkManager.getRequest().updateOperatorsOrders(params), new ApiUtil.CallBack<Object>() {
                @Override
                public void success(Object data) {
                    ToastUtils.showShort("保存成功");
                    onFinsh4Result();
                    EventBus.getDefault().post(new TemporaryOrderEvent());
                }

                @Override
                public void unSuccess(ApiException ex) {
                    LogUtils.e(ex.getDisplayMessage());
                }
            });
        }

    }

    /**
     * 获取有单订单详情
     *
     * @param mContext 上下文
     */
    private void netToGetBusOrdersDetal(Context mContext) {
        ParamsMap params = new ParamsMap();
        ApiUtil.req(mContext, NetWorkManager.getRequest().getBusOrdersDetal(mOrderId, params), new ApiUtil.CallBack<TempOrderDetailBeam>() {
            @Override
            public void success(TempOrderDetailBeam data) {
                // An orderState of "0", compared case-insensitively, means not yet scheduled,
                // which makes initBar offer the "排单" action.
                mIsOrdersSchedule = !"0".equalsIgnoreCase(data.orderState);
                // isAdd is false on this path, so this call rebuilds the detail-mode title bar
                // with the freshly computed schedule flag.
                initBar(isAdd);
                dealDetailBean(data);
            }

            @Override
            public void unSuccess(ApiException ex) {
                LogUtils.e(ex.getDisplayMessage());
            }
        });
    }

    /**
     * 获取临时订单详情
     *
     * @param mContext 上下文
     */
    private void netToGetOperatorsOrdersTempDetail(Context mContext) {
        ParamsMap params = new ParamsMap();
        ApiUtil.req(mContext, NetWorkManager.getRequest().getOperatorsOrdersTempDetail(mOrderId, params), new ApiUtil.CallBack<OperatorsOrdersTempDetailBean>() {
            @Override
            public void success(OperatorsOrdersTempDetailBean data) {
                mIsOrdersSchedule = !"0".equalsIgnoreCase(data.orderState);
                initBar(isAdd);
                dealDetailBeanNew(data);
            }

            @Override
            public void unSuccess(ApiException ex) {
                LogUtils.e(ex.getDisplayMessage());
            }
        });
    }

    /**
     * 临时单转订单
     *
     * @param ids 数组
     */
    private void netToGetOperatorsOrdersSchedule(String[] ids) {
        ParamsMap params = new ParamsMap();
        params.put("ids", ids);
        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsOrdersSchedule(params), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                if (mScheduleDialog != null)
                    mScheduleDialog.dismiss();
                ToastUtils.showShort("排单成功");
                onFinsh4Result();
                EventBus.getDefault().post(new TemporaryOrderEvent());
            }

            @Override
            public void unSuccess(ApiException ex) {
                if (mScheduleDialog != null)
                    mScheduleDialog.dismiss();
                LogUtils.e(ex.getDisplayMessage());
            }
        });
    }

    /**
     * 需要返回上次数据
     */
    private void onFinsh4Result() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 功能描述：计算两个时间的字符串。
     */
    private String caluTimeStr(String start1, String end1) {
        StringBuilder time = new StringBuilder();
        if (!TextUtils.isEmpty(start1)) {
            time.append(start1);
        }
        if (!TextUtils.isEmpty(end1)) {
            if (time.length() > 0) {
                time.append(" 至 ");
            }
            time.append(end1);
        }
        return time.toString();
    }


    /**
     * 处理临时订单详情实体，兼容原始实体字段
     */
    private void dealDetailBeanNew(OperatorsOrdersTempDetailBean data) {
        if (data != null && data.orderLines != null && data.orderLines.size() > 0 && data.orderLines.get(0) != null && data.orderLines.get(0).lineFlights != null && data.orderLines.get(0).lineFlights.size() > 0 && data.orderLines.get(0).lineFlights.get(0) != null) {
            // Editing depends on an exact "0" state. It sets the click gate, shows or hides the
            // save button, and locks the passenger field when the order is no longer editable.
            boolean canChange = "0".equals(data.orderState);
            isCanClick = canChange;
            bt_save.setVisibility(canChange ? View.VISIBLE : View.GONE);
            if (!canChange) {
                htl_passengerNum.setRightUnEdit();
            }
            //将TempOrderDetailBean 进行转换
            TempOrderDetailBeam detail = new TempOrderDetailBeam();
            detail.id = data.id;
            detail.orderCode = data.orderCode;
            detail.orderLinesId = data.orderLines.get(0).id;
            detail.lineFlightsId = data.orderLines.get(0).lineFlights.get(0).id;
            detail.isLoan = data.orderLines.get(0).lineFlights.get(0).isLoan;
            detail.carNumber = data.orderLines.get(0).carNumber;
            detail.lineType = data.orderLines.get(0).lineType;
            detail.remark = data.remark;
            detail.orderState = data.orderState;
            detail.orderName = data.orderName;
            detail.startDate = data.startDate;
            detail.startTime = data.orderLines.get(0).lineFlights.get(0).startTime;
            detail.endDate = data.endDate;
            detail.arrivalTime = data.orderLines.get(0).lineFlights.get(0).arrivalTime;
            detail.linePrice = data.orderLines.get(0).linePrice;
            detail.serveFee = data.orderLines.get(0).lineFlights.get(0).serveFee;
            detail.commissionFee = data.orderLines.get(0).lineFlights.get(0).commissionFee;
            detail.flightRoomFee = data.orderLines.get(0).lineFlights.get(0).flightRoomFee;
            detail.clientName = data.clientName;
            detail.companyContacts = data.companyContacts;
            detail.companyTelphone = data.companyTelphone;
            detail.clientId = data.clientId;
            detail.invoiceId = data.invoiceId;
            detail.invoiceName = data.invoiceName;
            detail.startStationName = data.orderLines.get(0).startStationName;
            detail.waySite = data.orderLines.get(0).waySite;
            detail.endStationName = data.orderLines.get(0).endStationName;
            detail.passengerNum = data.orderLines.get(0).lineFlights.get(0).passengerNum;
            detail.vehicleId = data.orderLines.get(0).lineFlights.get(0).vehicleId;
            detail.licensePlate = data.orderLines.get(0).lineFlights.get(0).licensePlate;
            detail.driverId = data.orderLines.get(0).lineFlights.get(0).driverId;
            detail.driverName = data.orderLines.get(0).lineFlights.get(0).driverName;
            // Field names differ between the two beans: driverPhone maps to driverTelphone here,
            // and businessUser maps to businessUserId below.
            detail.driverTelphone = data.orderLines.get(0).lineFlights.get(0).driverPhone;
            detail.businessUserId = data.businessUser;
            detail.businessName = data.businessName;
            detail.serveStartDate = data.orderLines.get(0).serveStartDate;
            detail.serveEndDate = data.orderLines.get(0).serveEndDate;
            dealDetailBean(detail);
        } else {
            ToastUtils.showShort("返回数据异常");
            finish();
        }

    }

    /**
     * Turns null into "" so concatenation in dealDetailBean never produces the text "null".
     */
    private String getRealStr(String text) {
        return TextUtils.isEmpty(text) ? "" : text;

    }

    /**
     * Adopts the given bean as the working state by reference, so later picker results mutate this
     * same object. It then writes every field into its view, combining date and time parts:
     * startDate "D1" and startTime "T1" display as "D1 T1".
     */
    private void dealDetailBean(TempOrderDetailBeam detailBean) {
        mOrderDetail = detailBean;
        tv_editOrder_orderName.setRightText(mOrderDetail.orderName);
        String startTime = getRealStr(mOrderDetail.startDate) + " " + getRealStr(mOrderDetail.startTime);
        String arrivalTime = getRealStr(mOrderDetail.endDate) + " " + getRealStr(mOrderDetail.arrivalTime);
        tv_editOrder_time.setRightText(caluTimeStr(startTime, arrivalTime));
        tv_editOrder_outTime.setRightText(mOrderDetail.outTime);
        tv_editOrder_linePrice.setRightText(mOrderDetail.linePrice);
        tv_editOrder_serveFee.setRightText(mOrderDetail.serveFee);
        tv_editOrder_commissionFee.setRightText(mOrderDetail.commissionFee);
        tv_editOrder_flightRoomFee.setRightText(mOrderDetail.flightRoomFee);
        tv_customer_clientName.setRightText(mOrderDetail.clientName);
        tv_customer_companyContacts.setRightText(mOrderDetail.companyContacts);
        tv_customer_companyTelphone.setRightText(mOrderDetail.companyTelphone);
        tv_invoice_invoiceName.setRightText(mOrderDetail.invoiceName);
        tv_editSite_startStationName.setRightText(mOrderDetail.startStationName);
        tv_editSite_waySite.setRightText(mOrderDetail.waySite);
        tv_editSite_endStationName.setRightText(mOrderDetail.endStationName);
        htl_passengerNum.setRightText(mOrderDetail.passengerNum);
        htil_vehicle_list.setRightText(mOrderDetail.licensePlate);
        htil_driver_list.setRightText(mOrderDetail.driverName);
        htil_salesman_list.setRightText(mOrderDetail.businessName);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, and the draft is not re-saved.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == EditOrderAc.REQUEST_CODE) {
            if (data != null) {
                EditOrderInfo info = data.getParcelableExtra("EditOrderInfo");
                if (info != null) {
                    mOrderDetail.orderName = info.orderName;
                    // The edit screen returns date and time in one string. Splitting "D1 T1" gives
                    // "D1" for both startDate and serveStartDate and "T1" for startTime. The time
                    // part exists only when the string contains a space.
                    String[] split = splitTime(info.startDate);
                    mOrderDetail.startDate = split[0];
                    mOrderDetail.serveStartDate = split[0];
                    mOrderDetail.startTime = split[1];
                    split = splitTime(info.endDate);
                    mOrderDetail.endDate = split[0];
                    mOrderDetail.serveEndDate = split[0];
                    mOrderDetail.arrivalTime = split[1];
                    mOrderDetail.outTime = info.outTime;
                    mOrderDetail.linePrice = info.linePrice;
                    mOrderDetail.serveFee = info.serveFee;
                    mOrderDetail.commissionFee = info.commissionFee;
                    mOrderDetail.flightRoomFee = info.flightRoomFee;
                    // The edit screen's orderDetail text is stored as the order remark, which is
                    // sent as "remark" on save.
                    mOrderDetail.remark = info.orderDetail;
                    ll_editOrder.setVisibility(View.VISIBLE);
                    dealDetailBean(mOrderDetail);
                }
            }
        } else if (requestCode == CustomerListAc.REQUEST_CODE) {
            if (data != null) {
                OperatorsOrdersClientsBean.ListBean info = data.getParcelableExtra("OperatorsOrdersClientsBean.ListBean");
                if (info != null) {
                    mOrderDetail.clientId = info.clientId;
                    mOrderDetail.clientName = info.clientName;
                    mOrderDetail.companyContacts = info.companyContacts;
                    mOrderDetail.companyTelphone = info.telphone;
                    ll_customer.setVisibility(View.VISIBLE);
                    // A newly chosen client invalidates the previous invoice, so the invoice id
                    // and name are cleared and the invoice section hidden until a new one is
                    // picked.
                    mOrderDetail.invoiceName = "";
                    mOrderDetail.invoiceId = "";
                    ll_invoice.setVisibility(View.GONE);
                    dealDetailBean(mOrderDetail);
                }
            }
        } else if (requestCode == InvoiceListAc.REQUEST_CODE) {
            if (data != null) {
                UperatorsOrdersInvoicesBean.ListBean info = data.getParcelableExtra("UperatorsOrdersInvoicesBean.ListBean");
                if (info != null) {
                    mOrderDetail.invoiceName = info.invoiceName;
                    mOrderDetail.invoiceId = info.invoiceId;
                    ll_invoice.setVisibility(View.VISIBLE);
                    dealDetailBean(mOrderDetail);
                }
            }
        } else if (requestCode == EditSiteAc.REQUEST_CODE) {
            if (data != null) {
                EditSiteInfo info = data.getParcelableExtra("EditSiteInfo");
                if (info != null) {
                    mOrderDetail.startStationName = info.startStationName;
                    mOrderDetail.waySite = info.waySite;
                    mOrderDetail.endStationName = info.endStationName;
                    ll_editSite.setVisibility(View.VISIBLE);
                    dealDetailBean(mOrderDetail);
                }
            }
        } else if (requestCode == VehicleListAc.REQUEST_CODE) {
            if (data != null) {
                OperatorsOrdersVehiclesBean.ListBean info = data.getParcelableExtra("OperatorsOrdersVehiclesBean.ListBean");
                if (info != null) {
                    mOrderDetail.licensePlate = info.licensePlate;
                    mOrderDetail.vehicleId = info.id;
                    dealDetailBean(mOrderDetail);
                }
            }
        } else if (requestCode == DriverListAc.REQUEST_CODE) {
            if (data != null) {
                OperatorsOrdersDriversBean.ListBean info = data.getParcelableExtra("OperatorsOrdersDriversBean.ListBean");
                if (info != null) {
                    mOrderDetail.driverName = info.driverName;
                    mOrderDetail.driverId = info.id;
                    dealDetailBean(mOrderDetail);
                }
            }
        } else if (requestCode == SalesmanListAc.REQUEST_CODE) {
            if (data != null) {
                OperatorsOrdersUsersBean.ListBean info = data.getParcelableExtra("OperatorsOrdersUsersBean.ListBean");
                if (info != null) {
                    mOrderDetail.businessName = info.name;
                    mOrderDetail.businessUserId = info.id;
                    dealDetailBean(mOrderDetail);
                }
            }
        }
        // In add mode the whole bean is re-saved after every accepted result, so closing the
        // screen keeps the partial order for the next launch.
        if (isAdd)
            saveTempInfo();

    }

    /**
     * 保存新增临时订单数据
     */
    public void saveTempInfo() {
        // The single MMKV key "OrderDetail" is shared by save, restore and remove, so only one
        // draft exists at a time and a later draft overwrites an earlier one.
        MMKV.defaultMMKV().encode("OrderDetail", mOrderDetail);
    }

    /**
     * @return 获取新增临时订单数据
     */
    public TempOrderDetailBeam getSaveTempInfo() {
        return MMKV.defaultMMKV().decodeParcelable("OrderDetail", TempOrderDetailBeam.class);
    }

    /**
     * 移除新增临时订单数据
     */
    public void removeSaveTempInfo() {
        MMKV.defaultMMKV().remove("OrderDetail");
    }

    /**
     * Returns two nulls for null or empty input; otherwise trims the value and splits it on single
     * spaces, so "D1 T1" becomes ["D1", "T1"].
     */
    private String[] splitTime(String time) {
        String[] result = new String[2];
        if (!TextUtils.isEmpty(time)) {
            result = time.trim().split(" ");
        }
        return result;
    }
}
