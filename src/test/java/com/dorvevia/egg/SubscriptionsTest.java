/*
 * Tests the subscription screens against the fake server. The type screen passes the chosen type
 * to the area picker. The picker lists each province as a header row followed by its areas, with
 * checkboxes pre-set from the server's subscriptions, and its submit writes the checked area codes
 * back. The helpers pick up each started intent and open it, wait for the list to fill, scroll
 * rows into view and read toasts. The tests wait on counts and texts instead of reading them right
 * away.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.egg.Start.Activity.LoginAc_;
import com.dorvevia.egg.ui.AreaSub.Activity.AreaSubAc_;
import com.dorvevia.egg.ui.AreaSub.Activity.TypeSelectAc;
import com.dorvevia.egg.ui.AreaSub.Activity.TypeSelectAc_;
import com.dorvevia.egg.ui.MySub.Activity.MySubAc;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My subscriptions, choosing the quote type, and picking up to five quote areas. */
public class SubscriptionsTest extends AppTest {

    private static final String PHONE = "13800000000";
    /**
     * A plain fragment activity is used only as the context for the static launch calls; the
     * intent each one starts is then collected with nextStarted().
     */
    private static Activity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Returns the intent unopened, so a caller can check it or open it itself.
     */
    private static Intent typeSelect() {
        TypeSelectAc.launch(host());
        return nextStarted();
    }

    /** Opens the type screen, then the area picker of that type from its button. */
    private static Activity areaPicker(Intent typeSelect, int typeButton, String type) {
        Activity select = open(typeSelect);
        select.findViewById(typeButton).performClick();
        Intent next = nextStarted();
        // Besides opening the picker, this checks that the chosen type travels as the "type" extra
        // and that the type screen finishes itself once it has started the picker.
        assertEquals(AreaSubAc_.class.getName(), next.getComponent().getClassName());
        assertEquals(type, next.getStringExtra("type"));
        assertTrue(select.isFinishing());
        return open(next);
    }

    private static void items(RecyclerView rv, int count) {
        // Waits for both the expected item count and at least one laid-out child, because an
        // adapter can report items before the RecyclerView has bound any rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0);
    }

