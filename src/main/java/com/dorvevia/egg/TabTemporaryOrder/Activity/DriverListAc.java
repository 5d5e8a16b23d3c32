/*
 * Shows a pageable, searchable list of drivers loaded from the server and returns the tapped
 * driver to the caller as an activity result. DriverListAc_ binds the view fields and then calls
 * init(), and initRv ends with autoRefresh, which fires onRefresh and loads page 1.
 * Pull-to-refresh, the keyboard search action and the search button all restart at page 1 and
 * replace the list. Load-more advances first and appends rows. The fields first and mPages are
 * shared by the listeners and netToOperatorsOrdersDrivers, and the request callbacks keep or roll
 * back first depending on the outcome.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersDriversBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Adapter.CustomCommonAdapter;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Listener.SimpleTextWatcher;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class DriverListAc extends BaseAc {


    /**
     * Both launch methods pass this request code to startForResult, and the caller matches it when
     * the result arrives. It differs from EditOrderAc's 20005, so the two results can be told
     * apart.
     */
    public static final int REQUEST_CODE = 20004;

    public static void launch(Activity activity) {
        DriverListAc_.intent(activity).startForResult(REQUEST_CODE);
    }

    /**
     * Takes an androidx Fragment, so it goes through the support-fragment overload of
     * DriverListAc_.intent, and the result is delivered to that fragment.
     */
    public static void launch(Fragment fragment) {
        DriverListAc_.intent(fragment).startForResult(REQUEST_CODE);
    }


    public MyListViewForEmptyAndNoMore lv_list;

    public SmartRefreshLayout smart_rl_;

    public ImageView iv_delete;
    public EditText etSearch;
    public TextView tv_search;

    /**
     * DriverListAc_.onViewChanged calls this once every view field is bound; initRv runs last, and
     * its autoRefresh starts the first load.
     */
    protected void init() {
        initBar();
        initSearch();
        initRv();
    }

    private void initBar() {
        setCenterTitle("驾驶员列表");
    }

    /**
     * Holds the trimmed search text. It is updated on every keystroke but read only when a request
     * is built, so typing alone never refetches; it is null until the first edit, and
     * TextUtils.isEmpty treats null as no filter.
     */
    public String keyWord;

    public void initSearch() {
        etSearch.setHint("请输入驾驶员姓名");
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyWord = s.toString().trim();
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers an Enter key that carries no IME action; returning true consumes the
            // event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                onMyRefreshFirst();
                return true;
            }
            return false;
        });
        iv_delete.setOnClickListener(v -> {
            // Clearing the box resets only the filter, and the shown rows stay until the next
            // search or refresh; setText("") also fires onTextChanged, which sets keyWord to ""
            // again.
            keyWord = "";
            etSearch.setText("");
        });
        tv_search.setOnClickListener(v -> {
            onMyRefreshFirst();
        });
    }

    private CustomCommonAdapter<OperatorsOrdersDriversBean.ListBean> mAdapter;

    private void initRv() {
        // The adapter starts with no data; rows arrive through update for page 1 and through add
        // for later pages.
        mAdapter = new CustomCommonAdapter<OperatorsOrdersDriversBean.ListBean>(this, R.layout.dispatch_item_driver_list, null) {
            @Override
            protected void convert(ViewHolder holder, OperatorsOrdersDriversBean.ListBean bean, int position) {
                holder.setText(R.id.tv_driverName, bean.driverName)
                        .setText(R.id.tv_driverPhone, bean.driverPhone)
                ;
            }
        };
        lv_list.setSupportEmptyView(true);
        lv_list.setAdapter(mAdapter);
        lv_list.setOnItemClickListener((parent, view, position, id) -> {
            OperatorsOrdersDriversBean.ListBean bean = mAdapter.getItem(position);
            finish4Result(bean);
        });

        smart_rl_.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
        smart_rl_.setEnableLoadMore(true);//开启上拉加载
        // onLoadMore moves first forward before requesting, and onRefresh resets it to page 1, so
        // the request method reads which page to fetch from first alone.
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                first++;
                onMyRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                first = default_first;
                onMyRefresh();
            }
        });
        // Fires onRefresh, so page 1 loads as soon as the screen opens.
        smart_rl_.autoRefresh();
    }


    private void finish4Result(OperatorsOrdersDriversBean.ListBean bean) {
        Intent intent = new Intent();
        // The caller must read the bean with this same key.
        intent.putExtra("OperatorsOrdersDriversBean.ListBean", bean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Page numbers start at 1; first is the page being requested and mPages is the total page
     * count last reported by the server.
     */
    private int default_first = 1;
    public int first = 1;
    public int mPages;

    /**
     * Resets both counters directly and requests page 1 without going through the refresh layout's
     * own refresh trigger.
     */
    private void onMyRefreshFirst() {
        mPages = first = default_first;
        onMyRefresh();
    }

    private void onMyRefresh() {
        netToOperatorsOrdersDrivers();
    }

    private void netToOperatorsOrdersDrivers() {
        // Starting a new first page sets the page limit to 1 until its response arrives. For
        // example, a load-more fired before that response asks for page 2, and since 2 > 1 it gets
        // no-more-data.
        if (first == default_first) {
            mPages = default_first;
        }
        // A page after the first is requested only while first is not above mPages. For example,
        // with mPages = 3, page 3 is fetched, but asking for page 4 only switches the footer to
        // no-more-data and sends nothing.
        if (first != default_first && first > mPages) {
            if (smart_rl_ != null) {
                smart_rl_.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        ParamsMap params = new ParamsMap();
        // An empty keyword sends no driverName at all, so every driver is listed.
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("driverName", keyWord);
        }
        params.put("pageNum", first);
        params.put("pageSize", 30);
        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsOrdersDrivers(params), new ApiUtil.CallBack<OperatorsOrdersDriversBean>() {
            @Override
            public void success(OperatorsOrdersDriversBean data) {
                // A null pages field keeps the previous count, so the limit check falls back on
                // the last known total.
                if (data.pages != null) {
                    mPages = data.pages;
                }
                // For example, if page 1 returns pages = 3, the list is replaced and mPages
                // becomes 3, so pages 2 and 3 may then be appended.
                if (first == default_first) {
                    mAdapter.update(data.list);
                    smart_rl_.finishRefresh();
                } else {
                    mAdapter.add(data.list);
                    smart_rl_.finishLoadMore();
                }
                lv_list.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException ex) {
                // The failed page is asked for again on the next load-more.
                if (first == default_first) {
                    // A failed page 1 leaves the earlier rows in the adapter and closes the
                    // refresh as failed.
                    smart_rl_.finishRefresh(false);
                } else {
                    // For example, if loading page 3 fails, first drops back to 2, so the next
                    // onLoadMore computes 3 again.
                    first--;
                    smart_rl_.finishLoadMore(false);
                }
            }
        });
    }


}
