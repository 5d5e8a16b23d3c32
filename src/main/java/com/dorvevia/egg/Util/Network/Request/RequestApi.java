/*
 * Declares the server calls that NetWorkManager turns into a Retrofit proxy. Each method returns a
 * cold Observable, so nothing is sent until a caller subscribes, and each new subscription sends
 * the request again. Paths carry no leading slash, so they resolve under the base URL's path,
 * which Retrofit requires to end in "/". A proxy stays bound to the base URL it was built on, so
 * an Observable taken before that setting changes still goes to the old host. A non-2xx status
 * arrives as onError with an HttpException rather than as a Response.
 */
package com.dorvevia.egg.Util.Network.Request;

import com.dorvevia.egg.Main.Bean.AdsBean;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.Start.Bean.ResUpdateInfoBean;
import com.dorvevia.egg.TabMarket.Bean.MarketBean;
import com.dorvevia.egg.TabMine.Bean.UserBean;
import com.dorvevia.egg.TabMy.Bean.ReqAddCostBean;
import com.dorvevia.egg.TabMy.Bean.ResCalendarBean;
import com.dorvevia.egg.TabMy.Bean.ResHistoryTaskDetailBean;
import com.dorvevia.egg.TabMy.Bean.ResHistoryTaskListItemBean;
import com.dorvevia.egg.TabMy.Bean.ResTaskOfDayBean;
import com.dorvevia.egg.TabNews.Bean.NewsBean;
import com.dorvevia.egg.TabPushMsg.Bean.PushMsgBean;
import com.dorvevia.egg.TabTask.Bean.ResAlertMsg;
import com.dorvevia.egg.TabTask.Bean.ResGPSBean;
import com.dorvevia.egg.TabTask.Bean.ResTaskDetailBean;
import com.dorvevia.egg.TabTask.Bean.ResTaskListItemBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersClientsBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersDriversBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersTempDetailBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersUsersBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.OperatorsOrdersVehiclesBean;
import com.dorvevia.egg.TabTemporaryOrder.Bean.TempOrderDetailBeam;
import com.dorvevia.egg.TabTemporaryOrder.Bean.UperatorsOrdersInvoicesBean;
import com.dorvevia.egg.TabWorkOrderManage.Bean.WorkOrderBean;
import com.dorvevia.egg.Util.Network.Response.Response;
import com.dorvevia.egg.ui.AreaSub.Bean.AreaSubBean;
import com.dorvevia.egg.ui.DuckPrice.Bean.DuckPriceBean;
import com.dorvevia.egg.ui.Message.Bean.MessageBean;
import com.dorvevia.egg.ui.ReminderOrderList.Bean.ReminderOrderListBean;
import com.dorvevia.egg.ui.Search.Bean.SearchBean;
import com.dorvevia.egg.ui.WorkOrderDetail.Bean.WorkOrderDetailBean;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The server API (see NetWorkManager): every call is a POST to <base URL><method name> with the
 * ParamsMap (or bean) as a JSON body; a leading id goes into the path, <base URL><method name>/<id>.
 * The reply is {"head":{"code","msg"},"body":…}, typed here by the bean its callers read.
 */
public interface RequestApi {

    /**
     * The one call whose body is a bean rather than a ParamsMap; Gson serializes the bean's fields
     * into the JSON object.
     */
    @POST("addCost")
    Observable<Response<Object>> addCost(@Body ReqAddCostBean params);

    /**
     * With Object as the body type the body stays untyped: Gson yields maps, lists, strings,
     * Double numbers or null, so a numeric id read from it arrives as 12.0 rather than 12.
     */
    @POST("alertMessageRead")
    Observable<Response<Object>> alertMessageRead(@Body ParamsMap params);

    @POST("deleteOperatorsDispatching")
    Observable<Response<Object>> deleteOperatorsDispatching(@Body ParamsMap params);

    @POST("deleteOperatorsOrders")
    Observable<Response<Object>> deleteOperatorsOrders(@Body ParamsMap params);

    @POST("getAds")
    Observable<Response<AdsBean>> getAds(@Body ParamsMap params);

    @POST("getAlertMessage")
    Observable<Response<ResAlertMsg>> getAlertMessage(@Body ParamsMap params);

    /**
     * This call and getAreaListDuck both reply with AreaSubBean and differ only in path, as do the
     * subscribe pairs further down.
     */
    @POST("getAreaList")
    Observable<Response<AreaSubBean>> getAreaList(@Body ParamsMap params);

    @POST("getAreaListDuck")
    Observable<Response<AreaSubBean>> getAreaListDuck(@Body ParamsMap params);

