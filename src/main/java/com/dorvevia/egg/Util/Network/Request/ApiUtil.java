/*
 * Subscribes to an Observable of Response, shows an optional loading dialog while it runs and
 * passes the outcome to a CallBack. The shorter req overloads forward to the five-argument one,
 * with showErrorDialog true and, for the shortest, showDialog true. The full req passes the stream
 * through ResponseTransformer.handleResult and the SchedulerProvider schedulers, binds it to the
 * activity's DESTROY event, and dismisses the dialog on either outcome. Failures that are
 * ApiExceptions go through parseEx, which picks a prompt by error code, before CallBack.unSuccess
 * runs.
 */
package com.dorvevia.egg.Util.Network.Request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.dorvevia.egg.Start.Activity.LoginAc;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Dialog.DialogOfOneButton;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;
import com.dorvevia.egg.Util.Network.Dialog.DialogForNet;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.Response.Response;
import com.dorvevia.egg.Util.Network.Response.ResponseTransformer;
import com.dorvevia.egg.Util.Network.Schedulers.SchedulerProvider;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ApiUtil {

    /**
     * 发起请求,并显示请求时的Dialog
     *
     * @param context   当前上下文
     * @param ob        请求
     * @param callBack  回调
     * @param <T>       参数类型
     */
    public static <T> void req(Context context, Observable<Response<T>> ob, ApiUtil.CallBack<T> callBack) {
        req(context, true, true, ob, callBack);
    }

    /**
     * 发起请求,可以设置是否展示等待Dialog
     *
     * @param context     当前上下文
     * @param ob          请求
     * @param callBack    回调
     * @param showDialog  是否展示等待Dialog
     * @param <T>         参数类型
     */
    public static <T> void req(Context context, boolean showDialog, Observable<Response<T>> ob, ApiUtil.CallBack<T> callBack) {
        req(context, showDialog, true, ob, callBack);
    }

    /**
     * 发起请求,可以设置是否展示等待Dialog以及请求出错时是否自动弹出提醒
     *
     * @param context         当前上下文
     * @param ob              请求
     * @param callBack        回调
     * @param showDialog      是否展示等待Dialog
     * @param showErrorDialog 是否自动弹出服务器返回用户提示
     * @param <T>             参数类型
     */
    @SuppressLint("CheckResult")
    public static <T> void req(Context context,
                                                                            boolean showDialog,
                                                                            boolean showErrorDialog,
                                                                            Observable<Response<T>> ob,
                                                                            ApiUtil.CallBack<T> callBack) {
        Observable handleBefore = ob.compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers());

        // A one-slot array lets the anonymous consumers below read a dialog that is assigned
        // inside the try block; the slot stays null when no dialog was shown.
        final DialogForNet[] dialogForNets = new DialogForNet[1];
        try {
            // Only an RxAppCompatActivity context gets a dialog, even when showDialog is true.
            if (showDialog && context instanceof RxAppCompatActivity) {
                dialogForNets[0] = new DialogForNet(context);
                dialogForNets[0].show();
            }
            //rxlifecycle绑定,页面销毁时结束订阅
            RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity) context;
            // With any other context this step throws; the exception is logged and the request
            // still runs, but without a lifecycle binding.
            handleBefore = handleBefore
                    .compose(rxAppCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
            ;
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        //订阅请求
        Disposable disposable = handleBefore.subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                try {
                    // The dialog is dismissed before any callback runs, and a failure while
                    // dismissing is only logged, so the result is still passed on.
                    if (dialogForNets[0] != null && dialogForNets[0].isShowing() && context instanceof Activity) {
                        dialogForNets[0].dismiss();
                    }
                } catch (Exception e) {
                    LogUtils.e(Log.getStackTraceString(e));
                }
                // Null and the EMPTY_BODY marker both reach success as null, so callers must
                // handle a null result.
                if(t!=null&&t!=ResponseTransformer.EMPTY_BODY){
                    try {
                        callBack.success(t);
                    } catch (Exception e) {
                        LogUtils.e(Log.getStackTraceString(e));
                        // If success throws for a real result, the stack trace is logged and
                        // success is called a second time, with null.
                        callBack.success(null);
                    }
                }else{
                    callBack.success(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable ex) {
                try {
                    if (dialogForNets[0] != null && dialogForNets[0].isShowing() && context instanceof Activity) {
                        dialogForNets[0].dismiss();
                    }
                } catch (Exception e) {
                    LogUtils.e(Log.getStackTraceString(e));
                }
                // Errors that are not an ApiException only dismiss the dialog; neither parseEx nor
                // unSuccess runs for them.
                if(ex!=null&&ex instanceof ApiException){
                    try {
                        // The prompt is shown before unSuccess. If it throws, the exception is
                        // logged and unSuccess still runs.
                        parseEx(context,(ApiException)ex, showErrorDialog);
                    } catch (Exception e) {
                        LogUtils.e(Log.getStackTraceString(e));
                    }
                    try {
                        callBack.unSuccess((ApiException)ex);
                    } catch (Exception e) {
                        LogUtils.e(Log.getStackTraceString(e));
                    }
                }
            }
        });

        new CompositeDisposable().add(disposable);
    }

    private static <T> void parseEx
            (Context context, ApiException apiException, boolean showErrorDialog) {
        // The EGG000 code prompts whatever showErrorDialog says, and clicking the button logs out
        // and opens the login screen; a null code throws here, and the caller logs it.
        if (apiException.getCode().equals("EGG000")) {
            //令牌失效
            if(context!=null&&context instanceof RxAppCompatActivity) {
            DialogOfOneButton dialogOfOneButton = new DialogOfOneButton(context);
            dialogOfOneButton.setMsgText(apiException.getDisplayMessage());
            dialogOfOneButton.setButtonClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginManager.getInstance().logout();
                    LoginAc.launch((Activity) context);
                }
            });
            dialogOfOneButton.show();
            }
        } else if (apiException.getCode() == "1000"||
                apiException.getCode() == "1001"||
                apiException.getCode() == "1002"||
                apiException.getCode() == "1003") {
            //程序内制定错误,解析问题或者客户端问题,用弹窗显示
            if (context!=null&&context instanceof RxAppCompatActivity&&showErrorDialog) {
                // The four client-side codes from CustomException get a one-button dialog with an
                // acknowledge button; any failure to show it is swallowed.
                try {
                    DialogOfOneButton dialogOfOneButton = new DialogOfOneButton(context);
                    dialogOfOneButton.setButtonText("知道了");
                    dialogOfOneButton.setMsgText(apiException.getDisplayMessage());
                    dialogOfOneButton.show();
                } catch (Exception e) {

                }
            }
        } else {
            if (context!=null&&context instanceof RxAppCompatActivity&&showErrorDialog) {
                // Any other server code is shown as a DialogOfToast, again only when
                // showErrorDialog is set.
                DialogOfToast dialogOfToast = new DialogOfToast(context);
                dialogOfToast.setMsgText(apiException.getDisplayMessage());
                dialogOfToast.show();
            }
        }
    }

    /**
    * @Description: 请求结果回调
    */

    public interface CallBack<T>
    {
    /**
     * Receives the parsed result, or null for an empty body or after a first call with the result
     * threw.
     */
    void success(T t);
    /**
     * Receives only ApiException failures, after any prompt from parseEx.
     */
    void unSuccess(ApiException t);
    }
}
