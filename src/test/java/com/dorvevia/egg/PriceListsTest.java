/*
 * Drives the egg and duck price list screens against the backend held in `server`. Each test
 * launches a screen from a bare FragmentActivity host and waits through `until` and `rows` for the
 * list to fill. It then checks the rendered text, the subscribe clicks and the subscriptions the
 * server recorded. Subscribing always passes through `confirm`, and `search` types a keyword and
 * fires the keyboard's search action. The failure tests point the stored server URL at a closed
 * local port, and the parcel test round-trips bare rows to check that absent ids stay null.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dorvevia.egg.Start.Activity.LoginAc_;
import com.dorvevia.egg.TabPrice.Activity.PriceListActivity;
import com.dorvevia.egg.Util.Customeview.MyListViewForEmptyAndNoMore;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Dialog.DialogOfOneButton;
import com.dorvevia.egg.Util.DataSave.ServerSetData;
import com.dorvevia.egg.ui.AreaSub.Activity.AreaSubAc_;
import com.dorvevia.egg.ui.DuckPrice.Activity.DuckPriceAc;
import com.dorvevia.egg.ui.DuckPrice.Bean.DuckPriceBean;
import com.dorvevia.egg.ui.Price.Activity.PriceAc;
import com.dorvevia.egg.ui.Price.Bean.PriceBean;
import com.dorvevia.egg.ui.Search.Activity.SearchAc;
import com.dorvevia.egg.ui.Search.Bean.SearchBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Price lists reached from the "查蛋价" tab: a city's areas, search, duck prices, and the area quote list. */
public class PriceListsTest extends AppTest {

    private static final String PHONE = "13800000000";
    /**
     * A fully set-up FragmentActivity for the screens' launch methods to start from; the intent
     * they start is then taken with nextStarted and opened.
     */
    private static Activity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Pumps replies and the refresh layout's animation time until the condition holds. */
    private static void until(BooleanSupplier condition) {
        waitUntil(() -> {
            // The condition is read only after each 100 ms idle step, so even a condition that is
            // already true costs one step.
            idleFor(100);
            return condition.getAsBoolean();
        });
    }

