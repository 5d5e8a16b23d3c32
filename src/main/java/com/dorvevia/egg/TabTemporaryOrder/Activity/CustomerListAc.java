/*
 * Shows a searchable, paged list of clients from getOperatorsOrdersClients and returns the tapped
 * one to the caller as an OK result. init wires the title bar, the search box and the list, and
 * the refresh layout's autoRefresh triggers the first load. Paging state lives in first, the page
 * being requested, and mPages, the total pages the server last reported. A refresh resets both to
 * 1 and replaces the list, while load-more increments first and appends. The keyword is kept
 * current as the user types but is only sent when a search is triggered.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.R;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersClientsBean;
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

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.dispatch_ac_customer_list)
public class CustomerListAc extends BaseAc {
    /**
     * Request code the caller's onActivityResult must match to read the chosen client.
     */
    public static final int REQUEST_CODE = 20001;

    /**
     * Both launch overloads start CustomerListAc_ for a result; the Fragment overload delivers the
     * result to that fragment rather than its activity.
     */
    public static void launch(Activity context) {
        CustomerListAc_.intent(context).startForResult(REQUEST_CODE);
    }

    public static void launch(Fragment context) {
        CustomerListAc_.intent(context).startForResult(REQUEST_CODE);
    }

    @ViewById(R.id.lv_list)
    public MyListViewForEmptyAndNoMore lv_list;
    @ViewById(R.id.smart_rl_)
    public SmartRefreshLayout smart_rl_;

    @ViewById(R.id.iv_delete)
    public ImageView iv_delete;
    @ViewById(R.id.etSearch)
    public EditText etSearch;
    @ViewById(R.id.tv_search)
    public TextView tv_search;

    /**
     * Trimmed search text, updated on each keystroke; an empty value means no clientName filter is
     * sent.
     */
    public String keyWord;
    private CustomCommonAdapter<OperatorsOrdersClientsBean.ListBean> mAdapter;

    @Override
    protected void init() {
        initBar();
        initSearch();
        initRv();
    }

    private void initBar() {
        setCenterTitle("选择客户");
        setTvRight("新增");
        // tv_right is already bound by the subclass, because init runs after the view lookups.
        tv_right.setOnClickListener(v -> addCustomer());
    }

    private void addCustomer() {
        AddCustomerAc.launch(this);
    }

    public void initSearch() {
        etSearch.setHint("请输入客户名称");
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyWord = s.toString().trim();
            }
        });
        // The keyboard's search action or Enter (IME_NULL) reloads from page 1 and consumes the
        // event; other actions are left to default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                onMyRefreshFirst();
                return true;
            }
            return false;
        });
        // Clears both the field and keyWord but does not reload, so the list keeps its filtered
        // results until the next search.
        iv_delete.setOnClickListener(v -> etSearch.setText(keyWord = ""));
        tv_search.setOnClickListener(v -> onMyRefreshFirst());
    }

    private void initRv() {
        // The adapter starts with no data; each row shows the client name, contacts and telephone.
        mAdapter = new CustomCommonAdapter<OperatorsOrdersClientsBean.ListBean>(this, R.layout.dispatch_item_customer_list, null) {
            @Override
            protected void convert(ViewHolder holder, OperatorsOrdersClientsBean.ListBean itemData, int position) {
                holder.setText(R.id.tv_clientName, itemData.clientName)
                        .setText(R.id.tv_companyContacts, itemData.companyContacts)
                        .setText(R.id.tv_telphone, itemData.telphone);
            }
        };
        lv_list.setSupportEmptyView(true);
        lv_list.setAdapter(mAdapter);
        lv_list.setOnItemClickListener((parent, view, position, id) -> {
            OperatorsOrdersClientsBean.ListBean item = mAdapter.getItem(position);
            finish4Result(item);
        });
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setEnableLoadMore(true);
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page before requesting; netToOperatorsOrdersClients stops once
                // this passes mPages, and a failed request steps it back.
                first++;
                onMyRefresh();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onMyRefreshFirst();
            }
        });
        // Triggers onRefresh, so the first page loads as soon as the list is set up.
        smart_rl_.autoRefresh();
    }

    private void finish4Result(OperatorsOrdersClientsBean.ListBean item) {
        Intent intent = new Intent();
        // The item travels under this literal key, so the caller must read the same string;
        // putExtra needs ListBean to be Serializable or Parcelable.
        intent.putExtra("OperatorsOrdersClientsBean.ListBean", item);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Page numbering starts at 1.
     */
    private int default_first = 1;
    public int first = default_first;
    public int mPages = 1;

    private void onMyRefreshFirst() {
        first = default_first;
        mPages = default_first;
        onMyRefresh();
    }

    private void onMyRefresh() {
        netToOperatorsOrdersClients(this);
    }

    /**
     * 分页加载客户列表
     */
    private void netToOperatorsOrdersClients(Context requestTag) {
        // A page-1 request resets the known total to 1 until the response reports a new one.
        if (first == default_first) {
            mPages = default_first;
        }
        // Example: with mPages 3, a load-more after page 3 makes first 4, so the layout is told
        // there is no more data and no request is sent.
        if (first != default_first && (first > mPages)) {
            if (smart_rl_ != null) {
                smart_rl_.finishLoadMoreWithNoMoreData();
            }
            return;
        }

        final ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("pageNum", first);
        // 30 clients per page.
        paramsMap.put("pageSize", 30);


        if (!TextUtils.isEmpty(keyWord))
            paramsMap.put("clientName", keyWord);

        ApiUtil.req(requestTag, NetWorkManager.getRequest().getOperatorsOrdersClients(paramsMap), new ApiUtil.CallBack<OperatorsOrdersClientsBean>() {
            @Override
            public void success(OperatorsOrdersClientsBean operatorsOrdersClientsBean) {
                // A response without pages keeps the previous total.
                if (operatorsOrdersClientsBean.pages != null)
                    mPages = operatorsOrdersClientsBean.pages;

                // Page 1 replaces the adapter's list and ends the pull-to-refresh, while later
                // pages append and end load-more.
                if (first == default_first) {
                    mAdapter.update(operatorsOrdersClientsBean.list);
                    smart_rl_.finishRefresh();
                } else {
                    mAdapter.add(operatorsOrdersClientsBean.list);
                    smart_rl_.finishLoadMore();
                }
                lv_list.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException e) {
                // Failures are logged and end the refresh or load-more; a failed later page is
                // asked for again on the next load-more.
                LogUtils.e(e.getDisplayMessage());
                if (first == default_first) {
                    smart_rl_.finishRefresh(false);
                } else {
                    first--;
                    smart_rl_.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // An OK result from AddCustomerAc reloads from page 1 so that a newly added customer
            // appears.
            case AddCustomerAc.REQUEST_CODE:
                onMyRefreshFirst();
                break;
        }
    }
}
