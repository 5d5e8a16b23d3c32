/*
 * Sends the reminder order list request and the bulk reminder request through ApiUtil.req, which
 * takes the Activity, the request Observable and the caller's callback.
 */
package com.dorvevia.egg.ui.ReminderOrderList.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class ReminderOrderListModel extends BaseModel {

    //        选单列表
    public <T> void getOperatorsDispatching2(Activity context, ParamsMap map, ApiUtil.CallBack<T> callBack) {

        // The raw Observable cast lets the returned stream be passed along with a callback of
        // whatever T the caller chooses.
        ApiUtil.req(context, (io.reactivex.Observable) NetWorkManager.getRequest().getOperatorsDispatching2(map), callBack);
    }

    //        列表多选催单
    public <T> void getOperatorsReminder(Activity activity, ParamsMap map, ApiUtil.CallBack<T> callBack) {

        ApiUtil.req(activity, (io.reactivex.Observable) NetWorkManager.getRequest().getOperatorsReminder(map), callBack);

    }
}
