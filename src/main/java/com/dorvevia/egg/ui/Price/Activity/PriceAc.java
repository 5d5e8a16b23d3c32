/*
 * Regional price screen: lists price entries for one area on today's date and lets a logged-in
 * user subscribe to an entry. The area id arrives as an Intent extra and is read in onCreate
 * before the views are bound, because binding runs init, whose autoRefresh triggers loadData.
 * Pull-to-refresh and load-more both fetch through the presenter and replace the adapter's
 * contents. The subscribe button on each row either opens login or asks for confirmation and then
 * posts pid, cid and aid.
 */
package com.dorvevia.egg.ui.Price.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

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
import com.dorvevia.egg.ui.Price.Bean.PriceBean;
import com.dorvevia.egg.ui.Price.mvp.PricePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;

/**
 * 地区报价
 */
public class PriceAc extends Base2Ac<PricePresenter> {
    /**
     * areaId must hold a decimal integer, since loadData parses it with Integer.parseInt.
     */
    public static void launch(Activity context, String areaId) {
        PriceAc_.intent(context).extra("areaId", areaId).start();
    }
    /**
     * Replaced in onCreate by the Intent extra; getStringExtra gives null when the extra is
     * absent, and parseInt then throws NumberFormatException.
     */
    private String  areaId ="";
    /**
     * Today's date as eight digits, year then month then day; it is computed once, when the
     * activity object is created.
     */
    private String  pDate =  TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));


    @Override
    protected void init() {
        initBar();
    }
    /**
     * smart_rl_ and lv are bound before init runs and are used without null checks, so the layout
     * must contain both; mListAdapter is created in initBar.
     */
    SmartRefreshLayout smart_rl_;
    PriceListAdapter mListAdapter;
    MyListViewForEmptyAndNoMore lv;
    private void initBar() {
        tv_center.setText("地区报价详情");
        LoginManager.getInstance().getLoginInfo();
        smart_rl_.setEnableRefresh(true);
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setEnableLoadMore(true);
        // Refresh and load-more run the same request with the same area and date, and success
        // replaces the list, so load-more fetches the same data rather than a further page.
        smart_rl_.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        lv.setSupportEmptyView(true);
        lv.checkErrorDataView();
        // The adapter is kept in mListAdapter so loadData can push results into it.
        lv.setAdapter(mListAdapter = new PriceListAdapter(getApplicationContext(), R.layout.activity_price_list_item) {
            @Override
            protected void convert(ViewHolder viewHolder, PriceBean.ListBean item, int position) {
                // Fills each row from its entry; upTime is shown after a fixed label.
                viewHolder.setText(R.id.tv_price_remark, item.remark)
                        .setText(R.id.tv_price_upTime, "报价时间："+item.upTime)
                        .setText(R.id.tv_price_pname, item.pName);
                viewHolder.setOnClickListener(R.id.tv_price_sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Subscribing needs a login; without one the user is sent to the login
                        // screen and no dialog appears.
                        if (LoginManager.getInstance().isUnLogin()){
                            LoginAc.launch(PriceAc.this);
                        }else {
                            DialogOfDoubleButton dialog = new DialogOfDoubleButton(PriceAc.this);

                            dialog.setMsgText("确认要订阅所选地区？");
                            dialog.setButtonText("取消", "确定");
                            // The first listener is the cancel button and the second the confirm
                            // button, matching the order given to setButtonText.
                            dialog.setButtonClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                   }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Log.i("EGG",""+item.aid);
                                    // The entry's pid, cid and aid are sent under keys of the same
                                    // names.
                                    ParamsMap paramsMap = new ParamsMap();
                                    paramsMap.put("pid",item.pid);
                                    paramsMap.put("cid",item.cid);
                                    paramsMap.put("aid",item.aid);
                                    netToSubscribe(paramsMap);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }



                    }
                });
            }
        });
        lv.checkErrorDataView();
        // Starts a refresh at once, which calls onRefresh and so loads the first data when the
        // screen opens.
        smart_rl_.autoRefresh();

    }

    @Override
    protected void onClick(View view) {
        // No views of this screen are routed here, and the switch has no cases.
        switch (view.getId()) {

        }
    }

    @Override
    public PricePresenter createPresenter() {
        return new PricePresenter();
    }


    private void loadData() {
        // Each callback finishes both the refresh and the load-more state, so it serves whichever
        // one started the request.
        presenter.getPriceList(this, Integer.parseInt(areaId), pDate,new ApiUtil.CallBack<PriceBean>() {
            @Override
            public void success(PriceBean bean) {
                smart_rl_.finishRefresh(true);
                smart_rl_.finishLoadMore(true);
                // update replaces the rows; a null dataList leaves the old rows but still redraws
                // the list.
                mListAdapter.update(bean.dataList);
                lv.checkErrorDataView();
            }

            @Override
            public void unSuccess(ApiException e) {
                // On failure the refresh indicator ends with a failed result, and the rows stay as
                // they were.
                smart_rl_.finishRefresh(false);
                smart_rl_.finishLoadMore(false);
            }
        });

    }

    /**
     * 订阅接口
     */
    private void netToSubscribe(ParamsMap params) {
        // Only success gives feedback; on failure this callback shows nothing.
        ApiUtil.req(this, NetWorkManager.getRequest().subscribe(params), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object bean) {
                ToastUtils.showShort("订阅成功");

            }

            @Override
            public void unSuccess(ApiException e) {
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside super.onCreate of PriceAc_, before its setContentView binds views and starts
        // the first load, so areaId is set in time.
        areaId = getIntent().getStringExtra("areaId");
    }
}