    /** The row at that adapter position, scrolled into view. */
    private static View row(RecyclerView rv, int position) {
        // Only rows near the screen have view holders, so the list is scrolled first and then
        // idled in 20 ms steps until the holder at that position exists.
        rv.scrollToPosition(position);
        waitUntil(() -> {
            idleFor(20);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static CheckBox box(RecyclerView rv, int position) {
        return row(rv, position).findViewById(R.id.chk_area_sub_checkbox);
    }

    private static void submit(Activity picker, String toast) {
        picker.findViewById(R.id.bt_areasub_submit).performClick();
        // The outcome of the submit is read from the latest toast, and waiting on its text covers
        // the round trip to the server.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void chickenAreasKeepTheSubscribedOnesAndAllowFive() {
        login(PHONE);
        Activity picker = areaPicker(typeSelect(), R.id.bt_type_chicken, "chicken");
        RecyclerView rv = picker.findViewById(R.id.recycler_view);
        items(rv, 15);                      // 3 provinces, 12 areas
        // Row 0 is a province header, so the first area sits at position 1 and areas of the next
        // province follow that province's header.
        assertTrue(texts(rv), texts(rv).startsWith("山东省 | 济南市-历下区 | 关注 | 济南市-历城区 | 关注 | 潍坊市-潍城区"));
        assertTrue(box(rv, 1).isChecked());                 // 370102, already subscribed
        assertTrue(box(rv, 6).isChecked());                 // 410102
        box(rv, 2).performClick();                          // 370112
        box(rv, 3).performClick();                          // 370702
        box(rv, 7).performClick();                          // 410122: five picked
        // With five boxes already checked (two from the server plus three clicked), a sixth click
        // is refused with a toast and its box stays unchecked.
        CheckBox sixth = box(rv, 8);
        sixth.performClick();
        assertEquals("最多选择5个城市", ShadowToast.getTextOfLatestToast());
        assertFalse(sixth.isChecked());
        box(rv, 6).performClick();                          // drop 410102
        submit(picker, "关注成功");
        assertTrue(picker.isFinishing());
        // Four codes remain: 370102 kept from the server, 370112, 370702 and 410122 picked, and
        // 410102 dropped; comparing as sets ignores the order the server stores them in.
        assertEquals(new HashSet<>(Arrays.asList(370102, 370112, 370702, 410122)),
                new HashSet<>(server.subscriptions(PHONE, "chicken")));
    }

    @Test
    public void mySubscriptionsShowBothKindsAndAddLeadsToTheAreaPicker() {
        login(PHONE);
        MySubAc.launch(host());
        // Built through a controller so that the test can pause the screen while the picker is
        // open and resume it afterwards.
        ActivityController<MySubAc> mine = Robolectric.buildActivity(MySubAc.class, nextStarted()).setup();
        RecyclerView rv = mine.get().findViewById(R.id.recycler_view);
        items(rv, 6);
        // The title and the add entry lie outside the list; the six adapter items are a
        // type-and-province row plus an area row for each of the three subscriptions.
        assertEquals("我的订阅 | 添加 | 鸡蛋 山东省 | 济南市-历下区 | 鸡蛋 河南省 | 郑州市-中原区 | 鸭蛋 山东省 | 潍坊市-潍城区 |",
                texts(mine.get()));

        mine.get().findViewById(R.id.fl_right).performClick();
        Intent add = nextStarted();
        assertEquals(TypeSelectAc_.class.getName(), add.getComponent().getClassName());
        // Paused as it would be while another screen covers it.
        mine.pause();
        Activity picker = areaPicker(add, R.id.bt_type_duck, "duck");
        RecyclerView areas = picker.findViewById(R.id.recycler_view);
        items(areas, 9);                    // 3 provinces, 6 duck areas
        box(areas, 4).performClick();       // 郑州市-中牟县
        submit(picker, "关注成功");
        // The picked area joins the existing duck subscription 370702, giving both codes in that
        // order.
        assertEquals(Arrays.asList(370702, 410122), server.subscriptions(PHONE, "duck"));

        mine.resume();                      // back on my subscriptions: reloaded
        // One more subscription adds two rows, eight in all, with the new pair last at positions 6
        // and 7.
        items(rv, 8);
        assertEquals("鸭蛋 河南省 |", texts(row(rv, 6)));
        assertEquals("郑州市-中牟县 |", texts(row(rv, 7)));
    }

    @Test
    public void anEmptyPickIsNotSentAndSearchNarrowsTheAreas() {
        login(PHONE);
        Activity picker = areaPicker(typeSelect(), R.id.bt_type_duck, "duck");
        RecyclerView rv = picker.findViewById(R.id.recycler_view);
        items(rv, 9);
        box(rv, 1).performClick();          // uncheck 潍坊市-潍城区, the one duck subscription
        // With nothing checked the submit is refused by a toast, the picker stays open, and the
        // server keeps the old subscription.
        submit(picker, "请选择城市");
        assertFalse(picker.isFinishing());
        assertEquals(Arrays.asList(370702), server.subscriptions(PHONE, "duck"));

        ((EditText) picker.findViewById(R.id.etSearch)).setText("洛阳");
        picker.findViewById(R.id.tv_search).performClick();
        // The search leaves one province header and its single matching area.
        items(rv, 2);
        assertEquals("河南省 | 洛阳市-孟津区 | 关注 |", texts(rv));
        box(rv, 1).performClick();
        submit(picker, "关注成功");
        // Only the area checked in the narrowed list is saved; the earlier 370702, unchecked
        // above, is not sent back.
        assertEquals(Arrays.asList(410308), server.subscriptions(PHONE, "duck"));
    }

    @Test
    public void typeSelectSendsALoggedOutUserToLogin() {
        // No login in this test, so the type screen still shows its title but at once starts the
        // login screen.
        Activity select = open(typeSelect());
        assertTrue(texts(select).startsWith("选择报价类型"));
        assertEquals(LoginAc_.class.getName(), nextStarted().getComponent().getClassName());
    }
}
