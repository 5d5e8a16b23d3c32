/*
 * Shows a pageable list of orders with a checkbox on each row and sends the ids of the checked
 * rows through the presenter. It is opened for a result, and a successful send returns RESULT_OK.
 * init runs only after the view fields are filled, then wires pull-to-refresh and load-more to
 * loadData and starts a refresh. pageNum and pageTotal are shared between the refresh listener and
 * the loadData callbacks. Each row's check flag is shared between the row checkbox, the select-all
 * box and the submit button.
 */
package com.dorvevia.egg.ui.ReminderOrderList.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.dorvevia.egg.Base.mvp.Base2Ac;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.ui.ReminderOrderList.Bean.ReminderOrderListBean;
import com.dorvevia.egg.ui.ReminderOrderList.Bean.ReminderOrderListBean.ListBean;
import com.dorvevia.egg.ui.ReminderOrderList.mvp.ReminderOrderListPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ReminderOrderListAc extends Base2Ac<ReminderOrderListPresenter> {

    /**
     * Both launch methods use this code, so the caller's onActivityResult can match it.
     */
    public static final int REQUEST_CODE = 20010;

    public static void launch(Activity context) {
        ReminderOrderListAc_.intent(context).startForResult(REQUEST_CODE);
    }

    /**
     * The support-fragment builder starts the activity from the fragment, so the result goes to
     * that fragment and not only to its host activity.
     */
    public static void launch(Fragment context) {
        ReminderOrderListAc_.intent(context).startForResult(REQUEST_CODE);
    }

    /**
     * These view fields are null until ReminderOrderListAc_.onViewChanged fills them. That happens
     * before init, which is why init can use them.
     */
    SmartRefreshLayout smart_rl_;
    MyListViewForEmptyAndNoMore lv;
    Button mBtnOK;

    CheckBox mCbChoice;

    ReminderOrderListAdapter mListAdapter;
    /**
     * pageNum is the next page to request, starting at 1; pageTotal is replaced only by a
     * successful page-1 response.
     */
    private int pageNum = 1;
    private int pageTotal = 1;

    /**
     * Called from ReminderOrderListAc_.onViewChanged once the layout has been set.
     */
    protected void init() {
        initBar();
    }

    private void initBar() {
        tv_center.setText("批量催单");

        LoginManager.getInstance().getLoginInfo();

        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载数据
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes loadData replace the list and reread pageTotal instead of
                // appending.
                pageNum = 1;
                //加载数据
                loadData();
            }
        });
        lv.setSupportEmptyView(true);

        lv.setAdapter(mListAdapter = new ReminderOrderListAdapter(getApplicationContext(), R.layout.dispatch_ac_reminder_order_list_item) {
            @Override
            protected void convert(ViewHolder viewHolder, ListBean bean, int position) {
                CheckBox checkBox = viewHolder.getView(R.id.checkBox);
                // The listener is attached before setChecked because rows are recycled. If
                // setChecked ran while the previous row's listener was still attached, that
                // earlier bean's flag would be overwritten. For example, a view moving from a
                // checked bean A to an unchecked bean B would clear A.check.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    bean.check = isChecked;
                });
                checkBox.setChecked(bean.check);

                viewHolder.setText(R.id.workOrderName, bean.workOrderName);
                viewHolder.setText(R.id.orderStateDesc, bean.orderStateDesc);
                viewHolder.setText(R.id.serveDate, bean.serveDate);
                viewHolder.setText(R.id.clientName, bean.clientName);
                viewHolder.setText(R.id.licensePlate, bean.licensePlate);
                viewHolder.setText(R.id.driverName, bean.driverName);
                // Only the exact string "0" shows 临时; any other value, null included, shows 固定.
                viewHolder.setText(R.id.orderTypeName, "0".equals(bean.orderType) ? "临时" : "固定");
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });

        lv.checkErrorDataView();
        // autoRefresh triggers onRefresh above, so the first page loads as soon as the screen is
        // built.
        smart_rl_.autoRefresh();
    }

    @Override
    public ReminderOrderListPresenter createPresenter() {
        return new ReminderOrderListPresenter();
    }

    private void onFinish4Result() {
        // setResult must come before finish for RESULT_OK to reach the caller.
        setResult(RESULT_OK);
        finish();
    }

    private void loadData() {
        // pageNum only advances on success. With pages = 3, pages 1, 2 and 3 load, then pageNum 4
        // > 3 ends loading. A failure leaves pageNum as it is, so the same page is requested
        // again. Page 1 (a refresh) is always requested, even after an empty list (pages = 0).
        if (pageNum > 1 && pageNum > pageTotal) {
            smart_rl_.finishLoadMoreWithNoMoreData();
            return;
        }
        presenter.getOperatorsDispatching2(this, pageNum, new ApiUtil.CallBack<ReminderOrderListBean>() {
            @Override
            public void success(ReminderOrderListBean result) {
                // Only page 1 sets pageTotal and replaces the adapter's data; later pages append
                // and close the load-more indicator instead of the refresh one.
                if (pageNum == 1) {
                    smart_rl_.finishRefresh(true);
                    pageTotal = result.pages;
                    mListAdapter.update(result.list);
                } else {
                    smart_rl_.finishLoadMore(true);
                    mListAdapter.add(result.list);
                }

                // The select-all box is cleared after each load because the list now holds rows it
                // did not set.
                mCbChoice.setChecked(false);
                pageNum++;
                lv.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException e) {
                // On failure only the matching indicator is closed, marked unsuccessful. The list
                // and pageNum stay as they were.
                if (pageNum == 1) {

                    smart_rl_.finishRefresh(false);
                } else {
                    smart_rl_.finishLoadMore(false);
                }
            }
        });
    }

    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOK://催单

                List<Integer> ids = new ArrayList<>();

                // Ids are collected in display order from rows whose check flag is set; the flags
                // are set both by the row checkboxes and by select-all.
                for (ListBean item : mListAdapter.getData()) {
                    if (item.check) {
                        ids.add(item.id);
                    }
                }
                // With nothing checked, no request is sent and the screen stays open.
                if (ids.isEmpty()) {
                    return;
                }

                presenter.getOperatorsReminder(this, ids, new ApiUtil.CallBack<Object>() {
                    @Override
                    public void success(Object result) {
                        ToastUtils.showShort("催单成功");
                        // Closes the screen with RESULT_OK only after the server call succeeds.
                        onFinish4Result();
                    }

                    @Override
                    public void unSuccess(ApiException e) {

                    }
                });

                break;

            case R.id.cbChoice://选择全部

                for (ListBean item : mListAdapter.getData()) {
                    // This runs from the click listener after the box has already toggled, so
                    // isChecked is the new state. Every row gets that state, including rows from
                    // pages loaded later than the first.
                    item.check = mCbChoice.isChecked();
                }
                // The redraw calls convert for each visible row, which copies the new flags onto
                // the checkboxes.
                mListAdapter.notifyDataSetChanged();

                break;
        }
    }

}
