/*
 * Tests the work-order management fragment, hosted in a bare FragmentActivity after login, and
 * provides the workOrder and until helpers that WorkOrderDetailTest imports. Rows are read by
 * building each adapter view afresh and joining its texts, and a named row is found by its leading
 * name. The tests page through 22 work orders, filter them through the popup, open a detail, send
 * a reminder, delete an order, and see a delete refused. The condition-polling until advances idle
 * time on each check so that replies and animations can complete.
 */
package com.dorvevia.egg;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvevia.egg.TabWorkOrderManage.Fragment.WorkOrderManageFm;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.ui.WorkOrderDetail.Activity.WorkOrderDetailAc_;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The work-order management list (WorkOrderManageFm): paging, filter popup, remind, delete. */
public class WorkOrderListTest extends AppTest {

    /** The stand-in's work order with that id, or null. */
    static JsonObject workOrder(int id) {
        // Holds the server's monitor while iterating its workOrders array, and returns a Gson deep
        // copy, so callers get a snapshot rather than the live JSON.
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray("workOrders")) {
                if (BackendServer.num(e.getAsJsonObject(), "id", 0) == id) return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }

    /** Pumps replies and the refresh layout's animation time until the condition holds. */
    static void until(java.util.function.BooleanSupplier condition) {
        // Each poll first advances 100 ms of idle time, which lets delayed replies and the refresh
        // animation run before the condition is checked.
        waitUntil(() -> {
            idleFor(100);
            return condition.getAsBoolean();
        });
    }

