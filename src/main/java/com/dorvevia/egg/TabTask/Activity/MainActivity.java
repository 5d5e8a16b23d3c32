/*
 * Shows the task list screen: a pull-to-refresh list of tasks fetched in pages of 20, with a
 * dismissible alert banner above it. initUI sets up the adapter and refresh callbacks, registers
 * the screen with EventBus and starts the first refresh, so it must run after the view fields have
 * been assigned. Alert text is fetched on every resume and on tag-0 events, and tapping the banner
 * button reports the stored msgId as read. Tapping a row opens that task's detail screen, and
 * onDestroy removes the EventBus registration made in initUI.
 */
package com.dorvevia.egg.TabTask.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabMy.Activity.MyAc;
import com.dorvevia.egg.TabTask.Bean.ResAlertMsg;
import com.dorvevia.egg.TabTask.Bean.ResTaskListItemBean;
import com.dorvevia.egg.Util.Bean.EventBusBean;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 首页
public class MainActivity extends BaseAc {

    /**
     * View fields are public and stay null until the subclass looks them up from the layout, which
     * happens before initUI is called.
     */
    public ImageView iv_left, tv_tip_bt;
    public TextView tv_tip,tv_center;
    public MyListViewForEmptyAndNoMore lv_task;
    public SmartRefreshLayout smart_rl_;
    public TaskListAdapter listAdapter;
    /**
     * Id of the last alert received with non-null text, even if that text is empty, and the id the
     * banner button reports as read. It stays 0 until such an alert arrives.
     */
    private int msgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initUI() {
        EventBus.getDefault().register(this);
        iv_left.setVisibility(View.INVISIBLE);
        tv_center.setText("任务列表");
        // The adapter starts with an empty list, so the empty view shows until the first response
        // arrives.
        listAdapter = new TaskListAdapter(this, new ArrayList<ResTaskListItemBean>());
        lv_task.setSupportEmptyView(true);
        lv_task.setAdapter(listAdapter);
        smart_rl_.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        // With load-more off, only refreshes request data; onLoadMore below applies only once
        // load-more is enabled.
        smart_rl_.setEnableLoadMore(false);
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLoadMoreLayout) {
                if (listAdapter.getData() != null) {
                    // The offset is the number of rows already held: with 20 rows shown, the
                    // request starts at 20 and asks for rows 20 to 39.
                    int start = listAdapter.getData().size();
                    netToGetTaskList(start);
                }else{
                    netToGetTaskList(0);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLoadMoreLayout) {
                // A refresh always restarts at offset 0, which makes the success callback replace
                // the list instead of appending.
                netToGetTaskList(0);
            }

        });
        // Fires onRefresh, so the first page loads as soon as the UI is set up.
        smart_rl_.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so an alert created while another screen was open appears on
        // return.
        netToGetAlertMsg();
    }

    // 显示消息提醒
    public void showTip(String msg) {
        // Null or empty text leaves the banner as it was, neither shown nor hidden.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        tv_tip.setVisibility(View.VISIBLE);
        tv_tip_bt.setVisibility(View.VISIBLE);
        // The two leading spaces act as placeholders: the icon span covers only the first
        // character (range 0 to 1), and the second stays as a gap before the text.
        SpannableString ss = new SpannableString("  " + msg);
        ImageSpan span = new ImageSpan(this, R.mipmap.ico_alarm, DynamicDrawableSpan.ALIGN_BOTTOM);
        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tip.setText(ss);
    }

    // 关闭消息提醒
    public void dismissTip() {
        tv_tip.setVisibility(View.GONE);
        tv_tip_bt.setVisibility(View.GONE);
    }

    public void click(View v) {
        if (v.getId() == R.id.tv_tip_bt) {
            // The read request uses the stored id, and the banner hides at once without waiting
            // for the reply; a failed request is only logged.
            netToReadAlertMsg(msgId);
            dismissTip();
        } else if (v.getId() == R.id.bt_toMyTab) {
            MyAc.launch(this);
        }
    }

    public void itemClick(ResTaskListItemBean item) {
        // Rows with no item object are ignored.
        if (item!=null) {
            TaskDetailAc.launch(this,item);
        }
    }

    /**
     * tag 为 1 时刷新列表, tag 为 0 时拉取消息提醒
     */
    @Subscribe
    public void eventBusReceive(EventBusBean bean) {
        // Tags other than 1 and 0 are ignored.
        if (bean.tag == 1) {
            smart_rl_.autoRefresh();
        } else if (bean.tag == 0) {
            netToGetAlertMsg();
        }
    }

    // 拉取任务列表
    private void netToGetTaskList(int first) {
        ParamsMap params = new ParamsMap();
        // first is a row offset and limit the page size, so pages are 20 rows each.
        params.put("first", first);
        params.put("limit", 20);
        ApiUtil.req(this, NetWorkManager.getRequest().getTaskList(params),
                new ApiUtil.CallBack<ArrayList<ResTaskListItemBean>>() {

                    @Override
                    public void success(ArrayList<ResTaskListItemBean> bean) {
                        // The spinner is stopped on both success and failure, so a failed request
                        // never leaves it running.
                        smart_rl_.finishRefresh();
                        // Offset 0 means a fresh load, so results replace the content; any other
                        // offset appends them as the next page.
                        if (first == 0) {
                            listAdapter.update(bean);
                        } else {
                            listAdapter.add(bean);
                        }
                        // Re-checked after each data change so the empty view matches the current
                        // list.
                        lv_task.checkErrorDataView();
                    }

                    @Override
                    public void unSuccess(ApiException e) {
                        smart_rl_.finishRefresh();
                        LogUtils.e(e.getDisplayMessage());
                    }
                });
    }

    // 消息提醒
    private void netToGetAlertMsg() {
        ParamsMap params = new ParamsMap();
        ApiUtil.req(this, NetWorkManager.getRequest().getAlertMessage(params),
                new ApiUtil.CallBack<ResAlertMsg>() {

                    @Override
                    public void success(ResAlertMsg bean) {
                        // A null body or null text keeps the previous banner and msgId unchanged.
                        if (bean != null && bean.msg != null) {
                            msgId = bean.id;
                            showTip(bean.msg);
                        }
                    }

                    @Override
                    public void unSuccess(ApiException e) {
                        LogUtils.e(e.getDisplayMessage());
                    }
                });
    }

    // 消息提醒已读
    private void netToReadAlertMsg(int alertMessageId) {
        ParamsMap params = new ParamsMap();
        params.put("id", alertMessageId);
        ApiUtil.req(this, NetWorkManager.getRequest().alertMessageRead(params),
                new ApiUtil.CallBack<Object>() {

                    @Override
                    public void success(Object bean) {
                    }

                    @Override
                    public void unSuccess(ApiException e) {
                        LogUtils.e(e.getDisplayMessage());
                    }
                });
    }

    public static void launch(Activity activity) {
        // Starts the MainActivity_ subclass, whose onCreate loads the layout, assigns the view
        // fields and calls initUI.
        MainActivity_.intent(activity).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register call in initUI; without it EventBus keeps a reference to the
        // destroyed screen and keeps delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
