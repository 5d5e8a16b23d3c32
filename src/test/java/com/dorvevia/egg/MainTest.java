/*
 * Opens the main screen through MainActivity.launch for the seeded phone and checks four
 * behaviours. The push badge stays visible while the server counts unread messages and hides once
 * paging has read them all. Tapping the ad opens the web view with the server's url. Two back
 * presses within the window exit. A stored key the server rejects leads through a dialog to the
 * login screen and a logout.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.dorvevia.egg.Main.Activity.MainActivity;
import com.dorvevia.egg.Main.Activity.MainActivity_;
import com.dorvevia.egg.Main.Bean.LoginInfo;
import com.dorvevia.egg.Start.Activity.LoginAc_;
import com.dorvevia.egg.Start.Activity.UtilWebView;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.Util.Dialog.DialogForAds;
import com.dorvevia.egg.Util.Dialog.DialogOfOneButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen: push badge, ads, double-back exit, and a lost token. */
public class MainTest extends AppTest {

    private static final String PHONE = "13800000000";

    private static MainActivity_ mainScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.launch(host);
        return open(nextStarted());
    }

    @Test
    public void badgeFollowsTheUnreadPushMessages() {
        login(PHONE);
        MainActivity_ main = mainScreen();
        View badge = field(main, "badge");
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.tv_push_msg).performClick();
        // The fourth fragment is the push-message list opened by tv_push_msg; its refresh layout
        // drives paging.
        Object messages = field(main.getSupportFragmentManager().getFragments().get(3), "smart_rl_");
        // Opening the tab loads a first page, and reading it lowers the server's unread count; the
        // wait lets that first request land.
        waitUntil(() -> server.unreadCount(PHONE) < 12);
        // Each load-more reads one more page. The loop waits for the count to fall after each
        // call, so a request still in flight is never repeated, and it stops at zero.
        while (server.unreadCount(PHONE) > 0) {
            int before = server.unreadCount(PHONE);
            ((SmartRefreshLayout) messages).autoLoadMore();
            waitUntil(() -> server.unreadCount(PHONE) < before);
        }
        // Leaving the message tab must hide the badge, now that nothing is unread.
        main.findViewById(R.id.tv_data).performClick();
        waitUntil(() -> badge.getVisibility() != View.VISIBLE);
    }

    @Test
    public void adOpensItsPageWhenTapped() {
        login(PHONE);
        mainScreen();
        waitUntil(() -> showing(DialogForAds.class) != null);
        showing(DialogForAds.class).findViewById(R.id.iv_round).performClick();
        android.content.Intent page = nextStarted();
        assertEquals(UtilWebView.class.getName(), page.getComponent().getClassName());
        // The server's url has to appear somewhere in the extras handed to the web view.
        assertTrue(page.getExtras().toString().contains(server.url()));
        assertTrue(showing(DialogForAds.class) == null);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        login(PHONE);
        MainActivity_ main = mainScreen();
        // The first press only shows the toast and does not finish the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeping 2100 ms lets the two-second window lapse, so the next press counts as a first
        // press again; only the third press, right after it, exits.
        Thread.sleep(2100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aStaleTokenLogsOutToTheLoginScreen() {
        LoginInfo stale = login(PHONE);
        // Prefixing the key makes it unknown to the server while the stored login still looks
        // valid, so the main screen's first request is refused.
        stale.key = "stale-" + stale.key;
        LoginManager.getInstance().saveLoginInfo(stale);
        mainScreen();
        DialogOfOneButton lost = dialogSaying(DialogOfOneButton.class, "登录");
        lost.findViewById(R.id.tv_sure).performClick();
        assertEquals(LoginAc_.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(LoginManager.getInstance().isLogin());
    }
}
