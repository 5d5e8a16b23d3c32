/*
 * Shows a list of duck prices for one date, filtered by the area text typed into the search field.
 * A search-button tap, the keyboard's search action, the hardware search key, pull-to-refresh and
 * load-more all end in loadData, which reads the field, asks the presenter for the list, refills
 * the adapter and closes the refresh or load animation. Each row has a subscribe button: a
 * logged-out user is sent to login, and anyone else confirms a dialog that posts the row's pid,
 * cid and aid and closes the screen on success. The view fields are assigned by DuckPriceAc_
 * before it calls init.
 */
package com.dorvevia.egg.ui.DuckPrice.Activity;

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

import androidx.annotation.Nullable;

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
import com.dorvevia.egg.ui.AreaSub.Activity.AreaSubAc_;
import com.dorvevia.egg.ui.DuckPrice.Bean.DuckPriceBean;
import com.dorvevia.egg.ui.DuckPrice.mvp.DuckPricePresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;

public class DuckPriceAc extends Base2Ac<DuckPricePresenter> implements View.OnKeyListener{
    SmartRefreshLayout smart_rl_;

    EditText etSearch;

    public TextView tv_search;

    public ImageView iv_delete;

    public ImageView iv_empty;


    MyListViewForEmptyAndNoMore lv;

    private String areaId = "";
    /**
     * The date sent with every query, as eight digits of year, month and day; it is computed once
     * when the activity object is built, so it does not change while the screen stays open.
     */
    private String pDate = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd"));
    private String areaName = "";
    /**
     * Kept as a field so loadData can push each fresh result into the same adapter that the list
     * shows.
     */
    DuckPriceListAdapter mListAdapter;

    /**
     * Starts DuckPriceAc_ rather than this class, because that subclass is what finds the views
     * and then calls init.
     */
    public static void launch(Activity activity){
        DuckPriceAc_.intent(activity).start();
    }

    /**
     * Called by DuckPriceAc_ only after every view field is assigned, so any setup that touches
     * views belongs here and not in onCreate.
     */
    protected void init(){
        initBar();
    }