    /**
     * Counts data rows as the adapter count minus footers, because a ListView with footers counts
     * them in its wrapping adapter; childCount > 0 also waits for layout, so callers can use
     * getChildAt.
     */
    private static void rows(ListView lv, int count) {
        until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getFooterViewsCount() == count
                && lv.getChildCount() > 0);
    }

    /**
     * Presses the right-hand, confirming button of the shown two-button dialog that asks about
     * subscribing the chosen area.
     */
    private static void confirm() {
        dialogSaying(DialogOfDoubleButton.class, "确认要订阅所选地区？").findViewById(R.id.tv_right_bt).performClick();
    }

    private static void search(Activity ac, String text) {
        EditText et = field(ac, "etSearch");
        et.setText(text);
        // The keyboard's search action is what sends the query; the text alone is only the
        // keyword.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void cityAreaPricesRefreshAndSubscribeARow() {
        // 410100 is passed as the city whose areas are listed.
        PriceAc.launch(host(), "410100");
        Activity ac = open(nextStarted());
        ListView lv = field(ac, "lv");
        rows(lv, 2);
        String shown = texts(lv);
        assertTrue(shown, shown.contains("郑州市中原区 鸡蛋 4.72元/斤（昨日4.70）") && shown.contains("郑州市中牟县 鸡蛋 4.58元/斤"));
        // The expected quote time is built from the day the test runs, so the backend's quotes
        // must carry the current day.
        assertTrue(shown, shown.contains("报价时间：" + java.time.LocalDate.now() + " 09:40"));

        // load-more asks the same query again: the same two rows
        SmartRefreshLayout srl = field(ac, "smart_rl_");
        srl.autoLoadMore();
        // State None means the footer load finished; a count of 2 afterwards, not 4, shows the
        // reply replaced the rows instead of being appended.
        until(() -> srl.getState() == RefreshState.None);
        rows(lv, 2);

        // logged out, 订阅 leads to login; logged in, it subscribes that row's area
        lv.getChildAt(1).findViewById(R.id.tv_price_sub).performClick();
        assertEquals(LoginAc_.class.getName(), nextStarted().getComponent().getClassName());
        login(PHONE);
        // The same second row is clicked again now that the phone is logged in, so a confirmation
        // appears instead of the login screen.
        lv.getChildAt(1).findViewById(R.id.tv_price_sub).performClick();
        confirm();
        until(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        // The whole chicken list is compared, so a missing, extra or repeated area fails the test.
        assertEquals(Arrays.asList(370102, 410102, 410122), server.subscriptions(PHONE, "chicken"));
    }

    @Test
    public void searchByAreaNameAndSubscribe() {
        login(PHONE);
        SearchAc.launch(host());
        Activity ac = open(nextStarted());
        ListView lv = field(ac, "lv");
        rows(lv, 11);                       // empty keyword: every one of today's quotes in one list
        // The eleventh row lies below the screen and has no child view, so getView builds it
        // directly.
        assertTrue(texts(lv.getAdapter().getView(10, null, lv)).contains("邢台市襄都区 鸡蛋"));

        search(ac, "洛阳");
        rows(lv, 2);
        String shown = texts(lv);
        assertTrue(shown, shown.contains("洛阳市老城区 鸡蛋") && shown.contains("洛阳市孟津区 鸡蛋"));

        lv.getChildAt(1).findViewById(R.id.tv_price_sub).performClick();
        confirm();
        until(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only the addition of the second Luoyang row's area is checked.
        assertTrue(server.subscriptions(PHONE, "chicken").contains(410308));

        search(ac, "上海");                 // no such area: the list shows its empty view
        until(() -> texts(lv).contains("暂无数据"));
        // Zero data rows plus the 暂无数据 text show the empty view, not a stale list.
        assertEquals(0, lv.getAdapter().getCount() - lv.getFooterViewsCount());
    }

    @Test
    public void noMoreFooterFollowsTheRowsNotTheScreen() {
        SearchAc.launch(host());
        Activity ac = open(nextStarted());
        MyListViewForEmptyAndNoMore lv = field(ac, "lv");
        // Turns on the no-more footer with 11 as the page length, matching the 11 rows of the
        // first reply.
        lv.setSupportNoMoreView(true, 11);
        rows(lv, 11);                       // a full page, taller than the screen
        lv.checkErrorDataView();
        idleFor(600);
        // After the check and 600 ms of idle, the private noMoreView_ is still null: a full page
        // shows no footer, even when it overflows the screen.
        assertNull(field(lv, "noMoreView_"));
        search(ac, "洛阳");                 // two rows: the last page
        // Two rows are fewer than 11, so the footer's 没有更多了 appears.
        until(() -> texts(lv).contains("没有更多了"));
    }

    @Test
    public void duckPricesSubscribeARowAndClose() {
        login(PHONE);
        DuckPriceAc.launch(host());
        Activity ac = open(nextStarted());
        ListView lv = field(ac, "lv");
        rows(lv, 6);
        String shown = texts(lv);
        assertTrue(shown, shown.contains("潍坊市-潍城区 | 订阅 | 山东省 | 今日：7.05 | 昨日：7.00 | 较上日：+0.05 元"));
        assertTrue(shown, shown.contains("潍坊市-安丘市 | 订阅 | 山东省 | 今日：6.85 | 昨日：6.82 | 较上日：+0.03 元"));

        lv.getChildAt(1).findViewById(R.id.tv_duck_price_sub).performClick();
        confirm();
        // A duck subscription closes the screen, so the test waits for finishing and then reads
        // the toast shown on the way out.
        until(ac::isFinishing);
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(370702, 370784), server.subscriptions(PHONE, "duck"));
    }

    @Test
    public void duckSearchWithoutQuotesOffersAreaSubscription() {
        login(PHONE);
        DuckPriceAc.launch(host());
        Activity ac = open(nextStarted());
        ListView lv = field(ac, "lv");
        rows(lv, 6);
        search(ac, "济南");                 // 济南 has no duck quotes
        // The right button of the no-quotes offer starts area subscription for ducks and finishes
        // the price screen.
        dialogSaying(DialogOfDoubleButton.class, "暂无今日报价数据").findViewById(R.id.tv_right_bt).performClick();
        Intent next = nextStarted();
        assertEquals(AreaSubAc_.class.getName(), next.getComponent().getClassName());
        assertEquals("duck", next.getStringExtra("type"));
        assertTrue(ac.isFinishing());
    }

    @Test
    public void failedDuckLoadMoreStopsItsFooter() {
        DuckPriceAc.launch(host());
        Activity ac = open(nextStarted());
        rows(field(ac, "lv"), 6);
        SmartRefreshLayout srl = field(ac, "smart_rl_");
        // The URL is changed only after the first page loaded, so only the load-more request
        // fails.
        ServerSetData.getMMKV().encode(ServerSetData.SERVER_URL, "http://127.0.0.1:1/");   // nothing listens there
        srl.autoLoadMore();
        dialogSaying(DialogOfOneButton.class, "知道了");   // the network error
        // The footer must return to None after the error instead of staying in its loading state.
        until(() -> srl.getState() == RefreshState.None);
    }

    @Test
    public void failedAreaQuoteRefreshStopsItsHeader() {
        // Set before launch, so the very first refresh fails.
        ServerSetData.getMMKV().encode(ServerSetData.SERVER_URL, "http://127.0.0.1:1/");   // nothing listens there
        PriceListActivity.launch(host());
        Activity ac = open(nextStarted());
        until(() -> showing(DialogOfOneButton.class) != null);   // the network error
        SmartRefreshLayout srl = field(ac, "smart_rl_");
        until(() -> srl.getState() == RefreshState.None);
    }

    /**
     * Writes the row, rewinds to position 0 so createFromParcel reads from the start, and recycles
     * the parcel after reading; state saving and intent extras take the same path.
     */
    private static <T extends Parcelable> T reparcel(T row, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        row.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    /** Rows whose reply lacked an id or the growth rate keep them missing when parcelled (state save, extras). */
    @Test
    public void priceRowsWithoutIdsParcel() {
        DuckPriceBean.ListBean duck = new DuckPriceBean.ListBean();
        // Only pid and aname are set, so aid and growrate must come back null rather than as a
        // number.
        duck.pid = 370000;
        duck.aname = "潍城区";
        duck = reparcel(duck, DuckPriceBean.ListBean.CREATOR);
        assertEquals(Integer.valueOf(370000), duck.pid);
        assertNull(duck.aid);
        assertNull(duck.growrate);
        assertEquals("潍城区", duck.aname);

        PriceBean.ListBean egg = new PriceBean.ListBean();
        // Only cid and tPrice are set; aid must come back null.
        egg.cid = 410100;
        egg.tPrice = "4.72";
        egg = reparcel(egg, PriceBean.ListBean.CREATOR);
        assertEquals(Integer.valueOf(410100), egg.cid);
        assertNull(egg.aid);
        assertEquals("4.72", egg.tPrice);

        SearchBean.ListBean found = new SearchBean.ListBean();
        // With only aName set, pid must stay null after the round trip.
        found.aName = "洛阳市老城区";
        found = reparcel(found, SearchBean.ListBean.CREATOR);
        assertNull(found.pid);
        assertEquals("洛阳市老城区", found.aName);
    }

    @Test
    public void areaQuoteListShowsTheQuotesItAsksFor() {
        PriceListActivity.launch(host());
        Activity ac = open(nextStarted());
        ListView lv = field(ac, "lv_task");
        rows(lv, 2);
        // The expected text begins with the title and then the two rows in order, so startsWith
        // checks both the title and the row order.
        String shown = texts(ac);
        assertTrue(shown, shown.startsWith("地区报价 | 北京市 | 北京市朝阳区 鸡蛋 4.96元/斤 | 报价时间：2022-06-11 08:10 | "
                + "北京市 | 北京市丰台区 鸡蛋 4.90元/斤 | 报价时间：2022-06-11 08:40"));
    }
}
