/*
 * Checks the password-change screen in both of its modes, and the navigation out of the personal
 * center, against the local test server. Each test signs in through AppTest.login. It then opens
 * screens from the intents the app starts (nextStarted, then open) and drives them by setting
 * EditText text and performing clicks. Results are checked in two places: in the visible texts,
 * joined with " | " by texts, and in the server's stored user record.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevia.egg.Start.Activity.ChangePwdAc_;
import com.dorvevia.egg.Start.Activity.LoginAc_;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;
import com.dorvevia.egg.ui.Message.Activity.MessageAc_;
import com.dorvevia.egg.ui.MessageDetail.Activity.MessageDetailAc_;
import com.dorvevia.egg.ui.PersionCenter.Activity.PersionCenterAc_;
import com.dorvevia.egg.ui.Setting.Activity.SettingAc_;
import com.dorvevia.egg.ui.UserInfo.Activity.UserInfoAc_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change password (both modes) and the personal center with user info and notices. */
public class AccountTest extends AppTest {

    /**
     * The seeded user that both tests sign in as. The screen text checks expect this number to be
     * shown.
     */
    static final String PHONE = "13800000000";

    /**
     * Reads the password from the server's user record as it is now, so a check sees what a save
     * actually sent.
     */
    static String password() {
        return server.user(PHONE).get("password").getAsString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * extras_from_tag selects the mode. As the text checks below show, 1 gives the old-password
     * form and 2 gives the verification-code form with a get-code button.
     */
    static ChangePwdAc_ openChangePwd(int tag) {
        return open(ChangePwdAc_.intent(RuntimeEnvironment.getApplication()).extra("extras_from_tag", tag).get());
    }

    @Test
    public void changePasswordWithTheOldOneOrACode() {
        login(PHONE);
        // Gives the user a known old password. The write holds the server's monitor, so it cannot
        // interleave with other code that locks the same object.
        synchronized (server) {
            server.findUser("mobile", PHONE).addProperty("password", "egg123456");
        }
        ChangePwdAc_ change = openChangePwd(1);
        assertEquals("修改密码 | 13800000000 | 忘记原密码？用验证码修改 | 确定 |", texts(change));
        // In the old-password mode the phone field is shown but cannot be edited.
        assertFalse(change.findViewById(R.id.et_phone).isEnabled());
        type(change, R.id.et_old_pwd, "egg123456");
        type(change, R.id.et_new_pwd, "newpass1");
        type(change, R.id.et_new_pwd_again, "newpass2");
        change.findViewById(R.id.bt_sure).performClick();
        // When the two new passwords differ, a toast dialog is shown and the stored password stays
        // unchanged.
        dialogSaying(DialogOfToast.class, "两次输入的密码不一致");
        assertEquals("egg123456", password());
        type(change, R.id.et_new_pwd_again, "newpass1");
        change.findViewById(R.id.bt_sure).performClick();
        // A successful change opens the login screen, stores the new password and signs the user
        // out.
        assertEquals(LoginAc_.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("newpass1", password());
        assertTrue(LoginManager.getInstance().isUnLogin());

        // Signs in again because the change above logged the user out.
        login(PHONE);
        ChangePwdAc_ forgot = openChangePwd(2);
        assertEquals("忘记密码 | 13800000000 | 获取验证码 | 忘记原密码？用验证码修改 | 确定 |", texts(forgot));
        forgot.findViewById(R.id.tv_get_code).performClick();
        // Waits for the button label to read 60s before reading the code the server last issued
        // for this phone.
        waitUntil(() -> ((TextView) forgot.findViewById(R.id.tv_get_code)).getText().toString().equals("60s"));
        type(forgot, R.id.et_code, server.lastCode(PHONE));
        type(forgot, R.id.et_new_pwd, "newpass3");
        type(forgot, R.id.et_new_pwd_again, "newpass3");
        forgot.findViewById(R.id.bt_sure).performClick();
        assertEquals(LoginAc_.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("newpass3", password());
    }

    @Test
    public void personalCenterLeadsToUserInfoNoticesAndSettings() {
        login(PHONE);
        // The center's texts start with its title followed by the signed-in user's name.
        PersionCenterAc_ center = open(new Intent(RuntimeEnvironment.getApplication(), PersionCenterAc_.class));
        assertTrue(texts(center).startsWith("个人中心 | 王建国 |"));

        center.findViewById(R.id.cUserInfo).performClick();
        UserInfoAc_ info = open(nextStarted());
        assertTrue(texts(info).contains("王建国"));
        assertTrue(texts(info).contains("13800000000"));
        info.findViewById(R.id.cChangePsw).performClick();
        Intent change = nextStarted();
        assertEquals(ChangePwdAc_.class.getName(), change.getComponent().getClassName());
        // The user-info screen opens the change-password screen in mode 1, the old-password form.
        assertEquals(1, change.getIntExtra("extras_from_tag", 0));

        center.findViewById(R.id.cSetting).performClick();
        assertEquals(SettingAc_.class.getName(), nextStarted().getComponent().getClassName());

        center.findViewById(R.id.cMessage).performClick();
        MessageAc_ notices = open(nextStarted());
        // The adapter is read by reflection from the screen's mListAdapter field, so rows can be
        // rendered directly.
        Adapter rows = field(notices, "mListAdapter");
        idleFor(1000);   // the first refresh starts once the list is laid out
        // The notices list is expected to hold three rows.
        waitUntil(() -> rows.getCount() == 3);
        ListView lv = field(notices, "lv");
        // The date is built with BackendServer.day(-1, ...), so the expected text follows the run
        // date instead of being fixed.
        assertEquals("系统升级完成 | " + BackendServer.day(-1, "yyyy-MM-dd") + " 17:00 |", texts(rows.getView(0, null, lv)));
        // one page only: a load-more asks for nothing
        TabsTest.loadMore(notices);
        // The refresh layout's mFooterNoMoreData flag is read through two reflective field reads.
        // The count check below then shows that the load-more added no rows.
        waitUntil(() -> field(field(notices, "smart_rl_"), "mFooterNoMoreData"));
        assertEquals(3, rows.getCount());

        // Clicking the second row opens that notice's detail screen.
        lv.performItemClick(rows.getView(1, null, lv), 1, 1);
        MessageDetailAc_ detail = open(nextStarted());
        // The detail's date is four days before the run date, again built with BackendServer.day.
        assertEquals("消息详情 | 积分兑换功能即将上线 | 发布人：客服中心 | 发布时间：" + BackendServer.day(-4, "yyyy-MM-dd")
                + " 14:30 | 积分兑换功能将于下周上线，届时可使用积分兑换行情会员等服务。 |", texts(detail));
    }
}
