/*
 * Screen that lists salesmen page by page from getOperatorsOrdersUsers, lets the user filter by
 * name and returns the tapped entry to the caller. init() sets the title, wires the search box,
 * then builds the adapter and pull-to-refresh layout, whose autoRefresh starts the first request.
 * Refresh and search reset paging through onMyRefreshFirst, load-more advances first, and
 * netToGetOperatorsOrdersUsers sends the request with the current keyWord, replacing the list for
 * page 1 and appending for later pages. The counters first and mPages and the keyWord field are
 * shared by all of these paths.
 */
package com.dorvevia.egg.TabTemporaryOrder.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersUsersBean;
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

public class SalesmanListAc extends BaseAc {
    /**
     * Both launch methods start this screen with this code, so the caller can match it when it
     * reads the chosen salesman.
     */
    public static final int REQUEST_CODE = 20008;

    /**
     * Runs once the view fields are bound; initRv goes last because its autoRefresh sends the
     * first request, which reads keyWord.
     */
    protected void init() {
        initBar();
        initSearch();
        initRv();
    }

    private void initBar() {
        setCenterTitle("业务员列表");
    }


    /**
     * Assigned from the layout by the subclass's onViewChanged before init() runs; initSearch and
     * initRv use them without null checks.
     */
    public EditText etSearch;
    public MyListViewForEmptyAndNoMore lv_list;
    public SmartRefreshLayout smart_rl_;
    public TextView tv_search;
    public ImageView iv_delete;

    public void initSearch() {
        etSearch.setHint("请输入业务员姓名");
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only stores the trimmed text; typing sends no request until the keyboard search
                // action or the search button.
                keyWord = s.toString().trim();
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers a hardware Enter key.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {
                onMyRefreshFirst();
                return true;
            } else {
                return false;
            }
        });
        iv_delete.setOnClickListener(v -> {
            // Clearing does not reload, so the list stays filtered by the old name until the next
            // search or refresh; setText("") also fires the watcher, which again leaves keyWord
            // empty.
            keyWord = "";
            etSearch.setText("");
        });
        tv_search.setOnClickListener(v -> {
            onMyRefreshFirst();
        });
    }


    public static void launch(Activity activity) {
        // An Activity goes to the Context builder and takes the Activity branch, so the result
        // goes to that activity's onActivityResult.
        SalesmanListAc_.intent(activity).startForResult(REQUEST_CODE);
    }

    public static void launch(Fragment fragment) {
        // An androidx fragment takes the support-fragment branch of startForResult, so the result
        // comes back to the fragment.
        SalesmanListAc_.intent(fragment).startForResult(REQUEST_CODE);
    }

    private CustomCommonAdapter<OperatorsOrdersUsersBean.ListBean> mAdapter;

    private void initRv() {
        // Starts with no data; the first successful page-1 response fills it through update.
        mAdapter = new CustomCommonAdapter<OperatorsOrdersUsersBean.ListBean>(this, R.layout.dispatch_item_salesman_list, null) {

            @Override
            protected void convert(ViewHolder holder, OperatorsOrdersUsersBean.ListBean bean, int i) {
                holder.setText(R.id.tv_name, bean.name)
                        .setText(R.id.tv_phone, bean.phone);
            }
        };
        lv_list.setSupportEmptyView(true);
        lv_list.setAdapter(mAdapter);
        lv_list.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the adapter directly, and the tapped bean is sent back at once.
            OperatorsOrdersUsersBean.ListBean clickBean = mAdapter.getItem(position);
            finish4Result(clickBean);
        });
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setEnableLoadMore(true);
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances to the next page before asking; unSuccess steps it back on failure, and
                // the guard in netToGetOperatorsOrdersUsers stops once first passes mPages.
                first++;
                onMyRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onMyRefreshFirst();
            }
        });
        // Fires onRefresh, which makes the first page-1 request.
        smart_rl_.autoRefresh();
    }

    /**
     * An item click is the only path that calls this, so leaving any other way returns no bean.
     */
    private void finish4Result(OperatorsOrdersUsersBean.ListBean bean) {
        Intent intent = new Intent();
        // The caller must read the bean back under this exact key.
        intent.putExtra("OperatorsOrdersUsersBean.ListBean", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    public String keyWord;
    /**
     * Pages are 1-based: first is the next page to request, and mPages is the page count last
     * reported by the server.
     */
    private int default_first = 1;
    public int first = default_first;
    public int mPages;

    /**
     * Shared by pull-to-refresh, the keyboard action and the search button; resetting both
     * counters makes the next success replace the list rather than append.
     */
    private void onMyRefreshFirst() {
        first = default_first;
        mPages = default_first;
        onMyRefresh();
    }

    private void onMyRefresh() {
        netToGetOperatorsOrdersUsers(this);
    }

    private void netToGetOperatorsOrdersUsers(Context context) {
        // Page 1 always goes out. A later page goes out only while first is not above mPages;
        // otherwise loading more ends with the no-more-data state.
        if (first == default_first) mPages = default_first;
        // Example: the server reports 3 pages, so load-more asks for pages 2 and 3; then first
        // becomes 4, 4 > 3, no request goes out, and first stays 4 until a refresh resets it.
        if (first != default_first && (first > mPages)) {
            if (smart_rl_ != null) smart_rl_.finishLoadMoreWithNoMoreData();
            return;
        }

        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("pageNum", first);
        // Paging depends on the server's pages count, not on how many of the 30 items come back.
        paramsMap.put("pageSize", 30);
        // keyWord starts null and TextUtils.isEmpty treats null like empty; input of only spaces
        // was trimmed to empty, so no name filter is sent.
        if (!TextUtils.isEmpty(keyWord)) paramsMap.put("name", keyWord);
        ApiUtil.req(context, NetWorkManager.getRequest().getOperatorsOrdersUsers(paramsMap),
                new ApiUtil.CallBack<OperatorsOrdersUsersBean>() {
                    @Override
                    public void success(OperatorsOrdersUsersBean data) {
                        // When pages is absent mPages keeps its value; after a page-1 reset that
                        // is 1, so the next load-more (first 2 > 1) ends with no more data.
                        if (data.pages != null) mPages = data.pages;
                        if (first == default_first) { //第一页
                            mAdapter.update(data.list);
                            smart_rl_.finishRefresh();
                        } else {
                            mAdapter.add(data.list);
                            smart_rl_.finishLoadMore();
                        }
                        // Runs after either branch, once the adapter holds the new data.
                        lv_list.checkErrorDataView();
                    }

                    @Override
                    public void unSuccess(ApiException e) {
                        LogUtils.e(e.getDisplayMessage());
                        // The failed page is asked for again on the next load-more.
                        if (first == default_first) {
                            // A page-1 failure keeps the previous list and only ends the refresh
                            // as failed.
                            smart_rl_.finishRefresh(false);
                        } else {
                            first--;
                            smart_rl_.finishLoadMore(false);
                        }
                    }
                });

    }

}
