/*
 * Shows the detail of one past task, fetched by the id passed in the launching intent. init sends
 * the request. On success the response is kept in detailBean, and updateView fills the header text
 * views and the label-value rows, hiding the charging section when no charging happened. The view
 * fields must already be bound before init runs. detailBean is set only once the request succeeds,
 * and the add-cost action reads it.
 */
package com.dorvevia.egg.TabMy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.TabMy.Bean.ResHistoryTaskDetailBean;
import com.dorvevia.egg.TabMy.ViewHodler.DouTvHolder;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.TimeUtils;

import java.text.SimpleDateFormat;

public class TaskHistoryDetailAc extends BaseAc {

    protected void init() {
        tv_center.setText("任务详情");
        ParamsMap map = new ParamsMap();
        // launch stores the id as an int extra, which comes back boxed, so the Integer cast
        // matches; the ParamsMap is passed with no entries.
        netToGetTaskDetail((Integer) getIntent().getExtras().get("taskId"), map);
    }

    protected void tv_add_cost() {
        // Opens the cost-entry screen with the task id, a balance taken from the detail, and
        // whether the end SOC exceeds the start SOC, then closes this screen.
        AddCostAc.launch(TaskHistoryDetailAc.this, detailBean.id, detailBean.preEtcBalance, detailBean.backSoc > detailBean.outSoc);
        finish();

    }


    private ResHistoryTaskDetailBean detailBean;

    private void netToGetTaskDetail(Integer id, ParamsMap params) {
        ApiUtil.req(this, NetWorkManager.getRequest()
                .getHistoryTaskDetail(id, params), new ApiUtil.CallBack<ResHistoryTaskDetailBean>() {
            @Override
            public void success(ResHistoryTaskDetailBean data) {
                // Kept so the add-cost action can read the loaded task after the view is filled.
                detailBean = data;
                updateView(data);
            }


            @Override
            public void unSuccess(ApiException error) {

            }
        });
    }

    TextView tv_start_time, tv_end_time, tv_driver, tv_car_card;

    DouTvHolder holder_task_name, holder_start_station, holder_center_station, holder_end_station, holder_contact,
            holder_remarks, holder_start_mileage, holder_start_soc, holder_end_mileage, holder_end_soc,
            holder_passenger, holder_is_charged, holder_charge_cost, holder_charge_befor_soc, holder_charge_after_soc,
            holder_etc_cost, holder_etc_balance, holder_toll, holder_parking_cost, holder_restaurant_hotel_cost,
            holder_wash_car_cost, holder_other_cost;

    View include_add_cost;
    TextView tv_add_cost;

    LinearLayout ll_is_need_charge;

    private void updateView(ResHistoryTaskDetailBean data) {
        // A zero time is shown as an empty cell instead of a formatted epoch date.
        tv_start_time.setText(0L != data.outTime ? TimeUtils.millis2String(data.outTime, new SimpleDateFormat("yyyy-MM-dd HH:mm")) : "");
        tv_end_time.setText(0L != data.backTime ? TimeUtils.millis2String(data.backTime, new SimpleDateFormat("yyyy-MM-dd HH:mm")) : "");
        tv_driver.setText(data.driverName);
        tv_car_card.setText(data.licensePlate);
        holder_task_name.setRightText(data.workOrderName);
        holder_start_station.setRightText(data.startStationName);
        holder_center_station.setRightText(data.waySite);
        holder_end_station.setRightText(data.endStationName);
        holder_contact.setRightText(data.companyContacts);
        holder_remarks.setRightText(data.remark);
        holder_start_mileage.setRightText(data.outKm + "公里");
        holder_start_soc.setRightText(data.outSoc + "%");
        holder_end_mileage.setRightText(data.backKm + "公里");
        holder_end_soc.setRightText(data.backSoc + "%");
        holder_passenger.setRightText(data.passengerNum + "");
        // Only the string "0" counts as not charged; any other value shows yes and keeps the
        // charging block visible.
        holder_is_charged.setRightText(data.isEnergy.equals("0") ? "否" : "是");
        if (data.isEnergy.equals("0")) {
            ll_is_need_charge.setVisibility(View.GONE);
        } else {
            ll_is_need_charge.setVisibility(View.VISIBLE);
        }
        holder_charge_cost.setRightText(data.energyFee + "元");
        holder_charge_befor_soc.setRightText(data.energyBeforeSoc + "%");
        holder_charge_after_soc.setRightText(data.energyAfterSoc + "%");
        holder_etc_cost.setRightText(data.etcFee + "元");
        holder_etc_balance.setRightText(data.etcBalance + "元");
        holder_toll.setRightText(data.travelFee + "元");
        holder_parking_cost.setRightText(data.parkingFee + "元");
        holder_restaurant_hotel_cost.setRightText(data.roomFee + "元");
        holder_wash_car_cost.setRightText(data.washFee + "元");
        holder_other_cost.setRightText(data.othersFee + "元");
        // detailBean holds the same object as data here, because success assigns it just before
        // calling this method. A flag of "1" shows the filled cost section and hides the add
        // button; any other value does the reverse.
        if (detailBean.isFillCost.equals("1")) {
            include_add_cost.setVisibility(View.VISIBLE);
            tv_add_cost.setVisibility(View.GONE);
        } else {
            include_add_cost.setVisibility(View.GONE);
            tv_add_cost.setVisibility(View.VISIBLE);
        }
    }

    public static void launch(Activity ac, int taskId) {
        // Builds the intent through the subclass's builder, so the screen that starts is the one
        // that binds views and runs init.
        Intent intent = TaskHistoryDetailAc_.intent(ac).get();
        intent.putExtra("taskId", taskId);
        ac.startActivity(intent);
    }

}
