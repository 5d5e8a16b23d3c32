/*
 * Opens the work-order detail from a bare FragmentActivity host and drives it through the pickers
 * it starts. It checks what the detail shows and what the backend server stores on save. Each pick
 * taps a detail row, opens the started picker and clicks a list row whose text starts with the
 * wanted value. It then returns the picker's result to the detail through the intent that started
 * the picker. The test reassigns an order and saves it, dials the driver after a confirmation, and
 * shows a save refused for an order already out.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorvevia.egg.Util.Customeview.CLayoutView;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;
import com.dorvevia.egg.ui.WorkOrderDetail.Activity.WorkOrderDetailAc;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static backend.BackendServer.str;
import static com.dorvevia.egg.WorkOrderListTest.until;
import static com.dorvevia.egg.WorkOrderListTest.workOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The work-order detail (WorkOrderDetailAc): reassign through the order pickers, save, call the driver. */
public class WorkOrderDetailTest extends AppTest {

    /**
     * The detail loads its data after opening, so this waits until the expected name for that id
     * is shown.
     */
    private static WorkOrderDetailAc openDetail(int id, String name) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WorkOrderDetailAc.launch(host, id);
        WorkOrderDetailAc detail = open(nextStarted());
        until(() -> name.equals(text(detail, R.id.orderName)));
        return detail;
    }

    /**
     * Assumes the view with that id is a TextView; an id not found makes findViewById return null,
     * and the call throws.
     */
    private static String text(Activity ac, int id) {
        return ((TextView) ac.findViewById(id)).getText().toString();
    }

    /** Taps the detail's row, picks the picker row showing that text and hands the result back. */
    private static void pick(WorkOrderDetailAc detail, int rowId, String text) {
        detail.findViewById(rowId).performClick();
        Intent started = nextStarted();
        Activity picker = open(started);
        ListView lv = field(picker, "lv_list");
        // A one-element array lets the lambda record the matching position; -1 means nothing has
        // matched yet.
        int[] at = {-1};
        until(() -> {
            ListAdapter a = lv.getAdapter();
            // The adapter is rescanned on each poll because the picker fills its list
            // asynchronously. Later matches overwrite earlier ones, so the last row that starts
            // with the text is the one chosen.
            for (int i = 0; a != null && i < a.getCount(); i++) if (texts(a.getView(i, null, lv)).startsWith(text)) at[0] = i;
            return at[0] >= 0;
        });
        // Clicks by position without a view, after which the picker sets its result intent.
        lv.performItemClick(null, at[0], at[0]);
        // The detail receives the picker's result as RESULT_OK, keyed to the intent that started
        // the picker.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void reassignsSavesAndCallsTheDriver() {
        login("13800000000");
        WorkOrderDetailAc detail = openDetail(102, "中原禽业客户接送");
        assertEquals("郑州中原禽业合作社", text(detail, R.id.clientName));
        assertEquals("13903710002", text(detail, R.id.clientPhone));
        assertEquals("郑州中原禽业合作社", text(detail, R.id.invoiceName));
        assertEquals("豫AF24680", ((CLayoutView) detail.findViewById(R.id.licensePlate)).mRightText.getText().toString());
        assertEquals("王建国", text(detail, R.id.tv_driverName));

        // a new client drops the old client's invoice title
        pick(detail, R.id.cly_clientName, "潍坊和顺食品有限公司");
        assertEquals("潍坊和顺食品有限公司", text(detail, R.id.clientName));
        assertEquals("13905360003", text(detail, R.id.clientPhone));
        assertEquals("", text(detail, R.id.invoiceName));
        pick(detail, R.id.cly_invoiceName, "潍坊和顺食品有限公司");
        pick(detail, R.id.licensePlate, "鲁GD88990");
        pick(detail, R.id.driverName, "李明");
        assertEquals("李明", text(detail, R.id.tv_driverName));
        assertEquals("13811110002", text(detail, R.id.driverPhone));

        detail.findViewById(R.id.iv_driverPhone).performClick();
        dialogSaying(DialogOfDoubleButton.class, "是否拨打 13811110002").findViewById(R.id.tv_right_bt).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13811110002", dial.getDataString());

        detail.findViewById(R.id.tv_right).performClick();
        until(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        JsonObject saved = workOrder(102);
        // 3, 104, 5 and 2 are the server ids of the picked client, invoice title, vehicle and
        // driver.
        assertEquals("3|104|5|2", str(saved, "clientId") + "|" + str(saved, "invoiceId") + "|" + str(saved, "vehicleId") + "|" + str(saved, "driverId"));

        // a work order already out on the road keeps its assignment: the refusal shows, the screen stays
        WorkOrderDetailAc out = openDetail(103, "和顺食品展会包车");
        pick(out, R.id.driverName, "李明");
        out.findViewById(R.id.tv_right).performClick();
        dialogSaying(DialogOfToast.class, "工单已出车，不能修改");
        assertFalse(out.isFinishing());
        // Work order 103 keeps driver 1 after the refused save.
        assertEquals("1", str(workOrder(103), "driverId"));
    }
}
