/*
 * Splash screen that goes full screen, starts the push SDK and asks the server whether this build
 * needs an update. Depending on isNeedUpdate it shows an optional or a mandatory update dialog, or
 * moves on. Moving on waits two seconds on a Timer, then opens MainActivity or LoginAc depending
 * on login state. Choosing to update goes through StartAcPermissionsDispatcher, which calls
 * netToDownload once storage permissions are held. The download shows progress and installs the
 * file; if the download or the install fails, the only button offered closes every tracked
 * activity.
 */
package com.dorvevia.egg.Start.Activity;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.igexin.sdk.GetuiPushException;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.dorvevia.egg.Base.BaseAc;
import com.dorvevia.egg.CaApplication;
import com.dorvevia.egg.Main.Activity.MainActivity;
import com.dorvevia.egg.Start.Bean.ResUpdateInfoBean;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Dialog.DialogOfOneButton;
import com.dorvevia.egg.Util.Network.Dialog.DialogForDownload;
import com.dorvevia.egg.Util.Network.Exception.ApiException;
import com.dorvevia.egg.Util.Network.HttpDownload;
import com.dorvevia.egg.Util.Network.HttpDownloadCallBack;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ApiUtil;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;
import com.dorvevia.egg.Util.UtilCode.util.AppUtils;
import com.dorvevia.egg.Util.UtilCode.util.LogUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class StartAc extends BaseAc {

    @Override
    protected void init() {
        //隐藏状态栏（全屏）
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initPush();
        // Update-check parameters: a fixed app id, the current version name and a fixed clientos
        // code.
        ParamsMap paramsMap = new ParamsMap();
        paramsMap.put("appid", "egg");
        paramsMap.put("clientver", AppUtils.getAppVersionName());
        paramsMap.put("clientos", "2");
        netToGetUpdateInfo(paramsMap);
    }

    private void netToGetUpdateInfo(ParamsMap params) {

        // A failed request and a null response both lead to next, so a failed check still moves
        // past the splash.
        ApiUtil.req(this, false, false, NetWorkManager.getRequest().update(params), new ApiUtil.CallBack<ResUpdateInfoBean>() {
            @Override
            public void success(ResUpdateInfoBean response) {
                AppUtils.getAppVersionCode();
                LogUtils.i("version up date....");
                if (response != null) {
                    // equals is called on isNeedUpdate itself, so it must be non-null. "1" gives a
                    // dialog whose cancel continues via next, "0" offers only update, and "2"
                    // continues directly. Any other value opens nothing and never calls next, so
                    // the splash stays.
                    if (response.isNeedUpdate.equals("1")) {
                        DialogOfDoubleButton dialog = new DialogOfDoubleButton(StartAc.this);
                        dialog.setMsgText(response.clientVer);
                        dialog.setButtonText("取消", "更新");
                        dialog.setButtonClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel starts the two-second timer through next before the
                                // dialog closes.
                                next();
                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Update goes through the permission check rather than straight to
                                // netToDownload.
                                StartAcPermissionsDispatcher.netToDownloadWithPermissionCheck(StartAc.this, response);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else if (response.isNeedUpdate.equals("0")) {
                        DialogOfOneButton dialog = new DialogOfOneButton(StartAc.this);
                        dialog.setMsgText(response.clientVer);
                        dialog.setButtonText("更新");
                        dialog.setButtonClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                StartAcPermissionsDispatcher.netToDownloadWithPermissionCheck(StartAc.this, response);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();


                    } else if (response.isNeedUpdate.equals("2")) {
                        next();

                    }
                } else {
                    next();
                }

            }

            @Override
            public void unSuccess(ApiException exception) {
                //请求失败
                next();
            }
        });

    }

    /**
     * Reached through StartAcPermissionsDispatcher once storage permissions are held. Progress
     * numbers are shown as text.
     */
    public void netToDownload(ResUpdateInfoBean response) {
        DialogForDownload dialogOfDownload = new DialogForDownload(this);
        dialogOfDownload.show();
        HttpDownload.build(this).setFileUrl(response.downloadUrl).setCallBack(new HttpDownloadCallBack() {
            @Override
            public void downLoadIng(int progress) {
                dialogOfDownload.setSchedule(progress + "");
            }

            @Override
            public void downError(Exception e) {
                dialogOfDownload.dismiss();
                DialogOfOneButton dialog = new DialogOfOneButton(StartAc.this);
                dialog.setMsgText("下载失败、请重新打开“" + AppUtils.getAppName() + "”尝试");
                dialog.setButtonText("好  的");
                dialog.setButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Finishes every tracked activity so the user can reopen the app, as the
                        // message asks.
                        for (RxAppCompatActivity ac : CaApplication.activities) {
                            ac.finish();
                        }
                    }
                });
                dialog.show();

            }

            @Override
            public void downSuccess(String filePath, String fileName) {
                dialogOfDownload.setSchedule(100 + "");
                try {
                    // The path is folder, slash, then name; a folder dir and file app.apk give
                    // dir/app.apk.
                    AppUtils.installApp(filePath + "/" + fileName);
                } catch (Exception e) {
                    DialogOfOneButton dialog = new DialogOfOneButton(StartAc.this);
                    // The download URL is shown so the user can fetch and install the file by
                    // hand.
                    dialog.setMsgText("安装出错，可手动前往\n" + response.downloadUrl + "\n进行下载安装！！");
                    dialog.setButtonText("好  的");
                    dialog.setButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            for (RxAppCompatActivity ac : CaApplication.activities) {
                                ac.finish();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so a pending download can resume after the permissions are granted.
        StartAcPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Keeps the delay timer from next so onDestroy can cancel it.
     */
    private Timer timer;

    @Override
    protected void onDestroy() {
        // The timer's thread ends here, and a splash left before its delay opens nothing later.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    /**
     * Each call makes a new Timer. After 2000 ms its task runs on the timer's own thread and opens
     * MainActivity when LoginManager reports a login, otherwise LoginAc with needShowTitle false,
     * then finishes this splash.
     */
    private void next() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (LoginManager.getInstance().isLogin())
                    MainActivity.launch(StartAc.this);
                else
                    LoginAc.launch(StartAc.this, false);
                finish();

            }
        }, 2000);
    }

    /**
     * Starts the push SDK and sends its debug log to Logcat under PUSH_LOG. A failed manifest
     * check is only printed, so startup continues.
     */
    private void initPush() {
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().setDebugLogger(StartAc.this, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                Log.i("PUSH_LOG", s);
            }
        });

        try {
            PushManager.getInstance().checkManifest(this);
        } catch (GetuiPushException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
