/*
 * Binds task-list rows to one of two layouts chosen by the item's stateDict. Items whose stateDict
 * id is "1" use task_list_item, and all others use task_list_item2. Both delegates hand binding
 * back to this adapter's convert, which fills the times with fillData or fillData2 by view type,
 * then sets the name, plate, background and status. The list held in mDatas is replaced by update,
 * grown by add and returned by getData, and each change calls notifyDataSetChanged so rows are
 * redrawn.
 */
package com.dorvevia.egg.TabTask.Activity;

import android.content.Context;

import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTask.Bean.ResTaskListItemBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.MultiItemTypeAdapter;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Adapter.AbsListview.base.ItemViewDelegate;
import com.dorvevia.egg.Util.UtilCode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends MultiItemTypeAdapter<ResTaskListItemBean> {

    public TaskListAdapter(Context context, List<ResTaskListItemBean> mDatas) {
        super(context,  mDatas);
        this.mDatas=mDatas;
        addItemViewDelegate(new ItemViewDelegate<ResTaskListItemBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.task_list_item;
            }

            @Override
            public boolean isForViewType(ResTaskListItemBean item, int position) {
                if (item.stateDict!=null&&"1".equals(item.stateDict.id)) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, ResTaskListItemBean resTaskListItemBean, int position) {
                TaskListAdapter.this.convert(holder, resTaskListItemBean, position);
            }
        });

        addItemViewDelegate(new ItemViewDelegate<ResTaskListItemBean>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.task_list_item2;
            }

            @Override
            public boolean isForViewType(ResTaskListItemBean item, int position) {
                // This test is the exact complement of the first delegate's, so each item matches
                // exactly one layout, and a null stateDict falls here.
                if (item.stateDict ==null||!"1".equals(item.stateDict.id)) {
                    return true;
                }
                return false;
            }

            @Override
            public void convert(ViewHolder holder, ResTaskListItemBean resTaskListItemBean, int position) {
                TaskListAdapter.this.convert(holder, resTaskListItemBean, position);
            }
        });
    }



    public void fillData(ViewHolder holder, ResTaskListItemBean bean) {
        // A zero time shows as empty text rather than the epoch date; otherwise date and clock
        // time go to separate views. Each call builds a new SimpleDateFormat with the default
        // locale and time zone.
        holder.setText(R.id.tv_start_date,(0L!=bean.startTime)?TimeUtils.millis2String(bean.startTime, new SimpleDateFormat("yyyy-MM-dd")):"");
        holder.setText(R.id.tv_start_time, (0L!=bean.startTime)?TimeUtils.millis2String(bean.startTime, new SimpleDateFormat("HH:mm")):"");
        holder.setText(R.id.tv_end_date,(0L!=bean.arrivalTime)?TimeUtils.millis2String(bean.arrivalTime, new SimpleDateFormat("yyyy-MM-dd")):"");
        holder.setText(R.id.tv_end_time, (0L!=bean.arrivalTime)?TimeUtils.millis2String(bean.arrivalTime, new SimpleDateFormat("HH:mm")):"");
    }



    public void fillData2(ViewHolder holder, ResTaskListItemBean bean) {
        // The start text ends with a dash separator, so when it sits beside the end view the two
        // read as a range "start — end". A zero time again gives empty text.
        holder.setText(R.id.tv_start_date,(0L!=bean.startTime)?TimeUtils.millis2String(bean.startTime, new SimpleDateFormat("yyyy-MM-dd HH:mm — ")):"");
        holder.setText(R.id.tv_end_date,(0L!=bean.arrivalTime)?TimeUtils.millis2String(bean.arrivalTime, new SimpleDateFormat("yyyy-MM-dd HH:mm")):"");
    }


    public void update(List<ResTaskListItemBean> mDatas) {
        // A null list becomes an empty one, so this path never leaves mDatas null. A non-null list
        // is kept by reference, so later changes the caller makes to it show up here.
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        } else {
            this.mDatas = mDatas;
        }
        notifyDataSetChanged();
    }

    public void add(List<ResTaskListItemBean> mDatas) {
        // With no list yet, the given list is adopted as is, even if it is null; otherwise null
        // input is ignored and the new items are appended after the existing rows.
        if (this.mDatas == null) {
            this.mDatas = mDatas;
        } else {
            if (mDatas != null)
                this.mDatas.addAll(mDatas);
        }
        notifyDataSetChanged();
    }


    public List<ResTaskListItemBean> getData() {
        return mDatas;
    }



    @Override
    protected void convert(ViewHolder holder, ResTaskListItemBean bean, int position) {

        // The type numbers come from the base adapter for the two delegates registered in the
        // constructor; any other number skips the time fields.
        if (getItemViewType(position)==0){
            fillData(holder,bean);
        }else if (getItemViewType(position)==1){
            fillData2(holder,bean);
        }


        holder.setText(R.id.tv_center, bean.workOrderName);
        holder.setText(R.id.tv_lpn, bean.licensePlate);
        if (bean.stateDict!=null) {
            // The status view is made visible first because rows are reused, and a row hidden
            // earlier for id "1" must show its text again.
            holder.setVisible(R.id.tv_task_status, true);
            if ("1".equals(bean.stateDict.id)) {
                holder.setBackgroundRes(R.id.cl_item, R.mipmap.bg_tasklist_red);
                holder.setVisible(R.id.tv_task_status, false);
            }else if ("2".equals(bean.stateDict.id)) {
                holder.setBackgroundRes(R.id.cl_item, R.mipmap.bg_tasklist_orange);
                holder.setText(R.id.tv_task_status, bean.stateDict.desc);
            }else if ("3".equals(bean.stateDict.id)) {
                holder.setBackgroundRes(R.id.cl_item, R.mipmap.bg_tasklist_orange);
                holder.setText(R.id.tv_task_status, bean.stateDict.desc);
            }else if ("4".equals(bean.stateDict.id)) {
                holder.setBackgroundRes(R.id.cl_item, R.mipmap.bg_tasklist_orange);
                holder.setText(R.id.tv_task_status, bean.stateDict.desc);
            } else {
                holder.setBackgroundRes(R.id.cl_item, R.mipmap.bg_tasklist_orange);
                holder.setText(R.id.tv_task_status, bean.stateDict.desc);
            }
        }else{
            // Without a stateDict only the background is set; the status view keeps whatever
            // visibility and text it had before.
            holder.setBackgroundRes(R.id.cl_item, R.mipmap.bg_tasklist_orange);
        }

    }

}
