/*
 * Drives the settings and version screens against the backend. setUser writes a field of the test
 * user's server record under the server lock, and user reads one back. openSettings logs in,
 * presets app push on and SMS push off, then opens SettingAc_. The tests check that the switches
 * follow the loaded values and that only the user's own toggles reach the server. They also check
 * the privacy and version entries, that logout invalidates the key, and the update path from the
 * storage permission request to an install intent.
 */
package com.dorvevia.egg;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.Switch;

import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.Start.Activity.LoginAc_;
import com.dorvevia.egg.Start.Activity.UtilWebView;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.DataSave.ServerSetData;
import com.dorvevia.egg.Util.Dialog.DialogOfOneButton;
import com.dorvevia.egg.ui.Setting.Activity.SettingAc_;
import com.dorvevia.egg.ui.Versioninfo.Activity.VersionInfoAc_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (switches, privacy, version entry, logout) and the version screen's update. */
public class SettingsTest extends AppTest {

    static final String PHONE = "13800000000";

    static void setUser(String field, String value) {
        synchronized (server) {
            server.findUser("mobile", PHONE).addProperty(field, value);
        }
    }

    static String user(String field) {
        return server.user(PHONE).get(field).getAsString();
    }

    /**
     * The push states are written before the screen opens, so it loads them when it starts.
     */
    static SettingAc_ openSettings() {
        login(PHONE);
        setUser("appPushStatus", "1");
        setUser("mobilePushStatus", "0");
        return open(new Intent(RuntimeEnvironment.getApplication(), SettingAc_.class));
    }

    @Test
    public void settingsSendTheSwitchesAndLogOut() {
        SettingAc_ settings = openSettings();
        LoginInfo me = LoginManager.getInstance().getLoginInfo();
        Switch app = field(settings, "sw_app_msg"), sms = field(settings, "sw_mobile_msg");
        // The switch states arrive by a request after the screen opens, hence the wait.
        waitUntil(app::isChecked);
        assertFalse(sms.isChecked());
        assertEquals("设置 | 消息推送 | 短信推送 | 版本信息 | V1.0.0 | 隐私协议 | 退出登录 |", texts(settings));

        app.performClick();
        // Each click flips the stored status on the server: app from 1 to 0, then SMS from 0 to 1.
        waitUntil(() -> user("appPushStatus").equals("0"));
        sms.performClick();
        waitUntil(() -> user("mobilePushStatus").equals("1"));

        settings.findViewById(R.id.tv_private_agreement).performClick();
        Intent privacy = nextStarted();
        assertEquals(UtilWebView.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://www.app-site.example/privacy.html", privacy.getStringExtra("url"));
        settings.findViewById(R.id.llVersion).performClick();
        assertEquals(VersionInfoAc_.class.getName(), nextStarted().getComponent().getClassName());

        settings.findViewById(R.id.bt_logout).performClick();
        assertEquals(LoginAc_.class.getName(), nextStarted().getComponent().getClassName());
        // Logout both invalidates the old key on the server and clears the local login.
        assertFalse(server.isValidKey(me.key));
        assertTrue(LoginManager.getInstance().isUnLogin());
    }

    /** S6: the loaded states and a switch turned back after a failure are not sent. */
    @Test
    public void switchesSendOnlyWhatTheUserChanges() {
        // With notifications off, a stray pushStatus send would show up as a started activity.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationsEnabled(false);
        SettingAc_ settings = openSettings();
        Switch app = field(settings, "sw_app_msg"), sms = field(settings, "sw_mobile_msg");
        waitUntil(app::isChecked);
        // sending pushStatus would also have opened the notification settings
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The URL is changed only after the states loaded, so only the SMS toggle's request fails.
        ServerSetData.getMMKV().encode(ServerSetData.SERVER_URL, "http://127.0.0.1:1/");   // nothing listens there
        sms.performClick();
        waitUntil(() -> !sms.isChecked());
        // Waiting a further second while the switch stays off, with exactly one error dialog,
        // shows that turning the switch back sent no second request.
        long until = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertFalse(sms.isChecked());
        int errors = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof DialogOfOneButton) errors++;
        assertEquals(1, errors);
    }

    @Test
    public void versionShowsTheNewVersionAndInstallsIt() {
        // The server offers 1.1.0 while the app reports 1.0.0, so an update is offered.
        server.setVersions("1.1.0", "1.0.0");
        VersionInfoAc_ version = open(new Intent(RuntimeEnvironment.getApplication(), VersionInfoAc_.class));
        Button update = field(version, "bt_update");
        waitUntil(update::isEnabled);
        assertEquals("版本信息 | 当前版本v1.0.0 | v1.1.0功能介绍 | "
                + "1. 蛋价地图支持按市查看报价\n2. 消息列表支持按类型筛选\n3. 修复已知问题 | 更新到新版本1.1.0 |", texts(version));

        update.performClick();
        // Cancelling must not ask for any permission.
        latestDialog().findViewById(R.id.tv_left_bt).performClick();   // 取消
        assertNull(shadowOf(version).getLastRequestedPermission());
        update.performClick();
        latestDialog().findViewById(R.id.tv_right_bt).performClick();   // 更新
        ShadowActivity.PermissionsRequest asked = shadowOf(version).getLastRequestedPermission();
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                asked.requestedPermissions);
        // The permission request started a system screen as an activity; it is dropped so that
        // nextStarted returns the install intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();   // the system's permission screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant is delivered by hand, since no real permission screen answers.
        version.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent views the downloaded package named after the new version.
        assertTrue(install.getData().toString().endsWith("egg-1.1.0.apk"));
    }
}
