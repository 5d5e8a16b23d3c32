/*
 * Signs in, opens the main screen directly and taps the five tab buttons from last to first. Each
 * tap must move the pager to the same index, and the fragment the adapter returns for that index
 * must have each field named in bound[i] set.
 */
package com.dorvevia.egg;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvevia.egg.Main.Activity.MainActivity_;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MainScreenTest extends AppTest {

    @Test
    public void everyTabShowsItsBoundViews() {
        login("13800000000");
        MainActivity_ main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity_.class));
        ViewPager pager = field(main, "viewpager");
        int[] tabIds = {R.id.tv_data, R.id.tv_dorvevia_price, R.id.tv_news, R.id.tv_push_msg, R.id.rl_mine_center};
        // Row i lists the field names the page of tabIds[i] must have bound; the rows pair with
        // tabIds by index.
        String[][] bound = {
                {"wv_"},
                {"mapView"},
                {"lv", "smart_rl_"},
                {"lv", "smart_rl_", "ll_empty_view"},
                {"tv_user_name", "tv_my_jf", "tv_my_sub", "tv_my_msg_count"},
        };
        for (int i = tabIds.length - 1; i >= 0; i--) {
            main.findViewById(tabIds[i]).performClick();
            waitUntil(() -> true);
            assertEquals(i, pager.getCurrentItem());
            Object page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            for (String view : bound[i]) {
                // Fields are read by name through field(), and the message names the tab index and
                // view that failed.
                assertNotNull("tab " + i + " " + view, field(page, view));
            }
        }
    }
}
