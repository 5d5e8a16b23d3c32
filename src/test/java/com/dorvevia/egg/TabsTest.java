/*
 * Exercises the main screen's tabs and their list fragments against the fake server. The helpers
 * reach into screens by field name (the pager, the list, its adapter, the refresh layout) so that
 * a test can click a tab, render a row through the adapter, and page with a pull-up as a user
 * would. List checks share one pattern: wait for a first page of ten rows, load more, then check
 * the total that the server's page sizes give. The push-message tests also tie the main screen's
 * unread badge and the empty view to what the server holds.
 */
package com.dorvevia.egg;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvevia.egg.Main.Activity.MainActivity_;
import com.dorvevia.egg.Start.Activity.LoginAc_;
import com.dorvevia.egg.Start.Activity.UtilWebView;
import com.dorvevia.egg.TabMarket.Fragment.MarketManageFm;
import com.dorvevia.egg.TabNews.Fragment.NewsManageFm;
import com.dorvevia.egg.TabPushMsg.Fragment.PushMsgManageFm;
import com.dorvevia.egg.TabWorkOrderManage.Fragment.WorkOrderManageFm;
import com.dorvevia.egg.Util.Adapter.BaseFragmentPagerAdapter;
import com.dorvevia.egg.Util.BaseLogin.LoginManager;
import com.dorvevia.egg.ui.MyJf.Activity.MyJfAc;
import com.dorvevia.egg.ui.MySub.Activity.MySubAc;
import com.dorvevia.egg.ui.Setting.Activity.SettingAc_;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Scanner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tabs of MainActivity: big data, news, push messages, mine. */
public class TabsTest extends AppTest {

