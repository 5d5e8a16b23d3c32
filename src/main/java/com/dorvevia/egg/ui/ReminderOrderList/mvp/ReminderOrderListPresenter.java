/*
 * Builds ParamsMap request parameters and passes them, with the caller's Activity and callback, to
 * the model method of the same name.
 */
package com.dorvevia.egg.ui.ReminderOrderList.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.ui.ReminderOrderList.Bean.ReminderOrderListBean;

import java.util.List;

public class ReminderOrderListPresenter extends BasePresenter<ReminderOrderListModel> {

    @Override
    protected ReminderOrderListModel createModel() {
        return new ReminderOrderListModel();
    }

    //        选单列表
    public void getOperatorsDispatching2(Activity context, int page, ApiUtil.CallBack<ReminderOrderListBean> callBack) {
        ParamsMap paramsMap = new ParamsMap();
        // page goes out unchanged, so the caller decides where numbering starts; each page asks
        // for a fixed 10 rows and sends orderState as the string "-1".
        paramsMap.put("pageNum", page);
        paramsMap.put("pageSize", 10);
        paramsMap.put("orderState", "-1");
        model.getOperatorsDispatching2(context, paramsMap, callBack);
    }

    //        列表多选催单
    public void getOperatorsReminder(Activity activity, List<Integer> ids, ApiUtil.CallBack<Object> callBack) {
        ParamsMap paramsMap = new ParamsMap();
        // The whole id list is put in as one value rather than as one entry per id.
        paramsMap.put("ids", ids);
        model.getOperatorsReminder(activity, paramsMap, callBack);
    }

}
