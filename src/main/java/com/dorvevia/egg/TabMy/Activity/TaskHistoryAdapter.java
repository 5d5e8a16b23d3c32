/*
 * Feeds a list view with past task records: each item shows its cost description, its start and
 * arrival date and time, and its start, way and end station names. Callers replace or extend the
 * backing list through update and add, and each call redraws the list.
 */
package com.dorvevia.egg.TabMy.Activity;

import android.content.Context;

import com.dorvevia.egg.R;
import com.dorvevia.egg.TabMy.Bean.ResHistoryTaskListItemBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.CommonAdapter;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.UtilCode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TaskHistoryAdapter extends CommonAdapter<ResHistoryTaskListItemBean> {

    public TaskHistoryAdapter(Context context) {
        super(context, R.layout.task_history_item, new ArrayList<ResHistoryTaskListItemBean>());
    }

    /**
     * Clears the list before appending, so it ends up holding exactly the new batch; add then
     * refreshes the view once.
     */
    public void update(ArrayList<ResHistoryTaskListItemBean> data){
        mDatas.clear();
        add(data);
    }

    public void add(ArrayList<ResHistoryTaskListItemBean> data){
        mDatas.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    protected void convert(ViewHolder holder, ResHistoryTaskListItemBean bean, int position) {
        holder.setText(R.id.tv_un_write_cost,bean.fillCostDict.desc);
        // A zero timestamp is treated as unset, so the date and time cells stay empty instead of
        // showing a formatted epoch date.
        holder.setText(R.id.tv_start_date,0L != bean.startTime ? TimeUtils.millis2String( bean.startTime,new SimpleDateFormat("yyyy-MM-dd")) : "");
        holder.setText(R.id.tv_start_time,0L != bean.startTime ? TimeUtils.millis2String( bean.startTime,new SimpleDateFormat("HH:mm")) : "");
        holder.setText(R.id.tv_end_date,0L != bean.arrivalTime ? TimeUtils.millis2String( bean.arrivalTime,new SimpleDateFormat("yyyy-MM-dd")) : "");
        holder.setText(R.id.tv_end_time,0L != bean.arrivalTime ? TimeUtils.millis2String( bean.arrivalTime,new SimpleDateFormat("HH:mm")) : "");
        holder.setText(R.id.tv_start_station,bean.startStationName);
        holder.setText(R.id.tv_end_station,bean.endStationName);
        holder.setText(R.id.tv_center_station,bean.waySite);
    }

}
