/*
 * Exercises the two lists of temporary orders against the backend server. One is the home
 * fragment, hosted in a bare FragmentActivity; the other is the full order list, whose filter
 * popup holds a RecyclerView of filter cells. Rows are compared as joined text built by row(...),
 * where an open order reads 排单 and ends with its delete action, and a scheduled one reads 已排单.
 * Scheduling and deleting go through confirmation dialogs, and each test checks both the stored
 * order state and the reloaded rows. The filter tests set a date range, customer, state, vehicle,
 * driver or salesman and compare the resulting rows. The home host is kept in a field so that it
 * can be destroyed after each test.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.egg.TabTemporaryOrder.Activity.AddTempOrderAc_;
import com.dorvevia.egg.TabTemporaryOrder.Activity.TemporaryOrderListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.TemporaryOrderListAc_;
import com.dorvevia.egg.TabTemporaryOrder.Fragment.TemporaryOrderFm;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home list of unscheduled orders (TemporaryOrderFm) and the order list with its filter popup. */
public class TempOrderListTest extends OrderScreens {

    /**
     * Set by openHome and destroyed after each test; it stays null in tests that only use the
     * order list.
     */
    private ActivityController<FragmentActivity> home;

    @After
    public void closeHome() {
        if (home != null) home.destroy();      // the fragment leaves EventBus with its host
    }

