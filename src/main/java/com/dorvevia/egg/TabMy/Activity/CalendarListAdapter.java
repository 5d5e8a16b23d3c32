/*
 * Adapter for one day's tasks: update swaps the whole backing list and redraws, and convert fills
 * each row with a time range, order name, plate and fee.
 */
package com.dorvevia.egg.TabMy.Activity;

import android.content.Context;

import com.dorvevia.egg.R;
import com.dorvevia.egg.TabMy.Bean.ResTaskOfDayBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.UtilCode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CalendarListAdapter extends CommonAdapter<ResTaskOfDayBean> {
    public CalendarListAdapter(Context context ) {
        super(context, R.layout.calendar_task_list_item, new ArrayList<>());
    }


    /**
     * Clears and then refills mDatas. data must be non-null, because ArrayList.addAll throws on
     * null.
     */
    public void update(ArrayList<ResTaskOfDayBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    protected void convert(ViewHolder holder, ResTaskOfDayBean bean, int position) {

        // Each side of the range is blank when its time is 0, e.g. startTime 0 with arrival at
        // 09:30 shows "-09:30".
        holder.setText(R.id.tv_task_start_end_time, ((0L != bean.startTime) ? TimeUtils.millis2String(bean.startTime, new SimpleDateFormat("HH:mm")) : "") + "-" + ((0L != bean.arrivalTime) ? TimeUtils.millis2String(bean.arrivalTime, new SimpleDateFormat("HH:mm")) : ""));
        holder.setText(R.id.tv_task_start_end_station, bean.workOrderName);
        holder.setText(R.id.tv_car_card, bean.licensePlate);
        holder.setText(R.id.tv_task_cost, bean.commissionFee + "元");
    }


}