    @POST("getBusOrdersClients")
    Observable<Response<Object>> getBusOrdersClients(@Body ParamsMap params);

    /**
     * The String id is URL-encoded into the path, so an id containing "/" is sent as %2F instead
     * of adding a segment. A null id makes Retrofit fail the request with IllegalArgumentException
     * before anything is sent.
     */
    @POST("getBusOrdersDetal/{id}")
    Observable<Response<TempOrderDetailBeam>> getBusOrdersDetal(@Path("id") String id, @Body ParamsMap params);

    @POST("getCalendarDataOfMonth")
    Observable<Response<ResCalendarBean>> getCalendarDataOfMonth(@Body ParamsMap params);

    @POST("getGPS")
    Observable<Response<ResGPSBean>> getGPS(@Body ParamsMap params);

    /**
     * Integer ids, here and at getOperatorsDispatchingDetail, can be null and then fail the same
     * way. A value of 42 is formatted into getHistoryTaskDetail/42.
     */
    @POST("getHistoryTaskDetail/{id}")
    Observable<Response<ResHistoryTaskDetailBean>> getHistoryTaskDetail(@Path("id") Integer id, @Body ParamsMap params);

    /**
     * The body is a JSON array. Retrofit hands Gson the full generic type,
     * ArrayList<ResHistoryTaskListItemBean>, so each element becomes a bean rather than a map.
     */
    @POST("getHistoryTaskList")
    Observable<Response<ArrayList<ResHistoryTaskListItemBean>>> getHistoryTaskList(@Body ParamsMap params);

    @POST("getNews")
    Observable<Response<NewsBean>> getNews(@Body ParamsMap params);

    /**
     * Both login calls reply with LoginInfo, the type ReqBaseBean reads back from MMKV to put key
     * and userId into later requests.
     */
    @POST("getOperatorsCodeLogin")
    Observable<Response<LoginInfo>> getOperatorsCodeLogin(@Body ParamsMap params);

    @POST("getOperatorsCodeSend")
    Observable<Response<Object>> getOperatorsCodeSend(@Body ParamsMap params);

    /**
     * The WorkOrderBean.list rows of a reply are what WorkOrderListAdapter.update replaces and add
     * appends.
     */
    @POST("getOperatorsDispatching")
    Observable<Response<WorkOrderBean>> getOperatorsDispatching(@Body ParamsMap params);

    /**
     * Shares the path stem of getOperatorsDispatching but replies with ReminderOrderListBean, so
     * the two lists are parsed into separate types.
     */
    @POST("getOperatorsDispatching2")
    Observable<Response<ReminderOrderListBean>> getOperatorsDispatching2(@Body ParamsMap params);

    @POST("getOperatorsDispatching2Update")
    Observable<Response<Object>> getOperatorsDispatching2Update(@Body ParamsMap params);

    @POST("getOperatorsDispatchingDetail/{id}")
    Observable<Response<WorkOrderDetailBean>> getOperatorsDispatchingDetail(@Path("id") Integer id, @Body ParamsMap params);

    @POST("getOperatorsLogout")
    Observable<Response<Object>> getOperatorsLogout(@Body ParamsMap params);

    @POST("getOperatorsMessages")
    Observable<Response<MessageBean>> getOperatorsMessages(@Body ParamsMap params);

    @POST("getOperatorsOrders")
    Observable<Response<OperatorsOrdersBean>> getOperatorsOrders(@Body ParamsMap params);

    @POST("getOperatorsOrdersClients")
    Observable<Response<OperatorsOrdersClientsBean>> getOperatorsOrdersClients(@Body ParamsMap params);

    @POST("getOperatorsOrdersDrivers")
    Observable<Response<OperatorsOrdersDriversBean>> getOperatorsOrdersDrivers(@Body ParamsMap params);

    @POST("getOperatorsOrdersPost")
    Observable<Response<Object>> getOperatorsOrdersPost(@Body ParamsMap params);

    @POST("getOperatorsOrdersSchedule")
    Observable<Response<Object>> getOperatorsOrdersSchedule(@Body ParamsMap params);

    /**
     * A String id, encoded into the path as at getBusOrdersDetal.
     */
    @POST("getOperatorsOrdersTempDetail/{id}")
    Observable<Response<OperatorsOrdersTempDetailBean>> getOperatorsOrdersTempDetail(@Path("id") String id, @Body ParamsMap params);

    @POST("getOperatorsOrdersUsers")
    Observable<Response<OperatorsOrdersUsersBean>> getOperatorsOrdersUsers(@Body ParamsMap params);

