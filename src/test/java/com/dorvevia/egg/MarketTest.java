/*
 * Hosts MarketManageFm in a bare FragmentActivity and marks it visible, as a pager would, which
 * starts its loading. Paging is checked step by step: a first page of 10 rows, a short second page
 * of 2, and then the no-more-data footer with the count unchanged. Row 7's buttons must start a
 * dial intent and a navigation intent targeted at the map package.
 */
package com.dorvevia.egg;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorvevia.egg.TabMarket.Fragment.MarketManageFm;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The market list, which nothing hosts: in a plain FragmentActivity, shown as a pager would show it. */
public class MarketTest extends AppTest {

    @Test
    public void marketListPagesAndCallsOrNavigates() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MarketManageFm market = MarketManageFm.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, market).commitNow();
        // The fragment loads nothing until it is told it is visible.
        market.setUserVisibleHint(true);
        waitUntil(() -> TabsTest.rowCount(market) == 10);
        assertEquals("历城区绿野蛋鸡养殖场 | 蛋鸡养殖 | 济南市历城区 | 济南市历城区港沟街道神武村 | 导航 | 拨打电话 |",
                texts(TabsTest.row(market, 0)));
        TabsTest.loadMore(market);
        waitUntil(() -> TabsTest.rowCount(market) == 12);
        // a short page was the last: a further load-more asks for nothing
        TabsTest.loadMore(market);
        // Waits on the refresh layout's private mFooterNoMoreData flag, read by reflection.
        waitUntil(() -> field(field(market, "smart_rl_"), "mFooterNoMoreData"));
        assertEquals(12, TabsTest.rowCount(market));

        View seller = TabsTest.row(market, 7);
        assertEquals("李师傅土鸡蛋 | 个人 | 洛阳市老城区 | 洛阳市老城区西大街菜市场 | 导航 | 拨打电话 |", texts(seller));
        seller.findViewById(R.id.tv_market_call).performClick();
        Intent call = nextStarted();
        // ACTION_DIAL with a tel: uri opens the dialer with the number filled in, without placing
        // the call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13937912345", call.getDataString());
        seller.findViewById(R.id.tv_market_nav).performClick();
        Intent nav = nextStarted();
        // The intent is bound to the map app's package; the address is Uri-encoded in the data,
        // and the keyword query parameter decodes back to the plain text.
        assertEquals("com.autonavi.minimap", nav.getPackage());
        assertEquals("androidamap://keywordNavi?sourceApplication=蛋价行情&keyword=" + Uri.encode("洛阳市老城区西大街菜市场") + "&style=2",
                nav.getDataString());
        assertEquals("洛阳市老城区西大街菜市场", nav.getData().getQueryParameter("keyword"));
    }
}
