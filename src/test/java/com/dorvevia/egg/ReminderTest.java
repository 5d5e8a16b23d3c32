/*
 * Covers the batch reminder screen, which lists work orders waiting for a reminder and sends 催单
 * for the checked ones only. It borrows until and workOrder from WorkOrderListTest. states() reads
 * the server's orderState for four fixed ids to show which orders changed. The second test takes
 * the server's workOrders away under the server lock, lets the screen load an empty first page,
 * puts them back and checks that pull-to-refresh brings them in.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dorvevia.egg.Util.Network.Dialog.DialogForNet;
import com.dorvevia.egg.ui.ReminderOrderList.Activity.ReminderOrderListAc;
import com.dorvevia.egg.ui.ReminderOrderList.Activity.ReminderOrderListAdapter;
import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static backend.BackendServer.str;
import static com.dorvevia.egg.WorkOrderListTest.until;
import static com.dorvevia.egg.WorkOrderListTest.workOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Batch reminder (ReminderOrderListAc): the work orders waiting for their reminder, pick some, remind. */
public class ReminderTest extends AppTest {

    private static String states() {
        StringBuilder out = new StringBuilder();
        // The states are read in this fixed id order, so the expected string does not depend on
        // the list's row order.
        for (int id : new int[]{114, 115, 117, 122}) out.append(str(workOrder(id), "orderState")).append(' ');
        return out.toString().trim();
    }

    @Test
    public void remindsThePickedWorkOrders() {
        login("13800000000");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReminderOrderListAc.launch(host);
        ReminderOrderListAc ac = open(nextStarted());
        ListView lv = field(ac, "lv");
        ReminderOrderListAdapter adapter = field(ac, "mListAdapter");
        until(() -> adapter.getCount() == 4);
        String[] names = new String[4];
        // Drops everything from the first " | ", leaving only each row's first text, its name.
        for (int i = 0; i < 4; i++) names[i] = texts(adapter.getView(i, null, lv)).replaceAll(" \\|.*", "");
        assertEquals("[鲁兴蛋品展厅接待, 丰源养殖考察团, 康源农业商务接待, 泉城物流配送培训]", java.util.Arrays.toString(names));

        // nothing picked: 催单 sends nothing
        View ok = ac.findViewById(R.id.btnOK);
        ok.performClick();
        // No network dialog and an open screen show that no request went out.
        assertNull(showing(DialogForNet.class));
        assertFalse(ac.isFinishing());

        // The checkboxes are clicked on views that getView made, so the pick has to be kept by the
        // adapter's items, not by the rows on screen.
        adapter.getView(0, null, lv).findViewById(R.id.checkBox).performClick();
        adapter.getView(2, null, lv).findViewById(R.id.checkBox).performClick();
        ok.performClick();
        until(ac::isFinishing);
        assertEquals("催单成功", ShadowToast.getTextOfLatestToast());
        // A finished batch reports RESULT_OK to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(ac).getResultCode());
        assertEquals("3 -1 -1 3", states());
    }

    @Test
    public void pullToRefreshAfterAnEmptyListShowsNewOrders() {
        login("13800000000");
        JsonArray orders;
        // The list is swapped while holding the server's monitor, so the swap never interleaves
        // with a request being answered.
        synchronized (server) {
            orders = server.state().getAsJsonArray("workOrders");
            server.state().add("workOrders", new JsonArray());
        }
        ReminderOrderListAc.launch(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        ReminderOrderListAc ac = open(nextStarted());
        until(() -> (int) field(ac, "pageNum") == 2);   // the empty first page: no pages
        synchronized (server) {
            server.state().add("workOrders", orders);
        }
        // autoRefresh returns false while a refresh cannot start yet, so it is retried until it
        // starts.
        until(() -> ((SmartRefreshLayout) field(ac, "smart_rl_")).autoRefresh());
        ReminderOrderListAdapter adapter = field(ac, "mListAdapter");
        until(() -> adapter.getCount() == 4);
    }
}