    @POST("getOperatorsOrdersVehicles")
    Observable<Response<OperatorsOrdersVehiclesBean>> getOperatorsOrdersVehicles(@Body ParamsMap params);

    @POST("getOperatorsPwdLogin")
    Observable<Response<LoginInfo>> getOperatorsPwdLogin(@Body ParamsMap params);

    @POST("getOperatorsPwdUpdate")
    Observable<Response<Object>> getOperatorsPwdUpdate(@Body ParamsMap params);

    @POST("getOperatorsReminder")
    Observable<Response<Object>> getOperatorsReminder(@Body ParamsMap params);

    @POST("getOrgList")
    Observable<Response<MarketBean>> getOrgList(@Body ParamsMap params);

    /**
     * Two different PriceBean classes share a simple name, so both are written fully qualified.
     * Area uses the ui.Price bean; city and province share the TabPrice one.
     */
    @POST("getPriceWithArea")
    Observable<Response<com.dorvevia.egg.ui.Price.Bean.PriceBean>> getPriceWithArea(@Body ParamsMap params);

    @POST("getPriceWithCity")
    Observable<Response<com.dorvevia.egg.TabPrice.Bean.PriceBean>> getPriceWithCity(@Body ParamsMap params);

    @POST("getPriceWithProvince")
    Observable<Response<com.dorvevia.egg.TabPrice.Bean.PriceBean>> getPriceWithProvince(@Body ParamsMap params);

    /**
     * Both push-message calls parse their reply into PushMsgBean.
     */
    @POST("getPushMsg")
    Observable<Response<PushMsgBean>> getPushMsg(@Body ParamsMap params);

    @POST("getPushMsgReadStatus")
    Observable<Response<PushMsgBean>> getPushMsgReadStatus(@Body ParamsMap params);

    /**
     * An int id cannot be null; 7 gives getTaskDetail/7.
     */
    @POST("getTaskDetail/{id}")
    Observable<Response<ResTaskDetailBean>> getTaskDetail(@Path("id") int id, @Body ParamsMap params);

    /**
     * A JSON array body, read element by element into beans as at getHistoryTaskList;
     * getTasksOfDay below works the same way.
     */
    @POST("getTaskList")
    Observable<Response<ArrayList<ResTaskListItemBean>>> getTaskList(@Body ParamsMap params);

    @POST("getTasksOfDay")
    Observable<Response<ArrayList<ResTaskOfDayBean>>> getTasksOfDay(@Body ParamsMap params);

    @POST("getUperatorsOrdersInvoices")
    Observable<Response<UperatorsOrdersInvoicesBean>> getUperatorsOrdersInvoices(@Body ParamsMap params);

    @POST("getUserinfo")
    Observable<Response<UserBean>> getUserinfo(@Body ParamsMap params);

    @POST("messageRead")
    Observable<Response<Object>> messageRead(@Body ParamsMap params);

    @POST("outCar")
    Observable<Response<Object>> outCar(@Body ParamsMap params);

    @POST("returnCar")
    Observable<Response<Object>> returnCar(@Body ParamsMap params);

    @POST("searchByAreaName")
    Observable<Response<SearchBean>> searchByAreaName(@Body ParamsMap params);

    @POST("searchDuckPriceByAreaName")
    Observable<Response<DuckPriceBean>> searchDuckPriceByAreaName(@Body ParamsMap params);

    @POST("setUserCid")
    Observable<Response<Object>> setUserCid(@Body ParamsMap params);

    /**
     * Replies with ResUpdateInfoBean, the same type as update below.
     */
    @POST("setUserMobileStatus")
    Observable<Response<ResUpdateInfoBean>> setUserMobileStatus(@Body ParamsMap params);

    /**
     * The plain and Duck variants of subscribe and subscribeByList differ only in path, and all
     * four reply untyped.
     */
    @POST("subscribe")
    Observable<Response<Object>> subscribe(@Body ParamsMap params);

    @POST("subscribeByDuck")
    Observable<Response<Object>> subscribeByDuck(@Body ParamsMap params);

    @POST("subscribeByList")
    Observable<Response<Object>> subscribeByList(@Body ParamsMap params);

    @POST("subscribeByListDuck")
    Observable<Response<Object>> subscribeByListDuck(@Body ParamsMap params);

    @POST("update")
    Observable<Response<ResUpdateInfoBean>> update(@Body ParamsMap params);

    /**
     * Untyped like the other Object calls. Methods are kept in name order, so a new call goes
     * where its name sorts.
     */
    @POST("updateOperatorsOrders")
    Observable<Response<Object>> updateOperatorsOrders(@Body ParamsMap params);
}
