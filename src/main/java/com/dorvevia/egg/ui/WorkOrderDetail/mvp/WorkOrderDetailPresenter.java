/*
 * Builds the request parameters for the work order detail screen and hands them to
 * WorkOrderDetailModel, which createModel supplies to the base presenter as model. An update sends
 * the work order id with its client, invoice unit, vehicle and driver ids in one map, and a detail
 * fetch sends an empty map with the id passed on its own.
 */
package com.dorvevia.egg.ui.WorkOrderDetail.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BasePresenter;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

public class  WorkOrderDetailPresenter extends BasePresenter<WorkOrderDetailModel> {

    @Override
    protected WorkOrderDetailModel createModel() {
        return new WorkOrderDetailModel();
    }

    //客户，开票单位，车辆，驾驶员  提交工单更新
    public void getOperatorsDispatching2Update(Activity activity, String id, String clientId, String invoiceId, String vehicleId, String driverId, ApiUtil.CallBack<Object> back){
        ParamsMap paramsMap = new ParamsMap();
        // Each update carries all five ids together, whichever one changed, so callers pass the
        // current value for every field.
        paramsMap.put("id",id);
        paramsMap.put("clientId",clientId);//客户
        paramsMap.put("invoiceId",invoiceId);//实际开票单位
        paramsMap.put("vehicleId",vehicleId);
        paramsMap.put("driverId",driverId);

        model.getOperatorsDispatching2Update(activity,paramsMap,back);
    }

    public <T> void getOperatorsDispatchingDetail(Activity activity, Integer id, ApiUtil.CallBack<T> back){
        // The map stays empty because the id is passed separately to the detail request.
        ParamsMap paramsMap = new ParamsMap();
        model.getOperatorsDispatchingDetail(activity,id,paramsMap,back);
    }

}
