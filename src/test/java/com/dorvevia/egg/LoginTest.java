/*
 * Exercises the login screen, opened as the app opens it through LoginAc.launch from a bare host
 * activity. The privacy dialog shows on every open until it is answered, so each test first agrees
 * to it, dismisses it or refuses it. Results are checked against both the screen and the server's
 * records: the last code sent per phone, valid keys, and the stored login.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevia.egg.Main.Activity.MainActivity_;
import com.dorvevia.egg.Start.Activity.LoginAc;
import com.dorvevia.egg.Start.Activity.LoginAc_;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Dialog.DialogForPrivacy;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Login by SMS code, the privacy dialog on first start, and WeChat login without WeChat. */
public class LoginTest extends AppTest {

    private static final String PHONE = "13900000001";

    /**
     * Each call builds a fresh host and a new login screen, so a test can reopen the screen to see
     * whether the privacy dialog comes back.
     */
    private static LoginAc_ loginScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginAc.launch(host, false);
        return open(nextStarted());
    }

    /**
     * Agreeing must close the dialog at once; the dialog object is kept so that its state can be
     * checked after the click.
     */
    private static void agreeToPrivacy() {
        Dialog privacy = showing(DialogForPrivacy.class);
        privacy.findViewById(R.id.tv_sure).performClick();
        assertFalse(privacy.isShowing());
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }


    @Test
    public void codeLoginCountsDownStoresTheUserAndOpensMain() {
        LoginAc_ login = loginScreen();
        agreeToPrivacy();
        assertFalse(LoginAc.isFirstStart(login));
        type(login, R.id.et_phone, PHONE);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        getCode.performClick();
        // The countdown only starts once the code request has answered, hence the wait;
        // idleFor(1000) then advances one second, so 60s becomes 59s.
        waitUntil(() -> "60s".contentEquals(getCode.getText()));
        idleFor(1000);
        assertEquals("59s", getCode.getText().toString());

        // The code the server recorded for this phone is typed back, so the test never depends on
        // a fixed code.
        type(login, R.id.et_code, server.lastCode(PHONE));
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(MainActivity_.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(PHONE, LoginManager.getInstance().getLoginInfo().phoneNo);
        assertTrue(server.isValidKey(LoginManager.getInstance().getLoginInfo().key));
    }

    @Test
    public void privacyDialogAsksAgainUntilAnswered() {
        loginScreen();
        showing(DialogForPrivacy.class).dismiss();   // the app is closed without an answer
        loginScreen();
        agreeToPrivacy();
        loginScreen();
        assertNull(showing(DialogForPrivacy.class));
    }

    @Test
    public void refusedRequestsShowTheServersMessage() {
        LoginAc_ login = loginScreen();
        agreeToPrivacy();
        login.findViewById(R.id.tv_get_code).performClick();
        dialogSaying(DialogOfToast.class, "请输入手机号");
        // With an empty phone no request reaches the server, so no code is recorded under "".
        assertNull(server.lastCode(""));

        type(login, R.id.et_phone, PHONE);
        login.findViewById(R.id.tv_get_code).performClick();
        waitUntil(() -> server.lastCode(PHONE) != null);
        // Picks a code sure to differ from the issued one: "111111" if the server sent "000000",
        // otherwise "000000".
        type(login, R.id.et_code, "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        login.findViewById(R.id.bt_login).performClick();
        dialogSaying(DialogOfToast.class, "验证码错误");
        assertFalse(LoginManager.getInstance().isLogin());
        // A refused login starts no screen; shadowStarted() returns null when nothing was started.
        assertNull(shadowStarted());
    }

    @Test
    public void disagreeingWithThePrivacyTermsExits() {
        loginScreen();
        Dialog privacy = showing(DialogForPrivacy.class);
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException carrying the status, so the exit can be
        // observed without ending the test JVM; the empty checkPermission lets every other check,
        // including the later restore, pass.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            privacy.findViewById(R.id.tv_sure_exit).performClick();
            fail("the app should exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restored in finally so that later tests run under the original manager, even when
            // the assertion fails.
            System.setSecurityManager(before);
        }
        // Refusing leaves FIRST_START stored as true, unlike agreeing (checked earlier through
        // isFirstStart), so the dialog will ask again.
        assertTrue(LoginAc.getSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("FIRST_START", false));
    }

    @Test
    public void weChatLoginSaysWeChatIsMissing() {
        LoginAc_ login = loginScreen();
        agreeToPrivacy();
        login.findViewById(R.id.iv_wx_login).performClick();
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Peeks at the application's next started activity and yields null if there is none.
     */
    private static Intent shadowStarted() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