    private void initBar() {
        tv_search.setOnClickListener((v) -> loadData());
        iv_delete.setOnClickListener(v -> {
            // Empties the field and areaName together; nothing reloads until the next search or
            // refresh.
            etSearch.setText(areaName = "");
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                Log.i("EGG", actionId + "");
                // Only the search action is consumed; other actions return false so the field
                // keeps its default handling of them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    loadData();
                    return true;
                }
                return false;
            }
        });

        LoginManager.getInstance().getLoginInfo();

        smart_rl_.setEnableRefresh(true);
        smart_rl_.setEnableAutoLoadMore(true);
        smart_rl_.setEnableLoadMore(true);
        // Refresh and load-more run the same query, and loadData replaces the list instead of
        // appending, so load-more shows the same result again rather than a next page.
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

        lv.setSupportEmptyView(true);
        lv.checkErrorDataView();
        lv.setAdapter(mListAdapter = new DuckPriceListAdapter(
                getApplicationContext(),
                R.layout.activity_duck_price_list_item) {
            @Override
            protected void convert(ViewHolder holder, DuckPriceBean.ListBean item, int position) {


                String growrateStr = "";
                // For example, a growrate of 1.5 shows "+1.5 元", -0.8 shows "-0.8 元" because the
                // number carries its own minus sign, and exactly zero shows dashes.
                if(item.growrate == 0.0)
                    growrateStr = "较上日：- - 元";
                else if(item.growrate > 0.0)
                    growrateStr = "较上日：+" + item.growrate + " 元";
                else
                    growrateStr = "较上日：" + item.growrate + " 元";

                // The first line joins city and area names with a hyphen, e.g. cname "A" and aname
                // "B" give "A-B".
                holder.setText(R.id.tv_duck_price_aname, item.cname + "-" + item.aname)
                        .setText(R.id.tv_duck_price_pname, item.pname)
                        .setText(R.id.tv_duck_price_growrate, growrateStr)
                        .setText(R.id.tv_duck_price_tprice, "今日：" + item.price)
                        .setText(R.id.tv_duck_price_yprice, "昨日：" + item.yprice);
                holder.setOnClickListener(R.id.tv_duck_price_sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A logged-out user goes straight to login without seeing the confirm
                        // dialog.
                        if(LoginManager.getInstance().isUnLogin()){
                            LoginAc.launch(DuckPriceAc.this);
                        }
                        else{
                            DialogOfDoubleButton dialog = new DialogOfDoubleButton(DuckPriceAc.this);
                            dialog.setMsgText("确认要订阅所选地区？");
                            dialog.setButtonText("取消", "确定");
                            dialog.setButtonClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The parameters come from the row item captured when this row
                                    // was bound, and the dialog closes as soon as the request is
                                    // sent, not when it completes.
                                    Log.i("EGG", item.aid + "");
                                    ParamsMap map = new ParamsMap();
                                    map.put("pid", item.pid);
                                    map.put("cid", item.cid);
                                    map.put("aid", item.aid);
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
        lv.checkErrorDataView();
        // autoRefresh fires onRefresh, which calls loadData, so the first load happens here; it
        // has to come after the listener is set.
        smart_rl_.autoRefresh();
    }


    @Override
    public DuckPricePresenter createPresenter() {
        return new DuckPricePresenter();
    }

    private void loadData(){

          // areaName is re-read from the field on every load, so an empty field queries with an
          // empty area name.
          areaName = etSearch.getText().toString();

          presenter.getDuckPriceList
                  (this, areaName, pDate, new ApiUtil.CallBack<DuckPriceBean>(){

                      @Override
                      public void success(DuckPriceBean duckPriceBean) {
                          // On an empty result the dialog offers the area subscription screen; the
                          // code below still runs, so the list is cleared and the animations end
                          // either way.
                          if(duckPriceBean.dataList.isEmpty()){
                              DialogOfDoubleButton dialog = new DialogOfDoubleButton(DuckPriceAc.this);
                              dialog.setMsgText("暂无今日报价数据\n点击确定订阅\n");
                              dialog.setButtonText("取消", "确定");
                              dialog.setButtonClick(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      dialog.dismiss();
                                  }
                              }, new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                      // Opens the subscription screen for "duck" and closes this
                                      // one, so going back does not return here.
                                      AreaSubAc_.launch(DuckPriceAc.this, "duck");
                                      DuckPriceAc.this.finish();
                                      dialog.dismiss();
                                  }
                              });
                              dialog.show();
                          }
                          // Both animations are closed because loadData cannot tell whether a
                          // refresh or a load-more started it.
                          smart_rl_.finishRefresh(true);
                          smart_rl_.finishLoadMore(true);
                          mListAdapter.update(duckPriceBean.dataList);
                          lv.checkErrorDataView();
                      }

                      @Override
                      public void unSuccess(ApiException apiException) {
                          // On failure only the animations end, marked as failed; the list keeps
                          // whatever it showed before.
                          smart_rl_.finishRefresh(false);
                          smart_rl_.finishLoadMore(false);
                      }
                  });
    }

    /**
     * Posts the pid, cid and aid subscription; on success it shows a toast and closes the screen,
     * and on failure nothing visible happens.
     */
    private void netToSubscribe(ParamsMap map){
        ApiUtil.req(this, NetWorkManager.getRequest().subscribeByDuck(map), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object o) {
                ToastUtils.showShort("订阅成功");
                DuckPriceAc.this.finish();
            }

            @Override
            public void unSuccess(ApiException e) {

            }

        });
    }

    /**
     * Only defers to the base class; DuckPriceAc_ overrides this to wire its views around the
     * call.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.i("EGG", event.getRepeatCount() + "");
        // Repeated key events while the key is held return false and are not handled.
        if (event.getRepeatCount() == 0) { //只处理首次按下，忽略重复按键
            switch (keyCode) {
                case KeyEvent.KEYCODE_SEARCH:
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    loadData();
                    return true; //返回为true 拦截事件传播
                default:
                    // Keys other than search fall through to the activity's normal onKeyDown
                    // handling.
                    return super.onKeyDown(keyCode, event);
            }
        } else
            return false;
    }
}