    /**
     * Finds the first view showing exactly that text and climbs to the nearest ancestor with a
     * click listener. It assumes one exists, since casting a non-view parent would throw.
     */
    static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null if none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static WorkOrderManageFm openList() {
        login("13800000000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkOrderManageFm fm = WorkOrderManageFm.newInstance(null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fm).commitNow();
        // shown as a pager page: the first visible hint loads the list
        fm.setUserVisibleHint(true);
        // The first page holds ten rows.
        until(() -> rowCount(fm) == 10);
        return fm;
    }

    private static int rowCount(WorkOrderManageFm fm) {
        return ((Adapter) field(fm, "mListAdapter")).getCount();
    }

    private static View row(WorkOrderManageFm fm, int i) {
        ListView lv = field(fm, "lv");
        // Builds a fresh row view from the adapter rather than reading the ListView's children, so
        // off-screen rows can be read. The remind and delete steps click into views built this
        // way.
        return ((Adapter) field(fm, "mListAdapter")).getView(i, null, lv);
    }

    private static int rowOf(WorkOrderManageFm fm, String name) {
        // Matches the name followed by " |", so a name that is only a prefix of another does not
        // match; returns -1 when absent.
        for (int i = 0; i < rowCount(fm); i++) if (texts(row(fm, i)).startsWith(name + " |")) return i;
        return -1;
    }

    private static void loadMore(WorkOrderManageFm fm) {
        SmartRefreshLayout layout = field(fm, "smart_rl_");
        // The test waits for an idle layout before starting a load-more, and the assertion checks
        // that the load actually began.
        until(() -> layout.getState() == RefreshState.None);
        assertTrue(layout.autoLoadMore());
        // 3000 ms of idle time lets the load and its animation finish.
        idleFor(3000);
    }

    private static void confirm(String msg) {
        dialogSaying(DialogOfDoubleButton.class, msg).findViewById(R.id.tv_right_bt).performClick();
    }

    @Test
    @Config(qualifiers = "h1200dp") // the whole filter popup on the screen
    public void pagesWorkOrdersAndFiltersThem() {
        WorkOrderManageFm fm = openList();
        // newest departure first, with the work-order fields and marks
        assertEquals("鲁兴蛋品展厅接待 | 待提醒 | 服务日期 | " + BackendServer.day(2, "yyyy-MM-dd") + " | 临时 | 客户 | 济南鲁兴蛋品有限公司 | "
                + "车牌 | 鲁AD12345 | 驾驶员 | 王建国 | 未读 | 提醒出车 | 删除 |", texts(row(fm, 0)));
        assertTrue(texts(row(fm, 1)).startsWith("丰源养殖考察团 | 待提醒 | 服务日期 | " + BackendServer.day(2, "yyyy-MM-dd") + " | 临时 | 客户 | 洛阳丰源养殖有限公司"));
        assertTrue(texts(row(fm, 1)).contains("| 已读 | 提醒出车 |"));
        loadMore(fm);
        // Pages hold ten rows: 10, then 20, then a short page of 2 brings the total to 22.
        until(() -> rowCount(fm) == 20);
        loadMore(fm);
        until(() -> rowCount(fm) == 22);
        // the short page was the last: a further pull asks for nothing
        loadMore(fm);
        // The unchanged count shows that the extra pull added nothing.
        assertEquals(22, rowCount(fm));

        // filter: 临时订单 + 未读, then OK reloads the list from page 1
        TextView filter = field(fm, "tv_right");
        filter.performClick();
        PopupWindow popup = field(field(fm, "popupWindowHelper"), "mPopupWindow");
        assertTrue(popup.isShowing());
        View content = field(fm, "useView");
        // Waits until the popup content shows the read-state choices before tapping any of them.
        until(() -> find(content, "未读") != null);
        clickText(content, "临时订单");
        clickText(content, "未读");
        clickText(content, "确定");
        // Five work orders match both the order-type and the read-state filters.
        until(() -> rowCount(fm) == 5);
        for (int i = 0; i < 5; i++) {
            assertTrue(texts(row(fm, i)), texts(row(fm, i)).matches(".* \\| 临时 \\| .* \\| 未读 \\| .*"));
        }
        assertFalse(popup.isShowing());
        // closed by OK, the popup opens again with one tap
        filter.performClick();
        assertTrue(popup.isShowing());
    }

    @Test
    public void remindsAndDeletesWorkOrders() {
        WorkOrderManageFm fm = openList();
        // a row opens its detail
        row(fm, 0).findViewById(R.id.ll_item_view).performClick();
        Intent detail = nextStarted();
        assertEquals(WorkOrderDetailAc_.class.getName(), detail.getComponent().getClassName());
        // Newest first: the top row belongs to work order 122.
        assertEquals(122, detail.getIntExtra("workOrderId", 0));

        // remind the first row (a work order waiting for its reminder): it turns 待出车
        row(fm, 0).findViewById(R.id.orderStateName).performClick();
        confirm("是否确认提醒出车");
        // The reminder stores orderState 3, and the rebuilt row then loses its remind action.
        until(() -> "3".equals(BackendServer.str(workOrder(122), "orderState")));
        until(() -> texts(row(fm, 0)).startsWith("鲁兴蛋品展厅接待 | 待出车 |") && !texts(row(fm, 0)).contains("提醒出车"));

        // delete the second row
        int before = rowOf(fm, "丰源养殖考察团");
        row(fm, before).findViewById(R.id.ll_delete).performClick();
        confirm("是否确认删除");
        // Work order 115 is the second row; both its stored record and its row must disappear.
        until(() -> workOrder(115) == null && rowOf(fm, "丰源养殖考察团") < 0);
        assertEquals("康源农业商务接待", BackendServer.str(workOrder(114), "workOrderName"));
        assertTrue(texts(row(fm, 1)).startsWith("康源农业商务接待 |"));

        // a work order already out on the road cannot be deleted: it stays
        int out = rowOf(fm, "中原禽业员工班车");
        row(fm, out).findViewById(R.id.ll_delete).performClick();
        confirm("是否确认删除");
        // The refusal is seen only as the question dialog closing; then the record and the row are
        // checked to still exist.
        until(() -> showing(DialogOfDoubleButton.class) == null);
        assertTrue(workOrder(119) != null);
        assertTrue(rowOf(fm, "中原禽业员工班车") >= 0);
    }
}