    /**
     * Opens the main screen directly by class, bypassing the splash.
     */
    static MainActivity_ openMain() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
    }

    /** Clicks the tab and returns its fragment. */
    static Object tab(MainActivity_ main, int tabId, int index) {
        // The click selects the tab; the fragment is then taken from the pager's adapter by index,
        // which must be that tab's page: data 0, news 2, push messages 3, mine 4.
        main.findViewById(tabId).performClick();
        ViewPager pager = field(main, "viewpager");
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Row i of a list screen as the list would show it. */
    static View row(Object screen, int i) {
        ListView lv = field(screen, "lv");
        Adapter adapter = field(screen, "mListAdapter");
        // Passing null as the convertView makes the adapter build a fresh row, so the result
        // reflects the data even for rows that are not on screen.
        return adapter.getView(i, null, lv);
    }

    /** Pulls up for the next page, as a user does at the end of the list (the footer animates on the clock). */
    static void loadMore(Object screen) {
        SmartRefreshLayout layout = field(screen, "smart_rl_");
        // Waits up to 50 steps of 100 ms for any earlier refresh or load to end, so that the
        // load-more asserted below starts from the idle state.
        for (int i = 0; i < 50 && layout.getState() != RefreshState.None; i++) idleFor(100);
        assertTrue(layout.autoLoadMore());
        // Three seconds of clock time let the footer animation and the request finish.
        idleFor(3000);
    }

    static int rowCount(Object screen) {
        return ((Adapter) field(screen, "mListAdapter")).getCount();
    }

    /** Shows the fragment as the first page of a pager: the pager marks it visible before its views exist. */
    static Object firstPage(Fragment page) {
        // A fresh host holding only a ViewPager with a one-page adapter reproduces the case where
        // the fragment is the pager's first page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        // The fragment manager adds pages into the pager by its id, so the pager needs one before
        // the adapter is set.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        pager.setAdapter(new BaseFragmentPagerAdapter<>(host.getSupportFragmentManager(), Collections.singletonList(page)));
        return page;
    }

    @Test
    public void listsLoadWhenTheyAreAPagersFirstPage() {
        login("13800000000");
        Object news = firstPage(NewsManageFm.newInstance(null));
        Object msgs = firstPage(PushMsgManageFm.newInstance(null));
        Object market = firstPage(MarketManageFm.newInstance(null));
        Object orders = firstPage(WorkOrderManageFm.newInstance(null));
        // Each of the four list fragments must load a first page of ten rows by itself; the
        // adapter field may still be null until the views exist, hence the null check.
        for (Object list : new Object[]{news, msgs, market, orders}) {
            waitUntil(() -> {
                idleFor(100);
                return field(list, "mListAdapter") != null && rowCount(list) == 10;
            });
        }
    }

    @Test
    public void dataTabLoadsTheDataPage() {
        MainActivity_ main = openMain();
        Object data = tab(main, R.id.tv_data, 0);
        // The data tab is a web view, and the test checks only the last URL it was asked to load.
        WebView web = field(data, "wv_");
        assertEquals("https://www.eggprice.example/data/", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void newsPagesAndOpensTheItemPage() throws Exception {
        MainActivity_ main = openMain();
        Object news = tab(main, R.id.tv_news, 2);
        // Ten rows make a full first page; the pull-up brings two more, twelve in all.
        waitUntil(() -> rowCount(news) == 10);
        assertTrue(texts(row(news, 0)).startsWith("鲁豫冀蛋价小幅走高，走货速度加快"));
        loadMore(news);
        waitUntil(() -> rowCount(news) == 12);
        assertTrue(texts(row(news, 11)).startsWith("蛋鸡疫苗免疫程序优化建议"));
        // a short page was the last: a further load-more asks for nothing
        loadMore(news);
        // The end is read from the refresh layout's no-more-data flag, and the row count stays at
        // twelve.
        waitUntil(() -> field(field(news, "smart_rl_"), "mFooterNoMoreData"));
        assertEquals(12, rowCount(news));

        // Tapping the second row opens the detail web page, whose URL points at the fake server
        // with that item's seqno.
        row(news, 1).findViewById(R.id.ll_item_view).performClick();
        Intent next = nextStarted();
        assertEquals(UtilWebView.class.getName(), next.getComponent().getClassName());
        UtilWebView page = open(next);
        assertEquals("资讯详情 |", texts(page));
        String url = shadowOf((WebView) page.findViewById(R.id.wv_)).getLastLoadedUrl();
        assertEquals(server.url() + "getInfoById?seqno=1003", url);
        // The page is fetched over HTTP from the fake server to check that it serves the item's
        // text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("鸭蛋价格坚挺，南方需求回暖"));
        }
    }

    static int unreadMarks(Object screen) {
        // Counts rows whose unread marker is visible, rendering every row through the adapter.
        int n = 0;
        for (int i = 0; i < rowCount(screen); i++) {
            if (row(screen, i).findViewById(R.id.tv_readState).getVisibility() == View.VISIBLE) n++;
        }
        return n;
    }

    @Test
    public void pushMessagesPageFilterAndClearTheBadge() {
        login("13800000000");
        // The server's state is edited while holding the server's lock; clearing the user's read
        // list makes every message unread.
        synchronized (server) {
            server.findUser("mobile", "13800000000").add("read", new JsonArray());
        }
        MainActivity_ main = openMain();
        View badge = field(main, "badge");
        // With every message unread, the badge on the main screen must appear.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);

        Object msgs = tab(main, R.id.tv_push_msg, 3);
        waitUntil(() -> rowCount(msgs) == 10);
        assertEquals("中原区鸡蛋报价已更新 | 报价消息 | 郑州市中原区今日鸡蛋报价已更新，点击查看您订阅地区的最新报价。 | "
                + BackendServer.day(0, "yyyy-MM-dd") + " 08:45 |", texts(row(msgs, 0)));
        // All ten rows of the first page carry the unread mark.
        assertEquals(10, unreadMarks(msgs));
        loadMore(msgs);
        waitUntil(() -> rowCount(msgs) == 12);
        // Once both pages are loaded the server reports nothing unread for this user.
        assertEquals(0, server.unreadCount("13800000000"));

        ((View) field(msgs, "tv_push_msg_msgtype_sys")).performClick();
        // The system filter reloads the list with four rows, none of them marked unread after the
        // earlier loads.
        waitUntil(() -> rowCount(msgs) == 4);
        assertTrue(texts(row(msgs, 0)).startsWith("积分规则调整 | 系统消息 |"));
        assertEquals(0, unreadMarks(msgs));
        row(msgs, 0).findViewById(R.id.ll_item_view).performClick();
        // Tapping a system message starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((View) field(msgs, "tv_push_msg_msgtype_price")).performClick();
        // The price filter gives eight rows, and tapping one leads to my subscriptions.
        waitUntil(() -> rowCount(msgs) == 8);
        row(msgs, 0).findViewById(R.id.ll_item_view).performClick();
        assertEquals(MySubAc.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.tv_data).performClick();
        // Switching to another tab hides the badge now that nothing is unread.
        waitUntil(() -> badge.getVisibility() != View.VISIBLE);
    }

    /** S7: an empty load-more page keeps the rows; only an empty first page shows the empty view. */
    @Test
    public void pushEmptyViewOnlyForAnEmptyFirstPage() {
        login("13800000000");
        synchronized (server) {
            // The seeded messages are cut to exactly ten, so the first page is full and the
            // load-more gets an empty page.
            JsonArray seed = server.state().getAsJsonArray("pushMsgs");
            JsonArray ten = new JsonArray();
            for (int i = 0; i < 10; i++) ten.add(seed.get(i));
            server.state().add("pushMsgs", ten);
        }
        Object msgs = tab(openMain(), R.id.tv_push_msg, 3);
        View empty = field(msgs, "ll_empty_view");
        waitUntil(() -> rowCount(msgs) == 10);
        loadMore(msgs);
        // Waits on the screen's page counter, since an empty page leaves the row count at ten
        // either way.
        waitUntil(() -> (int) field(msgs, "page") == 3);
        assertEquals(10, rowCount(msgs));
        assertEquals(View.GONE, empty.getVisibility());

        synchronized (server) {
            // Emptying the messages makes the reload below an empty first page.
            server.state().add("pushMsgs", new JsonArray());
        }
        ((View) field(msgs, "tv_push_msg_msgtype_all")).performClick();
        // The all-messages filter reloads from the first page, which now comes back empty, so the
        // empty view shows.
        waitUntil(() -> rowCount(msgs) == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void mineShowsTheUserAndOpensItsEntries() {
        login("13800000000");
        int sms;
        synchronized (server) {
            // The SMS count is read from the server before the tab opens, so the expected text
            // does not rest on a fixed seed value.
            sms = server.state().getAsJsonObject("sms").get("13800000000").getAsInt();
        }
        MainActivity_ main = openMain();
        Object mine = tab(main, R.id.rl_mine_center, 4);
        View page = ((Fragment) mine).getView();
        waitUntil(() -> texts(page).contains("已订阅3个地区"));
        // The phone number is shown masked, keeping its first three and last two digits:
        // 13800000000 reads as 138******00.
        assertEquals("138******00 | 我的订阅 | 已订阅3个地区 | 我的积分 | 120分 | 短信推送 | 短信推送" + sms + "条 | 设置 | 退出登录 |",
                texts(page));

        page.findViewById(R.id.ly_my_sub).performClick();
        assertEquals(MySubAc.class.getName(), nextStarted().getComponent().getClassName());
        page.findViewById(R.id.tv_about).performClick();
        assertEquals(SettingAc_.class.getName(), nextStarted().getComponent().getClassName());
        page.findViewById(R.id.ly_my_jf).performClick();
        MyJfAc points = open(nextStarted());
        waitUntil(() -> texts(points).contains("120分"));

        // a reply without the duck count counts it as none
        server.on("getUserinfo", true, (p, id, u) -> {
            // With only sbSize 2 and integral 90 in the reply, the page must show two subscribed
            // areas and 90 points.
            JsonObject out = new JsonObject();
            out.addProperty("sbSize", 2);
            out.addProperty("integral", 90);
            return out;
        });
        ((Fragment) mine).onResume();   // back on the tab
        waitUntil(() -> texts(page).contains("已订阅2个地区 | 我的积分 | 90分"));

        page.findViewById(R.id.bt_logout).performClick();
        assertTrue(texts(latestDialog().getWindow().getDecorView()).startsWith("退出登录"));
        // The left button cancels the logout, so no activity starts.
        latestDialog().findViewById(R.id.tv_left_bt).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        page.findViewById(R.id.bt_logout).performClick();
        // The right button confirms: the login screen starts and, once opened, the stored login is
        // found cleared.
        latestDialog().findViewById(R.id.tv_right_bt).performClick();
        Intent login = nextStarted();
        assertEquals(LoginAc_.class.getName(), login.getComponent().getClassName());
        open(login);
        assertTrue(LoginManager.getInstance().isUnLogin());
    }
}
