/*
 * Version-information screen that asks the update service about the installed version, shows any
 * offered version with its notes, and on a tap downloads and installs the package. init sends the
 * query and sets a disabled default button; the success callback stores the reply in
 * mUpdateInfoBean and enables the button only when a version string came back. A button tap goes
 * through clickBtn, which shows a one- or two-button dialog depending on isNeedUpdate.
 * netToDownload then shows a progress dialog and installs the file once it arrives. A download or
 * install failure shows a dialog whose button finishes each activity in CaApplication.activities.
 */
package com.dorvevia.egg.ui.Versioninfo.Activity;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvevia.egg.Base.mvp.Base2Ac;
import com.dorvevia.egg.CaApplication;
import com.dorvevia.egg.R;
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
import com.dorvevia.egg.ui.Versioninfo.mvp.VersionInfoPresenter;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public class VersionInfoAc extends Base2Ac<VersionInfoPresenter> {

    public static void launch(Activity activity){
        VersionInfoAc_.intent(activity).start();
    }

    protected Button bt_update;
    protected TextView tv_curr_version;
    protected TextView tv_update_tip;
    protected TextView tv_version;

    private ResUpdateInfoBean mUpdateInfoBean;

    protected void init() {
        initBar();
    }

    private void initBar() {
        tv_center.setText("版本信息");
        LoginManager.getInstance().getLoginInfo();
        ParamsMap map = new ParamsMap();
        // Query parameters: a fixed app id, the installed version name, and client OS code "2".
        map.put("appid", "egg");
        map.put("clientver", AppUtils.getAppVersionName());
        map.put("clientos", "2");
        netToGetUpdateInfo(map);
        // Default state until a reply with a version changes it: the button is disabled and shows
        // the up-to-date label.
        bt_update.setText("已是最新版本");
        bt_update.setEnabled(false);
        String version = AppUtils.getAppVersionName();
        // For example, version name 1.2.3 is shown as v1.2.3 inside the current-version label.
        tv_curr_version.setText(String.format("当前版本v%s",version));
    }

    protected void onClick(View v) {
        if(v.getId()==R.id.bt_update){
            // Until a successful reply arrives, mUpdateInfoBean is null and taps are ignored.
            if(mUpdateInfoBean==null){
                return;
            }
            clickBtn();
        }
    }

    @Override
    public VersionInfoPresenter createPresenter() {
        return new VersionInfoPresenter();
    }

    private void netToGetUpdateInfo(ParamsMap map){
        ApiUtil.req(VersionInfoAc.this, NetWorkManager.getRequest().update(map), new ApiUtil.CallBack<ResUpdateInfoBean>() {
            @Override
            public void success(ResUpdateInfoBean response) {
                // The reply is kept even when clientVer is empty; the button then stays disabled.
                mUpdateInfoBean = response;
                // Only a non-empty clientVer counts as an available update; otherwise the default
                // texts remain.
                if(response!=null && !TextUtils.isEmpty(response.clientVer)){
                    bt_update.setEnabled(true);
                    bt_update.setText(String.format("更新到新版本%s",response.clientVer));
                    tv_version.setText(String.format("v%s功能介绍",response.clientVer));
                    String desc =response.updContentDesc;
                    String content = "";
                    if(!TextUtils.isEmpty(desc)) {
                        // Turns both escaped text (a literal backslash followed by r or n) and
                        // real line breaks into <br> so that Html.fromHtml keeps them. The
                        // two-character pairs are replaced before the single ones, so "\r\n"
                        // becomes one <br> rather than two; for example, "a\r\nb" becomes
                        // "a<br>b".
                        content = desc.replace("\\r\\n", "<br>").replace("\r\n", "<br>").replace("\\n", "<br>").replace("\n", "<br>");
                    }
                    tv_update_tip.setText(Html.fromHtml(content));
                }
            }

            @Override
            public void unSuccess(ApiException exception) {
                // On failure mUpdateInfoBean stays unset, so only the label of the disabled button
                // changes.
                bt_update.setText("获取版本信息失败");
            }
        });

    }

    /**
     * Shows a progress dialog, downloads response.downloadUrl through HttpDownload and installs
     * the file; the progress dialog is dismissed on error.
     */
    public void netToDownload(ResUpdateInfoBean response) {
        //开启dialog
        DialogForDownload dialogOfDownload = new DialogForDownload(VersionInfoAc.this);
        dialogOfDownload.show();

        HttpDownloadCallBack httpDownloadCallBack = new HttpDownloadCallBack() {
            @Override
            public void downLoadIng(int progress) {
                // Progress is shown as its decimal string; for example, 42 becomes "42".
                dialogOfDownload.setSchedule("" + progress);
            }

            @Override
            public void downError(Exception e) {
                dialogOfDownload.dismiss();
                DialogOfOneButton dialog = new DialogOfOneButton(VersionInfoAc.this);
                dialog.setMsgText("下载失败、请重新打开“" + AppUtils.getAppName() + "”尝试");
                dialog.setButtonText("好  的");
                dialog.setButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // After the user acknowledges the failure, each tracked activity in
                        // CaApplication.activities is finished.
                        for (RxAppCompatActivity activity : CaApplication.activities) {
                            activity.finish();
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void downSuccess(String dirPath, String name) {
                // Shows completion before the install starts.
                dialogOfDownload.setSchedule("100");
                try {
                    // The package path is dirPath and name joined with '/'; for example, /x and
                    // a.apk give /x/a.apk.
                    AppUtils.installApp(dirPath + "/" + name);
                } catch (Exception e) {
                    DialogOfOneButton dialog = new DialogOfOneButton(VersionInfoAc.this);
                    dialog.setMsgText("安装出错，可手动前往\n" + response.downloadUrl + "\n进行下载安装！！");
                    dialog.setButtonText("好  的");
                    dialog.setButtonClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            for (RxAppCompatActivity activity : CaApplication.activities) {
                                activity.finish();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        };
        // Builds the download for the offered package URL, attaches the callback above and starts
        // it.
        HttpDownload.build(this).setFileUrl(response.downloadUrl)
                .setCallBack(httpDownloadCallBack).start();
    }

    private void clickBtn() {
        AppUtils.getAppVersionCode();
        if(mUpdateInfoBean!=null) {
            // isNeedUpdate "1" offers a cancel-or-update choice and "0" offers update only; any
            // other value shows no dialog.
            if (mUpdateInfoBean.isNeedUpdate.equals("1")) {
                DialogOfDoubleButton dialog = new DialogOfDoubleButton(VersionInfoAc.this);
                dialog.setMsgText(mUpdateInfoBean.updContentDesc);
                dialog.setButtonText("取消", "更新");
                dialog.setButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the stored reply, whose downloadUrl is what gets fetched.
                        netToDownload(mUpdateInfoBean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else if (mUpdateInfoBean.isNeedUpdate.equals("0")) {
                DialogOfOneButton dialog = new DialogOfOneButton(VersionInfoAc.this);
                dialog.setMsgText(mUpdateInfoBean.updContentDesc);
                dialog.setButtonText("更新");
                dialog.setButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        netToDownload(mUpdateInfoBean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }
}