    private TemporaryOrderFm openHome() {
        // A plain FragmentActivity hosts the fragment, and commitNow attaches it synchronously, so
        // its fields can be read right after.
        home = Robolectric.buildActivity(FragmentActivity.class).setup();
        TemporaryOrderFm fm = TemporaryOrderFm.newInstance(null);
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fm).commitNow();
        return fm;
    }

    /**
     * Rebuilds a row's joined text: an open order shows 排单 and a trailing 删除, a scheduled one
     * shows 已排单 with no delete. For example, row("A", "d", "07:30", true) gives "A | 排单 | 服务时间 | d
     * | 07:30 | 删除".
     */
    private static String row(String name, String date, String time, boolean open) {
        return name + " | " + (open ? "排单" : "已排单") + " | 服务时间 | " + date + " | " + time + (open ? " | 删除" : "");
    }

    @Test
    public void homeListPagesToTheLastOrderAndRefreshesAfterScheduling() {
        TemporaryOrderFm fm = openHome();
        ListView lv = field(fm, "lv_list");
        // The first page holds ten orders, running from one served today to one served seven days
        // out.
        List<String> shown = rows(lv, 10);
        assertEquals("示例运营商", fm.tv_center.getText().toString());
        assertEquals(row("鲁兴蛋品员工通勤", day(0), "07:30", true), shown.get(0));
        assertEquals(row("康源农业商务接待", day(7), "08:00", true), shown.get(9));

        loadMore(field(fm, "smart_rl_"));           // page 2 of 2 holds the 11th order
        shown = rows(lv, 11);
        assertEquals(row("丰源养殖考察团", day(8), "07:00", true), shown.get(10));

        // a row opens the order; scheduling it there refreshes this list through TemporaryOrderEvent
        row(lv, "鲁兴蛋品员工通勤").findViewById(R.id.ll_content).performClick();
        Intent detail = nextStarted();
        assertEquals(AddTempOrderAc_.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("orderId"));
        Activity order = open(detail);
        TextView schedule = field(order, "tv_right");
        // The detail's schedule action appears only once the order has loaded.
        until(() -> "排单".contentEquals(schedule.getText()));
        schedule.performClick();
        confirm("是否确认排单");
        until(order::isFinishing);
        // Scheduled order 1 drops out of the reloaded list, so the next order served today moves
        // to the top.
        shown = rows(lv, 10);
        assertEquals(row("中原禽业客户考察接送", day(0), "08:00", true), shown.get(0));
        assertEquals("1", order("1").get("orderState").getAsString());
    }

    @Test
    public void homeListDeletesAndSchedulesRowsAndShowsARefusal() {
        TemporaryOrderFm fm = openHome();
        ListView lv = field(fm, "lv_list");
        rows(lv, 10);

        // order 5 has no vehicle or driver: the server refuses to schedule it, the question closes
        // (a plain host shows no server message) and the row stays
        row(lv, "丰源养殖技术培训").findViewById(R.id.orderStateDesc).performClick();
        // This host shows nothing of the refusal, so the test waits for the question dialog to
        // close and checks that the stored state is still 0.
        DialogOfDoubleButton asked = dialogSaying(DialogOfDoubleButton.class, "是否确认排单");
        asked.findViewById(R.id.tv_right_bt).performClick();
        until(() -> !asked.isShowing());
        assertEquals("0", order("5").get("orderState").getAsString());

        // The row's state label doubles as its schedule button.
        row(lv, "中原禽业客户考察接送").findViewById(R.id.orderStateDesc).performClick();
        confirm("是否确认排单");
        until(() -> "排单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", order("2").get("orderState").getAsString());
        until(() -> rows(lv).stream().noneMatch(r -> r.startsWith("中原禽业客户考察接送")));   // reloaded

        // Deleting order 6 removes it from the server, and the list reloads to nine rows from the
        // top.
        row(lv, "泉城物流团建出行").findViewById(R.id.ll_delete).performClick();
        confirm("是否确认删除");
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(order("6"));
        List<String> shown = rows(lv, 9);
        assertEquals(row("鲁兴蛋品员工通勤", day(0), "07:30", true), shown.get(0));
        assertEquals(row("和顺食品展会包车", day(1), "09:00", true), shown.get(1));
    }

    /** The cell of the filter popup showing the text, scrolled into view. */
    private static View cell(RecyclerView rv, String text) {
        // Cells are looked up one position at a time because a RecyclerView lays out only visible
        // children. Each scroll is awaited until layout is done and children exist, and only then
        // are their texts searched.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            rv.scrollToPosition(p);
            until(() -> !rv.isLayoutRequested() && rv.getChildCount() > 0);
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
            }
        }
        // Reached only when no position yields a cell containing the text.
        throw new AssertionError(text + " not in the filter");
    }

    @Test
    public void orderListFiltersByCustomerStateAndTimeRange() {
        TemporaryOrderListAc.launch(host());
        TemporaryOrderListAc_ ac = open(nextStarted());
        ListView lv = field(ac, "lv_list");
        List<String> shown = rows(lv, 4);               // unfiltered: the orders served today
        assertEquals(Arrays.asList(row("鲁兴蛋品员工通勤", day(0), "07:30", true), row("中原禽业客户考察接送", day(0), "08:00", true),
                row("泉城物流团建出行", day(0), "14:00", true), row("泉城物流配送培训", day(0), "18:00", false)), shown);

        // useView is the popup's content view; its RecyclerView holds the date-range, picker and
        // state cells.
        View filter = field(ac, "useView");
        RecyclerView rv = filter.findViewById(R.id.rv_filter);
        ac.tv_right.performClick();
        // The PopupWindow is read from the helper's field so the test can check whether it is
        // showing.
        PopupWindow popup = field(field(ac, "popupWindowHelper"), "mPopupWindow");
        assertTrue(popup.isShowing());
        // The date-range cell is found by its " 至 " separator. Setting its end to nine days out
        // widens the range beyond today.
        cell(rv, " 至 ").findViewById(R.id.tv_endTime).performClick();
        pickDate(9, 0, 0);
        cell(rv, "选择客户").findViewById(R.id.tv_selectName).performClick();
        pick(ac, "济南鲁兴蛋品有限公司");
        // Choosing the unscheduled state marks that item as selected.
        cell(rv, "未排单").performClick();
        assertTrue(cell(rv, "未排单").findViewById(R.id.tv_item).isSelected());
        assertEquals("选择客户 | 济南鲁兴蛋品有限公司", shown(cell(rv, "选择客户")));
        assertEquals(day(0) + " | 至 | " + day(9), shown(cell(rv, " 至 ")));
        // OK closes the popup and reloads with the chosen filters, which leaves two orders of that
        // customer within the range.
        filter.findViewById(R.id.tv_ok).performClick();
        assertFalse(popup.isShowing());
        until(() -> rows(lv).size() == 2);
        assertEquals(Arrays.asList(row("鲁兴蛋品员工通勤", day(0), "07:30", true), row("鲁兴蛋品客户接站", day(4), "10:00", true)), rows(lv));

        // opened again with one tap; a start after the end is refused by the server, and its message shows
        ac.tv_right.performClick();
        assertTrue(popup.isShowing());
        // A start date ten days out falls after the end date nine days out, so the server rejects
        // the query and the earlier two rows stay.
        cell(rv, " 至 ").findViewById(R.id.tv_startTime).performClick();
        pickDate(10, 0, 0);
        filter.findViewById(R.id.tv_ok).performClick();
        dialogSaying(DialogOfToast.class, "开始日期不能晚于结束日期");
        assertEquals(2, rows(lv).size());
    }

    @Test
    public void orderListFiltersByVehicleDriverAndSalesmanUntilCleared() {
        TemporaryOrderListAc.launch(host());
        TemporaryOrderListAc_ ac = open(nextStarted());
        ListView lv = field(ac, "lv_list");
        rows(lv, 4);
        View filter = field(ac, "useView");
        RecyclerView rv = filter.findViewById(R.id.rv_filter);
        ac.tv_right.performClick();
        PopupWindow popup = field(field(ac, "popupWindowHelper"), "mPopupWindow");
        cell(rv, " 至 ").findViewById(R.id.tv_endTime).performClick();
        pickDate(9, 0, 0);
        // Vehicle and driver together narrow the list to three rows, one of them already
        // scheduled.
        cell(rv, "选择车辆").findViewById(R.id.tv_selectName).performClick();
        pick(ac, "鲁GD88990");
        cell(rv, "选择驾驶员").findViewById(R.id.tv_selectName).performClick();
        pick(ac, "吴刚");
        filter.findViewById(R.id.tv_ok).performClick();
        List<String> both = Arrays.asList(row("泉城物流配送培训", day(0), "18:00", false),
                row("和顺食品展会包车", day(1), "09:00", true), row("和顺食品工厂参观", day(6), "09:30", true));
        // The reload is awaited by comparing the whole row list, not just a count.
        until(() -> rows(lv).equals(both));

        // closed by a tap on its overlay, the popup opens again with one tap
        ac.tv_right.performClick();
        ac.v_overlay.performClick();
        assertFalse(popup.isShowing());
        ac.tv_right.performClick();
        assertTrue(popup.isShowing());
        // The salesman is added on top of the vehicle and driver filters, which leaves one row.
        cell(rv, "选择业务员").findViewById(R.id.tv_selectName).performClick();
        pick(ac, "赵敏");
        filter.findViewById(R.id.tv_ok).performClick();
        until(() -> rows(lv).equals(Arrays.asList(row("和顺食品展会包车", day(1), "09:00", true))));

        ac.tv_right.performClick();
        cell(rv, "赵敏").findViewById(R.id.iv_delete).performClick();     // the salesman's ✕
        // The cleared cell falls back to its placeholder label, and OK brings back the
        // vehicle-and-driver rows.
        assertEquals("选择业务员", shown(cell(rv, "选择业务员")));
        filter.findViewById(R.id.tv_ok).performClick();
        until(() -> rows(lv).equals(both));

        ac.tv_right.performClick();
        // Reset returns the cells to their placeholders, and the list returns to the four rows of
        // the unfiltered view.
        filter.findViewById(R.id.tv_reset).performClick();
        assertEquals("选择车辆", shown(cell(rv, "选择车辆")));
        filter.findViewById(R.id.tv_ok).performClick();
        until(() -> rows(lv).size() == 4);
    }

    @Test
    public void bothOrderListsRecoverFromAFailedPage() {
        TemporaryOrderFm fm = openHome();
        ListView lv = field(fm, "lv_list");
        rows(lv, 10);
        // Each list's refresh layout goes through failThenRetry after its first page is in, and
        // the next page still arrives afterwards.
        failThenRetry(field(fm, "smart_rl_"));
        rows(lv, 11);

        TemporaryOrderListAc.launch(host());
        TemporaryOrderListAc_ ac = open(nextStarted());
        ListView list = field(ac, "lv_list");
        rows(list, 4);
        View filter = field(ac, "useView");
        ac.tv_right.performClick();
        cell(filter.findViewById(R.id.rv_filter), " 至 ").findViewById(R.id.tv_endTime).performClick();
        pickDate(9, 0, 0);
        filter.findViewById(R.id.tv_ok).performClick();
        rows(list, 10);                                  // 12 orders served in the next 9 days
        failThenRetry(field(ac, "smart_rl_"));
        rows(list, 12);
    }
}
