/*
 * Shows a month calendar as a list header above the task list for one selected day, and loads both
 * from the server. Pull-to-refresh and month changes in the header fetch the month summary through
 * netToGetCalendar, which redraws the header and a totals row. Choosing a day fetches that day's
 * tasks through netToGetTasksOfDay into CalendarListAdapter. header is read by the refresh
 * listener, so it must be built before the first refresh fires.
 */
package com.dorvevia.egg.TabMy.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.TabMy.Bean.ResCalendarBean;
import com.dorvevia.egg.TabMy.Bean.ResTaskOfDayBean;
import com.dorvevia.egg.TabMy.ViewHodler.CalendarHeader;
import com.dorvevia.egg.TabMy.ViewHodler.CalendarHeader_;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAc extends BaseAc {

    LinearLayout ll_data_month;
    SmartRefreshLayout smart_rl_;
    MyListViewForEmptyAndNoMore lv_task;
    TextView tv_task_of_finish_num;
    TextView tv_percentage;
    CalendarHeader header;
    CalendarListAdapter taskListAdapter;

    public static void launch(Activity activity) {
        CalendarAc_.intent(activity).start();
    }

    protected void init() {

        tv_center.setText("考勤记录");

        smart_rl_.setEnableRefresh(true);
        smart_rl_.setEnableLoadMore(false);
        smart_rl_.setEnableAutoLoadMore(false);
        // Refresh asks for the month currently selected in the header. Calendar.MONTH is
        // zero-based, so March (2) is sent as 3.
        smart_rl_.setOnRefreshListener(refreshLayout -> {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("year", header.getSelectCal().get(Calendar.YEAR));
            paramsMap.put("month", header.getSelectCal().get(Calendar.MONTH) + 1);
            netToGetCalendar(paramsMap);
            smart_rl_.finishRefresh();
        });

        header = CalendarHeader_.build(this);
        header.setCallBack(callBack);

        lv_task.setSupportEmptyView(true);
        lv_task.addHeaderView(header);
        taskListAdapter = new CalendarListAdapter(this);
        lv_task.setAdapter(taskListAdapter);
        // The header takes list position 0, so every data row is shifted by one: tapping position
        // 3 opens adapter item 2, and taps on the header itself do nothing.
        lv_task.setOnItemClickListener((parent, view, position, id) -> {
            if (position > 0) {
                TaskHistoryDetailAc.launch(this, taskListAdapter.getItem(position - 1).id);
            }
        });

        // Starts the refresh animation, which runs the refresh listener above and loads the month
        // summary; the day's tasks are requested separately below.
        smart_rl_.autoRefresh();


        // The first day query sends the header's selected day as a string, while afterSeleckDay
        // later sends it as an Integer.
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("year", header.getSelectCal().get(Calendar.YEAR));
        paramsMap.put("month", header.getSelectCal().get(Calendar.MONTH) + 1);
        paramsMap.put("day", header.getSeletDayStr());

        netToGetTasksOfDay(paramsMap);


    }


    /**
     * On success the header always receives data.list first. The totals row shows only when list,
     * count and commissionFee are all non-null, e.g. count 12 and fee 340 read "12单" and "340元".
     * Failures leave the screen unchanged.
     */
    private void netToGetCalendar(ParamsMap paramsMap) {
        ApiUtil.req(this, NetWorkManager.getRequest().getCalendarDataOfMonth(paramsMap), new ApiUtil.CallBack<ResCalendarBean>() {
            @Override
            public void success(ResCalendarBean data) {
                header.updateViewOfCalendar(data.list);

                if (data.list != null && data.count != null && data.commissionFee != null) {
                    ll_data_month.setVisibility(View.VISIBLE);
                    tv_task_of_finish_num.setText(data.count + "单");
                    tv_percentage.setText(data.commissionFee + "元");
                } else {
                    ll_data_month.setVisibility(View.GONE);
                }

            }

            @Override
            public void unSuccess(ApiException exception) {

            }
        });
    }

    /**
     * Replaces the adapter rows with the returned tasks, then has the list re-check whether its
     * empty view should show.
     */
    private void netToGetTasksOfDay(ParamsMap paramsMap) {
        ApiUtil.req(this, NetWorkManager.getRequest().getTasksOfDay(paramsMap), new ApiUtil.CallBack<ArrayList<ResTaskOfDayBean>>() {
            @Override
            public void success(ArrayList<ResTaskOfDayBean> data) {
                taskListAdapter.update(data);
                lv_task.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException exception) {

            }
        });
    }

    /**
     * Year and month from the header are passed through unchanged, so the header must supply the
     * same 1-based month that init builds by adding 1 to Calendar.MONTH.
     */
    CalendarHeader.CallBack callBack = new CalendarHeader.CallBack() {
        @Override
        public void afterUpdateMonth(Integer year, Integer month) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("year", year);
            paramsMap.put("month", month);
            netToGetCalendar(paramsMap);
        }

        @Override
        public void afterSeleckDay(Integer year, Integer month, Integer day) {
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("year", year);
            paramsMap.put("month", month);
            paramsMap.put("day", day);

            netToGetTasksOfDay(paramsMap);
        }
    };
}
