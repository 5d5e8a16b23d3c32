/*
 * Shows one work order and lets the user change its client, invoice, vehicle and driver before
 * saving. init() loads the detail by the id in the launch extras, fills the views and copies the
 * editable ids into mOrderDetail. The list screens opened from onClick return their picks to
 * onActivityResult, which updates mOrderDetail and the matching views. Saving sends the loaded
 * order's id together with the ids in mOrderDetail and, on success, finishes with RESULT_OK for
 * the caller that used launch; callPhoneDialog asks for confirmation before opening the dialer.
 */
package com.dorvevia.egg.ui.WorkOrderDetail.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvevia.egg.Base.mvp.Base2Ac;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Activity.CustomerListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.DriverListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.InvoiceListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.VehicleListAc;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersClientsBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersDriversBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersVehiclesBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.TempOrderDetailBeam;
import com.dorvevia.egg.TabTemporaryOrder.Bean.UperatorsOrdersInvoicesBean;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Customeview.CLayoutView;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.ui.WorkOrderDetail.Bean.WorkOrderDetailBean;
import com.dorvevia.egg.ui.WorkOrderDetail.mvp.WorkOrderDetailPresenter;

public class WorkOrderDetailAc
        extends Base2Ac<WorkOrderDetailPresenter>
{
    /**
     * This extra key is shared by both launch overloads and init(), and its value is an int.
     */
    private static final String EXTRA_WORKORDERID = "workOrderId";
    TextView mTvDriverName;
    TextView mOrderName; // 订单名
    TextView mStartTime;
    // 出车时间
    TextView mOutTime;
    // 起始站点
    TextView mStartStationName;
    TextView mWaySite; // 途径站点
    TextView mEndStationName; // 终点站点

    CLayoutView mClyClientName;
    CLayoutView mClyInvoiceName;
    // 客户名称
    TextView mClientName;
    // 公司电话
    TextView mClientPhone;
    // 运单名称
    TextView mInvoiceName;
    // 车牌号
    CLayoutView mLicensePlate;

    CLayoutView mDriverName;
    TextView mDriverPhone;
    ImageView mIvClientPhone;
    ImageView mIvDriverPhone;
    /**
     * Created up front so onClick and onActivityResult can read and write selections before the
     * detail loads; it holds the ids that save sends.
     */
    private TempOrderDetailBeam mOrderDetail = new TempOrderDetailBeam();
    /**
     * Callers of launch receive this screen's RESULT_OK under this request code.
     */
    public static final int REQUEST_CODE = 20011;
    /**
     * Stays null until the detail request succeeds, and save is refused while it is null.
     */
    private WorkOrderDetailBean mWorkOrderDetailBean;

    public static void launch(Activity activity , int workOrderId)
    {
        // The screen is started for result, so after a successful save the caller's
        // onActivityResult sees REQUEST_CODE.
        WorkOrderDetailAc_.intent(activity).extra(EXTRA_WORKORDERID , workOrderId).startForResult(REQUEST_CODE);
    }

    public static void launch(Fragment fragment , int workOrderId)
    {
        WorkOrderDetailAc_.intent(fragment).extra(EXTRA_WORKORDERID , workOrderId).startForResult(REQUEST_CODE);
    }

    /**
     * 处理时间字符串
     */
    private String caluTimeStr(String startTime, String arrivalTime) {
        // Joins the two times with " 至 " only when both are present: ("08:00", "10:00") gives
        // "08:00 至 10:00", ("08:00", "") gives "08:00", (null, "10:00") gives "10:00", and two
        // empty values give "".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(startTime))
        {
            stringBuilder.append(startTime);
        }
        if (!TextUtils.isEmpty(arrivalTime))
        {
            if (stringBuilder.length() > 0) stringBuilder.append(" 至 ");
            stringBuilder.append(arrivalTime);
        }
        return stringBuilder.toString();
    }

    protected void init() {
        initBar();
        // With no extras no request is made, and the views keep their layout defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // getInt yields 0 when the key is missing, so a bundle without the id still requests
            // order 0.
            int workOrderId = bundle.getInt(EXTRA_WORKORDERID);
            presenter.getOperatorsDispatchingDetail(this , workOrderId , new ApiUtil.CallBack<WorkOrderDetailBean>()
            {
                @Override
                public void success(WorkOrderDetailBean result)
                {
                    // Kept for save, which needs the order's own id.
                    mWorkOrderDetailBean = result;
                    // 运单名称
                    mOrderName.setText(result.orderName);
                    // 开始时间
                    String strData = caluTimeStr(result.startTime,result.arrivalTime);
                    mStartTime.setText(strData);
                    mOutTime.setText(result.outTime);
                    // 起始站点
                    mStartStationName.setText(result.startStationName);
                    mWaySite.setText(result.waySite);
                    mEndStationName.setText(result.endStationName);
                    // 客户名称
                    mClientName.setText(result.clientName);

                    // 运单名
                    mInvoiceName.setText(result.invoiceName);
                    // 车牌号
                    mLicensePlate.mRightText.setText(result.licensePlate);
                    //客户电话
                    mClientPhone.setText(result.companyTelphone);
                    // The call icon is shown only when a company number exists; onActivityResult
                    // applies the same rule after a client pick.
                    mIvClientPhone.setVisibility(TextUtils.isEmpty(result.companyTelphone)?View.GONE:View.VISIBLE);
                    // 司机电话
                    mDriverPhone.setText(result.driverTelphone);
                    mIvDriverPhone.setVisibility(TextUtils.isEmpty(result.driverTelphone)?View.GONE:View.VISIBLE);
                    mTvDriverName.setText(result.driverName);
                    // Seeds the editable selection with the server's current values, so saving
                    // without changes sends back the same ids.
                    mOrderDetail.clientId = result.clientId;
                    mOrderDetail.clientName = result.clientName;
                    mOrderDetail.companyContacts = result.companyContacts;
                    mOrderDetail.companyTelphone = result.companyTelphone;
                    mOrderDetail.invoiceName = result.invoiceName;
                    mOrderDetail.invoiceId = result.invoiceId;
                    mOrderDetail.licensePlate = result.licensePlate;
                    mOrderDetail.vehicleId = result.vehicleId;
                    mOrderDetail.driverName = result.driverName;
                    mOrderDetail.driverId = result.driverId;
                    mOrderDetail.driverTelphone = result.driverTelphone;
                }

                // On failure nothing is shown and mWorkOrderDetailBean stays null, so save does
                // nothing.
                @Override
                public void unSuccess(ApiException e)
                {

                }
            });
        }
    }

    private void initBar() {
        // tv_center, fl_right and tv_right are inherited fields; the right-hand text becomes the
        // save action that onClick handles under R.id.tv_right.
        tv_center.setText("工单详情");
        fl_right.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        LoginManager.getInstance().getLoginInfo();
    }

    protected void onClick(View view)
    {
        // Dispatches on the clicked view's id; ids that are not listed fall to default and do
        // nothing.
        switch (view.getId())
        {
            case R.id.cly_clientName: // 客户
                CustomerListAc.launch(this);
                break;
            case R.id.cly_invoiceName: // 零担
                // Invoices are listed per client, so a client must be loaded or picked first;
                // otherwise a toast asks for one and no screen opens.
                if (TextUtils.isEmpty(mOrderDetail.clientId))
                {
                    ToastUtils.showShort("请选择客户信息");
                    return;
                }
                InvoiceListAc.launch(this , mOrderDetail.clientId);
                break;
            case R.id.driverName:
                DriverListAc.launch(this);
                break;
            case R.id.tv_right: // 保存
                // 详情尚未加载成功时无法保存
                if (mWorkOrderDetailBean == null) return;
                // The order id comes from the loaded detail and the other four ids from
                // mOrderDetail, so list picks replace the loaded values.
                String id = mWorkOrderDetailBean.id;
                  String clientId = mOrderDetail.clientId;
                  String invoiceId = mOrderDetail.invoiceId;
                  String vehicleId = mOrderDetail.vehicleId;
                String driverId = mOrderDetail.driverId;
                  presenter.getOperatorsDispatching2Update(this , id ,
                            clientId , invoiceId , vehicleId , driverId ,new ApiUtil.CallBack<Object>(){
                        @Override
                        public void success(Object result)
                        {
                            // Only success closes the screen; on failure it stays open with the
                            // picks intact.
                            onFinish4Result();
                        }

                        @Override
                        public void unSuccess(ApiException e)
                        {

                        }
                    }
                  );
                break;
            case R.id.licensePlate:
                VehicleListAc.launch(this);
                break;
            case R.id.iv_clientPhone:
                // Reads the number from the view, so it reflects the latest load or client pick.
                callPhoneDialog(this,mClientPhone.getText().toString().trim());
                break;
            case R.id.iv_driverPhone:
                callPhoneDialog(this,mDriverPhone.getText().toString());
                break;
            default:
                break;
        }
    }

    private void onFinish4Result()
    {
        // RESULT_OK tells the launching screen that the order was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public WorkOrderDetailPresenter createPresenter() {
        return new WorkOrderDetailPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves every selection unchanged.
        if  (resultCode != RESULT_OK) return;
        if (requestCode == CustomerListAc.REQUEST_CODE) // 客户
        {
            if (data == null) return;
            // Each list screen returns its pick as a Parcelable under a key named after its bean
            // type; a missing intent or extra is ignored.
            OperatorsOrdersClientsBean.ListBean res = data.getParcelableExtra("OperatorsOrdersClientsBean.ListBean");
            if (res == null) return;
            mOrderDetail.clientId = res.clientId;
            mOrderDetail.clientName = res.clientName;
            mOrderDetail.companyContacts = res.companyContacts;
            mOrderDetail.companyTelphone = res.telphone;
            mClientName.setText(mOrderDetail.clientName);
            mClientPhone.setText(mOrderDetail.companyTelphone);
            mIvClientPhone.setVisibility(TextUtils.isEmpty(mOrderDetail.companyTelphone)?View.GONE:View.VISIBLE);
            // Invoices are chosen per client, so a new client clears the earlier invoice id and
            // name, and an invoice must be picked again.
            mOrderDetail.invoiceName = "";
            mOrderDetail.invoiceId = "";
            mInvoiceName.setText("");
        }
        else if (requestCode == InvoiceListAc.REQUEST_CODE) // 零担
        {
            if (data == null) return;
            UperatorsOrdersInvoicesBean.ListBean res = data.getParcelableExtra("UperatorsOrdersInvoicesBean.ListBean");
            if (res == null) return;
            mOrderDetail.invoiceName = res.invoiceName;
            mOrderDetail.invoiceId = res.invoiceId;
            mInvoiceName.setText(mOrderDetail.invoiceName);
        }
        else if (requestCode == VehicleListAc.REQUEST_CODE) // 车辆
        {
            if (data == null) return;
            OperatorsOrdersVehiclesBean.ListBean res = data.getParcelableExtra("OperatorsOrdersVehiclesBean.ListBean");
            if (res == null) return;
            mOrderDetail.licensePlate = res.licensePlate;
            // The vehicle list's id field becomes vehicleId, which save sends.
            mOrderDetail.vehicleId = res.id;
            mLicensePlate.mRightText.setText(mOrderDetail.licensePlate);
        }
        else if (requestCode == DriverListAc.REQUEST_CODE) // 司机
        {
            if (data == null) return;
            OperatorsOrdersDriversBean.ListBean res = data.getParcelableExtra("OperatorsOrdersDriversBean.ListBean");
            if (res == null) return;
            mOrderDetail.driverName = res.driverName;
            // The driver list's id field becomes driverId, which save sends.
            mOrderDetail.driverId = res.id;
            mOrderDetail.driverTelphone = res.driverPhone;
            mDriverPhone.setText(mOrderDetail.driverTelphone);
            mIvDriverPhone.setVisibility(TextUtils.isEmpty(mOrderDetail.driverTelphone)?View.GONE:View.VISIBLE);
            mTvDriverName.setText(mOrderDetail.driverName);
        }
    }

    //弹出拨打电话弹框
    public static void callPhoneDialog(Context context,String phoneStr){
        // A null or empty number shows a toast and opens no dialog.
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort("电话号码不能为空");
            return;
        }
        DialogOfDoubleButton dialog = new DialogOfDoubleButton(context);
        // For "123" the message reads "是否拨打 123".
        dialog.setMsgText("是否拨打 " + phoneStr);
        dialog.setButtonText("取消", "拨打");

        dialog.setButtonClick(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog.
                        dialog.dismiss();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phoneStr));
                        // The context may be any Context, and starting an activity from a
                        // non-Activity context needs a new task.
                        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须加入这个标记
                        context.startActivity(dialIntent);
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
    }
}
