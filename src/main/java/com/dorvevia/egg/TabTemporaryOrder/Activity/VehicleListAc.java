/*
 * Shows a searchable, paged list of vehicles and returns the one the user taps to the screen that
 * opened it. launch starts the screen for a result with REQUEST_CODE; init sets the title, search
 * box and list, and autoRefresh then loads page 1. Pull-to-refresh and search both reset to page 1
 * and replace the list, while load-more raises the page counter and appends rows. The fields first
 * and mPages are shared by every request path and reset by onMyRefreshFirst. A tap packs the
 * chosen row into the result intent and finishes the screen.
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
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersVehiclesBean;
import com.dorvevia.egg.Util.Adapter.AbsListview.ViewHolder;
import com.dorvevia.egg.Util.Adapter.CustomCommonAdapter;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Listener.SimpleTextWatcher;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class VehicleListAc extends BaseAc {

    /**
     * Callers compare this code in onActivityResult to recognise the vehicle picked here.
     */
    public static final int REQUEST_CODE = 20003;
    public MyListViewForEmptyAndNoMore lv_list;
    public SmartRefreshLayout smart_rl_;
    private CustomCommonAdapter<OperatorsOrdersVehiclesBean.ListBean> mAdapter;

    public ImageView iv_delete;
    public EditText etSearch;
    public TextView tv_search;

    /**
     * Page number of the current or next request, starting at 1.
     */
    public int first = 1;
    private int default_first = 1;
    /**
     * Total page count as last reported by the server; load-more stops once first goes above it.
     */
    public int mPages;
    /**
     * Trimmed search text; when null or empty no plate filter is sent.
     */
    public String keyWord;

    public static void launch(Activity activity) {
        VehicleListAc_.intent(activity).startForResult(REQUEST_CODE);
    }

    public static void launch(Fragment fragment) {
        VehicleListAc_.intent(fragment).startForResult(REQUEST_CODE);
    }

    protected void init() {
        initBar();
        initSearch();
        initRv();
    }

    private void initBar() {
        setCenterTitle("车辆列表");
    }

    public void initSearch() {
        etSearch.setHint("请输入车牌");
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // keyWord follows every edit, so a search sends whatever is in the box at that
                // moment.
                keyWord = s.toString().trim();
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers a hardware Enter key as well as the keyboard's search action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                onMyRefreshFirst();
                return true;
            }
            return false;
        });
        iv_delete.setOnClickListener(v -> {
            // Clearing does not reload; the next refresh or search simply runs without a plate
            // filter.
            etSearch.setText("");
            keyWord = "";
        });
        tv_search.setOnClickListener(v -> onMyRefreshFirst());
    }

    private void initRv() {
        mAdapter = new CustomCommonAdapter<OperatorsOrdersVehiclesBean.ListBean>(this, R.layout.dispatch_item_vehicle_list, null) {
            @Override
            protected void convert(ViewHolder holder, OperatorsOrdersVehiclesBean.ListBean listBean, int position) {
                holder.setText(R.id.tv_licensePlate, listBean.licensePlate);

                // The seat count is hidden when empty; for seatNum "7" the text reads "7座".
                holder.setVisible(R.id.tv_seatNum, !TextUtils.isEmpty(listBean.seatNum))
                        .setText(R.id.tv_seatNum, String.format("%s座", listBean.seatNum));
            }
        };
        lv_list.setSupportEmptyView(true);
        lv_list.setAdapter(mAdapter);
        lv_list.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped row becomes the activity result and the screen closes.
            finish4Result(mAdapter.getItem(position));
        });
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setEnableLoadMore(true);
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // first is raised before the request is made; a failed request lowers it back.
                first++;
                onMyRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onMyRefreshFirst();
            }
        });
        // Fires onRefresh, so the first page loads as soon as the screen opens.
        smart_rl_.autoRefresh();

    }

    private void finish4Result(OperatorsOrdersVehiclesBean.ListBean listBean) {
        Intent intent = new Intent();
        // The caller reads the row back under this exact key.
        intent.putExtra("OperatorsOrdersVehiclesBean.ListBean", listBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onMyRefreshFirst() {
        // Resetting mPages to 1 means that if page 1's reply carries no page count, load-more
        // stops after one page.
        mPages = first = default_first;
        onMyRefresh();
    }

    private void onMyRefresh() {
        netToOperatorsOrdersVehicles();
    }

    private void netToOperatorsOrdersVehicles() {
        if (first == default_first) {
            mPages = default_first;
        }
        // Page 1 always loads. A later page is requested only while first is not above mPages;
        // otherwise load-more ends in the no-more-data state.
        if (first != default_first && first > mPages) {
            // Example: mPages is 3 and page 3 is shown; load-more raises first to 4, which is
            // above 3, so no request is sent.
            if (smart_rl_ != null) {
                smart_rl_.finishLoadMoreWithNoMoreData();
            }
            return;
        }
        ParamsMap params = new ParamsMap();
        if (!TextUtils.isEmpty(keyWord)) {
            params.put("licensePlate", keyWord);
        }
        // pageNum is the current value of first, with 30 rows per page.
        params.put("pageNum", first);
        params.put("pageSize", 30);

        ApiUtil.req(this, NetWorkManager.getRequest().getOperatorsOrdersVehicles(params), new ApiUtil.CallBack<OperatorsOrdersVehiclesBean>() {
            @Override
            public void success(OperatorsOrdersVehiclesBean data) {
                if (data.pages != null) {
                    // A reply without a page count keeps the previous mPages.
                    mPages = data.pages;
                }
                if (first == default_first) {
                    // Page 1 replaces the rows so a new search does not mix with old results;
                    // later pages are appended.
                    mAdapter.update(data.list);
                    smart_rl_.finishRefresh();
                } else {
                    mAdapter.add(data.list);
                    smart_rl_.finishLoadMore();
                }
                lv_list.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException e) {
                LogUtils.e(e.getDisplayMessage());
                // The failed page is asked for again on the next load-more.
                if (first == default_first) {
                    // When page 1 fails, the adapter is not touched and the list keeps its earlier
                    // rows.
                    smart_rl_.finishRefresh(false);
                } else {
                    first--;
                    smart_rl_.finishLoadMore(false);
                }
            }
        });
    }

}
