/*
 * Sends the two work order requests, detail and update, each built by the shared request interface
 * and passed to ApiUtil.req with the caller's callback. The detail request takes the id separately
 * from the parameter map, and the update request carries everything in the map.
 */
package com.dorvevia.egg.ui.WorkOrderDetail.mvp;

import android.app.Activity;

import com.dorvevia.egg.Base.mvp.BaseModel;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

 public class  WorkOrderDetailModel extends BaseModel {

     //工单详情
     public <T> void getOperatorsDispatchingDetail(Activity activity, Integer id, ParamsMap paramsMap, ApiUtil.CallBack<T> back) {
         // The raw Observable cast lets one ApiUtil.req path serve requests with any declared
         // response type.
         ApiUtil.req(activity, (io.reactivex.Observable) NetWorkManager.getRequest()
                 .getOperatorsDispatchingDetail(id, paramsMap), back);

     }

     //更新工单
     public <T> void getOperatorsDispatching2Update(Activity activity, ParamsMap paramsMap, ApiUtil.CallBack<T> back) {
         ApiUtil.req(activity, (io.reactivex.Observable) NetWorkManager.getRequest()
                 .getOperatorsDispatching2Update(paramsMap), back);

     }


}
