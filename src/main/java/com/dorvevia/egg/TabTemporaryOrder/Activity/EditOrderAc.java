/*
 * Lets the user edit a temporary order and returns the edited values to the caller as an
 * EditOrderInfo result. The editable values are the name, the start, end and out times, four fees
 * and a remark. The order arrives as a parcelable extra read in onCreate; once views are bound,
 * init() makes the fee fields numeric and copies the order into the rows when one was passed. Each
 * time row opens a date-time picker that is built on first tap, reused afterwards, and writes
 * minute-precision text back into its row. The save action reads every row, validates the values
 * and finishes with RESULT_OK.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.view.TimePickerView;
import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Bean.EditOrderInfo;
import com.dorvevia.egg.TabTemporaryOrder.Bean.TempOrderDetailBeam;
import com.dorvevia.egg.Util.KxTimePicker.KXTimePickerBuilder;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.Util.widgit.CommonHorizontalItemLayout;
import com.dorvevia.egg.Util.widgit.CommonHorizontalTextLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@EActivity(R.layout.dispatch_ac_edit_order)
public class EditOrderAc extends BaseAc {

    /**
     * Differs from DriverListAc's 20004; the caller matches it when the edited info comes back.
     */
    public static final int REQUEST_CODE = 20005;

    public static void launch(Activity activity, TempOrderDetailBeam orderDetailBeam) {
        // The extra key has to match the one onCreate reads.
        EditOrderAc_.intent(activity).extra("orderDetailBeam", orderDetailBeam).startForResult(REQUEST_CODE);
    }

    /**
     * Null when no order was passed; init() then skips dealUi and every row starts empty.
     */
    private TempOrderDetailBeam mOrderDetailBeam;

    @ViewById(R.id.htil_startDate)
    CommonHorizontalItemLayout htil_startDate;
    @ViewById(R.id.htil_endDate)
    CommonHorizontalItemLayout htil_endDate;
    @ViewById(R.id.htil_outTime)
    CommonHorizontalItemLayout htil_outTime;
    @ViewById(R.id.htl_orderName)
    CommonHorizontalTextLayout htl_orderName;

    @ViewById(R.id.htl_linePrice)
    CommonHorizontalTextLayout htl_linePrice;
    @ViewById(R.id.htl_serveFee)
    CommonHorizontalTextLayout htl_serveFee;
    @ViewById(R.id.htl_commissionFee)
    CommonHorizontalTextLayout htl_commissionFee;
    @ViewById(R.id.htl_flightRoomFee)
    CommonHorizontalTextLayout htl_flightRoomFee;
    @ViewById(R.id.htl_orderDetai)
    CommonHorizontalTextLayout htl_orderDetai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() runs once the views are bound and checks this value for null before filling the
        // rows.
        mOrderDetailBeam = getIntent().getParcelableExtra("orderDetailBeam");
    }

    @AfterViews
    protected void init() {
        initBar();
        // Only the four fee rows get numeric input; name and remark stay free text.
        htl_linePrice.setEtInputTypeNum();
        htl_serveFee.setEtInputTypeNum();
        htl_commissionFee.setEtInputTypeNum();
        htl_flightRoomFee.setEtInputTypeNum();

        if (mOrderDetailBeam != null) {
            dealUi();
        }
    }

    private void dealUi() {
        htl_orderName.setRightText(mOrderDetailBeam.orderName);
        // Both parts are needed to form "date time"; if either is empty the row is cleared, and
        // save() will then ask for a start time.
        if (!TextUtils.isEmpty(mOrderDetailBeam.startDate) && !TextUtils.isEmpty(mOrderDetailBeam.startTime)) {
            htil_startDate.setRightText(mOrderDetailBeam.startDate + " " + mOrderDetailBeam.startTime);
        } else {
            htil_startDate.setRightText(null);
        }
        // The end row is built the same way, with arrivalTime as its time part.
        if (!TextUtils.isEmpty(mOrderDetailBeam.endDate) && !TextUtils.isEmpty(mOrderDetailBeam.arrivalTime)) {
            htil_endDate.setRightText(mOrderDetailBeam.endDate + " " + mOrderDetailBeam.arrivalTime);
        } else {
            htil_endDate.setRightText(null);
        }
        htil_outTime.setRightText(mOrderDetailBeam.outTime);

        htl_linePrice.setRightText(mOrderDetailBeam.linePrice);
        htl_serveFee.setRightText(mOrderDetailBeam.serveFee);
        htl_commissionFee.setRightText(mOrderDetailBeam.commissionFee);
        htl_flightRoomFee.setRightText(mOrderDetailBeam.flightRoomFee);
        htl_orderDetai.setRightText(mOrderDetailBeam.remark);
    }

    private void initBar() {
        setCenterTitle("编辑订单");
        setTvRight("保存");
        // The right-hand bar action is the only path to save().
        tv_right.setOnClickListener(v -> {
            save();
        });
    }

    private void save() {
        // Values are read from the rows at save time, so typed text and picker choices are both
        // captured.
        String strOrderName = htl_orderName.getRightText();
        String strStartDate = htil_startDate.getRightText();
        String strEndDate = htil_endDate.getRightText();
        String strOutTime = htil_outTime.getRightText();
        String strLinePrice = htl_linePrice.getRightText();
        String strServeFee = htl_serveFee.getRightText();
        String strCommissionFee = htl_commissionFee.getRightText();
        String strFlightRoomFee = htl_flightRoomFee.getRightText();
        String strOrderDetail = htl_orderDetai.getRightText();
        // On failure checkParams has already shown a toast, and the screen stays open.
        if (!checkParams(strOrderName, strStartDate, strEndDate, strOutTime, strLinePrice, strServeFee, strCommissionFee, strFlightRoomFee, strOrderDetail)) {
            return;
        }
        EditOrderInfo info = new EditOrderInfo(strOrderName, strStartDate, strEndDate, strOutTime, strLinePrice, strServeFee, strCommissionFee, strFlightRoomFee, strOrderDetail);
        finish4Result(info);
    }

    private boolean checkParams(String strOrderName, String strStartDate, String strEndDate, String strOutTime, String strLinePrice, String strServeFee, String strCommissionFee, String strFlightRoomFee, String strOrderDetail) {
        // The checks stop at the first failure, so only one toast appears. Only the name, start,
        // end, their order and the line price are required; out time, the other three fees and the
        // remark may be empty.
        if (TextUtils.isEmpty(strOrderName)) {
            ToastUtils.showShort("请输入订单名称");
            return false;
        }
        if (TextUtils.isEmpty(strStartDate)) {
            ToastUtils.showShort("请选择订单开始时间");
            return false;
        }
        if (TextUtils.isEmpty(strEndDate)) {
            ToastUtils.showShort("请选择订单结束时间");
            return false;
        }
        // compareDate returns true when the start is not before the end, which blocks saving.
        if (compareDate(strStartDate, strEndDate)) {
            ToastUtils.showShort("订单开始时间大于订单结束时间,请重新选择");
            return false;
        }
        if (TextUtils.isEmpty(strLinePrice)) {
            ToastUtils.showShort("请输入订单价格");
            return false;
        }
        return true;
    }

    /**
     * Returns true when the start is at or after the end. For example, a start of 10:00 and an end
     * of 10:00 on the same day give equal times, so it returns true and save is rejected. If
     * either text does not fit "yyyy-MM-dd HH:mm", parse throws, the exception is caught, and
     * false lets validation pass.
     */
    public boolean compareDate(String strStartDate, String strEndDate) {
        boolean flag = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dtStartDate = sdf.parse(strStartDate);
            Date dtEndDate = sdf.parse(strEndDate);
            if (dtStartDate.getTime() >= dtEndDate.getTime()) {
                flag = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return flag;
    }

    private void finish4Result(EditOrderInfo info) {
        Intent intent = new Intent();
        // The caller reads the result with this same key.
        intent.putExtra("EditOrderInfo", info);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Each of the three time rows opens its own picker.
     */
    @Click({R.id.htil_startDate,
            R.id.htil_endDate,
            R.id.htil_outTime
    })
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.htil_startDate:
                htlStartDate();
                break;
            case R.id.htil_endDate:
                htlEndDate();
                break;
            case R.id.htil_outTime:
                htlOutTime();
                break;
        }
    }

    /**
     * Built lazily on first tap and then reused.
     */
    private TimePickerView htlStartDateDialog;

    protected void htlStartDate() {
        if (htlStartDateDialog == null) {
            KXTimePickerBuilder builder = new KXTimePickerBuilder(EditOrderAc.this, (date, v) -> {
                // Writes the same "yyyy-MM-dd HH:mm" pattern that compareDate parses, so picked
                // start and end values can always be compared.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = formatter.format(date);
                htil_startDate.setRightText(time);

            });
            try {
                // The lower bound is the moment this picker is first built, not each later
                // showing; in the upper bound below, the 0 is January because Calendar counts
                // months from 0.
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.set(2300, 0, 1);
                builder.setRangDate(startDate, endDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            builder.setType(new boolean[]{true, true, true, true, true, false});
            htlStartDateDialog = builder.build();
        }
        htlStartDateDialog.show();
    }

    private TimePickerView htlEndDateDialog;

    protected void htlEndDate() {
        if (htlEndDateDialog == null) {
            // Mirrors the start picker but writes into the end row; the order of start and end is
            // checked only on save.
            KXTimePickerBuilder builder = new KXTimePickerBuilder(EditOrderAc.this, (date, v) -> {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = formatter.format(date);
                htil_endDate.setRightText(time);

            });
            try {
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.set(2300, 0, 1);
                builder.setRangDate(startDate, endDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            builder.setType(new boolean[]{true, true, true, true, true, false});
            htlEndDateDialog = builder.build();
        }
        htlEndDateDialog.show();
    }

    private TimePickerView htlOutTimeDialog;

    protected void htlOutTime() {
        if (htlOutTimeDialog == null) {
            // The out time is neither validated nor compared with the start or end; its row only
            // stores the picked text.
            KXTimePickerBuilder builder = new KXTimePickerBuilder(EditOrderAc.this, (date, v) -> {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = formatter.format(date);
                htil_outTime.setRightText(time);

            });
            try {
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                endDate.set(2300, 0, 1);
                builder.setRangDate(startDate, endDate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            builder.setType(new boolean[]{true, true, true, true, true, false});
            htlOutTimeDialog = builder.build();
        }
        htlOutTimeDialog.show();
    }


}
