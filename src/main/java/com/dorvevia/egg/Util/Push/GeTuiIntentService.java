/*
 * Receives Getui push callbacks, which the SDK runs on a worker thread. Only the client-id
 * callback does work: it sends the new id to the server as the "cid" parameter. The other
 * callbacks are empty, so transmitted data, notification, online-state, command and process-id
 * events are ignored.
 */
package com.dorvevia.egg.Util.Push;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;

/**
 * description:继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest 中声明, 否则无法接受消息<br>
 */

public class GeTuiIntentService extends GTIntentService {

    /**
     * @param context
     * @param msg     网络推送的数据
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientId);
        // Wraps the client id in a ParamsMap under the key cid, which netToSetCid then posts
        // through setUserCid.
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("cid", clientId);
        netToSetCid(paramsMap);
    }


    private void netToSetCid(ParamsMap map) {
        // Passes this service as the first argument to ApiUtil.req. On success only a log line is
        // written, and failures are dropped without retry.
        ApiUtil.req(this, NetWorkManager.getRequest().setUserCid(map), new ApiUtil.CallBack<Object>() {
            @Override
            public void success(Object data) {
                LogUtils.i("cid set uped.");
            }

            @Override
            public void unSuccess(ApiException e) {

            }
        });
    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

}
