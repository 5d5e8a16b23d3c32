/*
 * Shows a searchable list of results for one date and lets a logged-in user subscribe to an entry.
 * After the views are bound, init wires the search button, the keyboard search action, and
 * pull-to-refresh and load-more to loadData, and wires the clear icon to empty the field. It then
 * starts an automatic refresh that performs the first load. loadData reads the current text from
 * etSearch, asks the presenter for results for that keyword and pDate, and replaces the adapter's
 * rows with the response. The subscribe button in each row either opens the login screen or
 * confirms through a dialog and posts the row's pid, cid and aid.
 */
package com.dorvevia.egg.ui.Search.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.egg.Base.mvp.Base2Ac;
import com.dorvevia.egg.R;
import com.dorvevia.egg.Start.Activity.LoginAc;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.TimeUtils;
import com.dorvevia.egg.Util.UtilCode.util.ToastUtils;
import com.dorvevia.egg.ui.Search.Bean.SearchBean;
import com.dorvevia.egg.ui.Search.mvp.SearchPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import java.text.SimpleDateFormat;

@EActivity(R.layout.activity_search_list)
public class SearchAc extends Base2Ac<SearchPresenter> implements View.OnKeyListener {
    private String areaId = "";
    /**
     * pDate is formatted once, as eight digits of year, month and day, when the activity is
     * constructed, so every search in this instance uses that same day even if the activity stays
     * open past midnight.
     */
    private String pDate = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));
    private String keyword = "";

    @ViewById
    SmartRefreshLayout smart_rl_;
    @ViewById
    EditText etSearch;
    @ViewById
    public TextView tv_search;
    @ViewById
    public ImageView iv_delete;
    @ViewById
    MyListViewForEmptyAndNoMore lv;

    SearchListAdapter mListAdapter;

    /**
     * Starts SearchAc_, the subclass that binds the views and calls init, rather than SearchAc
     * itself.
     */
    public static void launch(Activity context) {
        SearchAc_.intent(context).start();
    }

    protected void init() {//业务逻辑业务逻辑业务逻辑业务逻辑
        //初始化头
        initBar();
    }

    private void initBar() {
        tv_search.setOnClickListener((view) -> {
            loadData();
        });
        iv_delete.setOnClickListener(v -> {
            // Empties both the field and the stored keyword; no search runs until the user
            // triggers one.
            etSearch.setText(keyword = "");
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i("EGG", actionId + "");
                // Only the search action acts. Other actions return false, so the editor keeps its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);                //隐藏软键盘
                    // The keyboard is hidden only when the input method reports itself active.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //点击键盘上完成的功能...

                    loadData();

                    return true;
                }
                return false;
            }
        });

        LoginManager.getInstance().getLoginInfo();

        //刷新数据
        smart_rl_.setEnableRefresh(true);
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setEnableLoadMore(true);
        // Refresh and load-more both call loadData with no page number, so a load-more repeats the
        // same query for the same keyword and date.
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        //设置无数据提示
        lv.setSupportEmptyView(true);
//判断是否显示无数据视图
        lv.checkErrorDataView();

        //listadapter
        lv.setAdapter(mListAdapter = new SearchListAdapter(getApplicationContext(), R.layout.activity_price_list_item) {
            @Override
            protected void convert(ViewHolder holder, SearchBean.ListBean item, int position) {
                // Each row shows the item's remark, its upTime after a fixed label, and its pName.
                holder.setText(R.id.tv_price_remark, item.remark)
                        .setText(R.id.tv_price_upTime, "报价时间：" + item.upTime)
                        .setText(R.id.tv_price_pname, item.pName);
                //订阅按钮
                holder.setOnClickListener(R.id.tv_price_sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A user who is not logged in is sent to LoginAc and sees no dialog.
                        if (LoginManager.getInstance().isUnLogin()) {
                            LoginAc.launch(SearchAc.this);
                        } else {
                            DialogOfDoubleButton dialog = new DialogOfDoubleButton(SearchAc.this);
                            dialog.setMsgText("确认要订阅所选地区？");
                            dialog.setButtonText("取消", "确定");
                            dialog.setButtonClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                // This second listener pairs with the second button text set
                                // above; the first listener only dismisses the dialog.
                                @Override
                                public void onClick(View v) {
                                    Log.i("EGG", "" + item.aid);
                                    ParamsMap map = new ParamsMap();
                                    map.put("pid", item.pid);
                                    map.put("cid", item.cid);
                                    map.put("aid", item.aid);
                                    // The request is sent before the dialog is dismissed; its
                                    // result arrives later through the netToSubscribe callback.
                                    netToSubscribe(map);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            }
        });
//判断是否显示无数据视图
        lv.checkErrorDataView();
        // autoRefresh fires onRefresh, which runs the first loadData with whatever text etSearch
        // holds at that point.
        smart_rl_.autoRefresh();

    }


    /**
     * Shows a short toast on success; on failure the callback does nothing, so the user sees no
     * message.
     */
    private void netToSubscribe(ParamsMap paramsMap) {
        ApiUtil.req(this, NetWorkManager.getRequest().subscribe(paramsMap), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object result) {
                ToastUtils.showShort("订阅成功");
            }

            @Override
            public void unSuccess(ApiException error) {
            }
        });
    }


    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    /**
     * The keyword field is refreshed from the text box on every call, so callers need not pass it.
     */
    private void loadData() {
        keyword = etSearch.getText().toString();
        presenter.getSearchList(SearchAc.this, keyword, pDate, new ApiUtil.CallBack<SearchBean>() {
            @Override
            public void success(SearchBean result) {
                // Both the refresh and load-more indicators are finished because this same
                // callback serves either gesture.
                smart_rl_.finishRefresh(true);
                smart_rl_.finishLoadMore(true);
                // update replaces the rows wholesale; a null dataList leaves the current rows in
                // place but still redraws.
                mListAdapter.update(result.dataList);
                //判断是否显示无数据视图
                lv.checkErrorDataView();

            }

            @Override
            public void unSuccess(ApiException error) {
                // On failure the indicators end in the failed state and the rows already shown
                // stay as they were.
                smart_rl_.finishRefresh(false);
                smart_rl_.finishLoadMore(false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.i("EGG", event.getRepeatCount() + "");
        // Only the first key event of a press is handled; repeats return false so they are left to
        // other handlers.
        if (event.getRepeatCount() == 0) {
            switch (keyCode) {

                // 按下搜索键后

                case KeyEvent.KEYCODE_SEARCH:

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //隐藏键盘
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }

                    //点击键盘上完成的功能...

                    loadData();

                    return true;
            }
            // Keys other than the search key are passed to the activity's onKeyDown.
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
