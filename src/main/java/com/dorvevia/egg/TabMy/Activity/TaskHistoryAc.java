/*
 * Shows a paged list of past tasks for one chosen month. The refresh listener resets the offset
 * first to 0, and the load-more listener advances it by limit. Both send year, month, first and
 * limit to netToGetHistoryTaskList, which replaces or appends rows and sets the no-more-data
 * state. Picking a month through tv_select_month stores year and month and triggers a refresh, so
 * paging restarts at offset 0.
 */
package com.dorvevia.egg.TabMy.Activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.TabMy.Bean.ResHistoryTaskListItemBean;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.KxTimePicker.KXTimePickerBuilder;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TaskHistoryAc extends BaseAc {

    SmartRefreshLayout smart_rl_;
    MyListViewForEmptyAndNoMore lv_task;
    TextView tv_select_month;
    TaskHistoryAdapter taskListAdapter;


    /**
     * Paging state shared by both listeners and the failure handler: first is the offset of the
     * latest page requested, limit is the page size, and month is 1-based.
     */
    private int first = 0;
    private int limit = 20;
    private int year;
    private int month;

    public static void launch(Activity activity) {
        TaskHistoryAc_.intent(activity).start();
    }

    protected void init() {

        // Defaults to the current month. The label writes the month without zero padding, e.g. 3
        // rather than 03, and the picker's MM pattern still parses it back later.
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        tv_select_month.setText(year + "年" + month + "月");

        tv_center.setText("历史记录");


        smart_rl_.setEnableRefresh(true);
        smart_rl_.setEnableLoadMore(true);
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setOnRefreshListener(refreshLayout -> {
            first = 0;
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("year", year);
            paramsMap.put("month", month);
            paramsMap.put("first", first);
            paramsMap.put("limit", limit);

            netToGetHistoryTaskList(paramsMap);
            smart_rl_.finishRefresh();
        });
        // Example: after the first page, load-more sets first to 20 and asks for rows 20 to 39.
        smart_rl_.setOnLoadMoreListener(refreshLayout -> {
            first += limit;
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("year", year);
            paramsMap.put("month", month);
            paramsMap.put("first", first);
            paramsMap.put("limit", limit);
            netToGetHistoryTaskList(paramsMap);
            smart_rl_.finishLoadMore();
        });

        lv_task.setSupportEmptyView(true);
        taskListAdapter = new TaskHistoryAdapter(this);
        lv_task.setAdapter(taskListAdapter);
        // There is no header view here, so a list position maps directly to an adapter item.
        lv_task.setOnItemClickListener((parent, view, position, id) -> {
                    TaskHistoryDetailAc.launch(TaskHistoryAc.this, taskListAdapter.getItem(position).id);
                }
        );

        // Triggers the refresh listener, which loads the first page.
        smart_rl_.autoRefresh();

    }


    /**
     * Opens a picker with only the first two of six type flags set, preset to the month parsed
     * from the label. If the label fails to parse, the picker keeps its own default. On selection
     * the label, year and month are updated, and autoRefresh reloads from offset 0.
     */
    protected void tv_select_month() {
        KXTimePickerBuilder builder = new KXTimePickerBuilder(this, (date, v) -> {//选中事件回调
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

            String monthText = sdf.format(date);
            tv_select_month.setText(monthText);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            smart_rl_.autoRefresh();
        });
        try {
            String dateStr = tv_select_month.getText().toString();
            if (!TextUtils.isEmpty(dateStr)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
                Date date = sdf.parse(dateStr);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                builder.setDate(calendar);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        boolean[] yearmonth = {true, true, false, false, false, false};
        builder.setType(yearmonth);
        builder.build().show();
    }


    private void netToGetHistoryTaskList(ParamsMap paramsMap) {
        ApiUtil.req(this, NetWorkManager.getRequest().getHistoryTaskList(paramsMap), new ApiUtil.CallBack<ArrayList<ResHistoryTaskListItemBean>>() {
            @Override
            public void success(ArrayList<ResHistoryTaskListItemBean> data) {

                // Chooses replace or append from the offset this request asked for.
                if ((int) paramsMap.get("first") == 0) {
                    taskListAdapter.update(data);
                } else {
                    taskListAdapter.add(data);
                }

                // A page of exactly limit rows leaves load-more enabled. A shorter page, e.g. 7
                // rows on the second request, switches the footer to no more data, and an empty
                // result lets the list show its empty view.
                smart_rl_.finishRefresh();
                if (data.size() == limit) {
                    smart_rl_.finishLoadMore();
                } else {
                    smart_rl_.finishLoadMoreWithNoMoreData();
                }
                lv_task.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException exception) {
                // A failure is only logged; the list keeps its previous contents, and a failed
                // load-more gives its offset back so the next one asks for the same page.
                if (first > 0) first -= limit;
                LogUtils.e(exception.getDisplayMessage());
            }
        });
    }

}
