/*
 * Drives the customer, driver, vehicle, salesman and invoice pickers through the OrderScreens
 * helpers. grow() adds 30 rows to a seeded server list so that every picker has a second page, and
 * returns the new total. check() opens a picker, pages to that total, optionally searches, taps a
 * row and reads the picked bean from the result intent. The failThenRetry overload here opens a
 * picker and runs the OrderScreens version, which fails a page by pointing the server url at a
 * closed port. The last test adds a customer through the form and checks both the refreshed list
 * and the server's invoices.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvevia.egg.TabTemporaryOrder.Activity.AddCustomerAc_;
import com.dorvevia.egg.TabTemporaryOrder.Activity.CustomerListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.DriverListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.InvoiceListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.SalesmanListAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.VehicleListAc;
import com.dorvevia.egg.Util.widgit.CommonHorizontalTextLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers of customers, drivers, vehicles, salesmen and invoice titles, and adding a customer. */
public class PickersTest extends OrderScreens {

    /** Adds 30 rows to a seeded list, so that the picker (30 a page) has a second page. */
    private static int grow(String key, String idKey, String nameKey, String name) {
        // The server's state is changed under its lock, the same lock order() takes when it reads
        // the state.
        synchronized (server) {
            JsonArray list = server.state().getAsJsonArray(key);
            for (int i = 1; i <= 30; i++) {
                JsonObject o = new JsonObject();
                // Ids run 501 to 530 and names end in 01 to 30; Locale.ROOT keeps the two-digit
                // suffix in ASCII digits.
                o.addProperty(idKey, 500 + i);
                o.addProperty(nameKey, String.format(Locale.ROOT, "%s%02d", name, i));
                // Invoice rows are tied to client 1, the client whose invoices
                // InvoiceListAc.launch(host, "1") lists.
                if (key.equals("invoices")) o.addProperty("clientId", 1);
                list.add(o);
            }
            // The list's new size becomes the row count each picker must reach after its last
            // page.
            return list.size();
        }
    }

    private static void check(String title, String hint, Consumer<Activity> launch, int total, String search,
                              String row, String resultKey, String resultField, String picked) {
        launch.accept(host());
        Activity picker = open(nextStarted());
        assertEquals(title, shown(picker.findViewById(R.id.tv_center)));
        ListView lv = field(picker, "lv_list");
        // The first page of every picker holds 30 rows.
        rows(lv, 30);
        loadMore(field(picker, "smart_rl_"));           // the last page is fetched too
        rows(lv, total);
        if (search != null) {
            EditText et = field(picker, "etSearch");
            assertEquals(title, hint, et.getHint().toString());
            et.setText(search);
            // The search action runs the query; the list must narrow to the single matching row.
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            until(() -> rows(lv).size() == 1);
        }
        assertTrue(rows(lv).toString(), rows(lv).contains(row));
        View v = row(lv, row);
        lv.performItemClick(v, lv.getPositionForView(v), 0);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picked bean comes back as a parcelable extra under resultKey, and resultField is
        // read from it by reflection.
        Object bean = shadowOf(picker).getResultIntent().getParcelableExtra(resultKey);
        assertEquals(picked, field(bean, resultField));
    }

    @Test
    public void eachPickerPagesToTheEndSearchesAndReturnsTheTappedRow() {
        check("选择客户", "请输入客户名称", CustomerListAc::launch, grow("customers", "clientId", "clientName", "测试客户"),
                "洛阳", "洛阳丰源养殖有限公司 | 赵磊 | 13903790005",
                "OperatorsOrdersClientsBean.ListBean", "clientName", "洛阳丰源养殖有限公司");
        check("驾驶员列表", "请输入驾驶员姓名", DriverListAc::launch, grow("drivers", "id", "driverName", "测试司机"),
                "周涛", "周涛 | 13811110003", "OperatorsOrdersDriversBean.ListBean", "driverName", "周涛");
        check("车辆列表", "请输入车牌", VehicleListAc::launch, grow("vehicles", "id", "licensePlate", "京B880"),
                "豫A", "豫AF24680 | 19座", "OperatorsOrdersVehiclesBean.ListBean", "licensePlate", "豫AF24680");
        check("业务员列表", "请输入业务员姓名", SalesmanListAc::launch, grow("salesmen", "id", "name", "测试业务员"),
                "孙悦", "孙悦 | 13700000003", "OperatorsOrdersUsersBean.ListBean", "name", "孙悦");
        check("发票列表", null, host -> InvoiceListAc.launch(host, "1"), grow("invoices", "invoiceId", "invoiceName", "测试抬头") - 4,
                null, "济南鲁兴蛋品有限公司历城分公司 | 91370112MA3D8N5Q1P",
                "UperatorsOrdersInvoicesBean.ListBean", "invoiceName", "济南鲁兴蛋品有限公司历城分公司");
    }

    /** A failed refresh or load-more ends its spinner; the next load-more asks for the failed page again. */
    private static void failThenRetry(Consumer<Activity> launch, int total) {
        launch.accept(host());
        Activity picker = open(nextStarted());
        ListView lv = field(picker, "lv_list");
        rows(lv, 30);
        // After the failures and the retries, the list must still reach the full total, with no
        // page lost or fetched twice.
        failThenRetry((SmartRefreshLayout) field(picker, "smart_rl_"));
        rows(lv, total);
    }

    @Test
    public void eachPickerRecoversFromAFailedPage() {
        failThenRetry(CustomerListAc::launch, grow("customers", "clientId", "clientName", "测试客户"));
        failThenRetry(DriverListAc::launch, grow("drivers", "id", "driverName", "测试司机"));
        failThenRetry(VehicleListAc::launch, grow("vehicles", "id", "licensePlate", "京B880"));
        failThenRetry(SalesmanListAc::launch, grow("salesmen", "id", "name", "测试业务员"));
        failThenRetry(host -> InvoiceListAc.launch(host, "1"), grow("invoices", "invoiceId", "invoiceName", "测试抬头") - 4);
    }

    @Test
    public void customerAddedFromThePickerShowsInItsList() {
        CustomerListAc.launch(host());
        Activity list = open(nextStarted());
        ListView lv = field(list, "lv_list");
        // Six customers are seeded before the form adds one.
        rows(lv, 6);
        list.findViewById(R.id.tv_right).performClick();
        Intent started = nextStarted();
        assertEquals(AddCustomerAc_.class.getName(), started.getComponent().getClassName());
        Activity add = open(started);
        String[][] form = {{"htl_clientName", "淄博新禾蛋业有限公司"}, {"htl_companyContacts", "马超"},
                {"htl_telphone", "1390533000"}, {"htl_invoiceName", "淄博新禾蛋业有限公司"}, {"htl_taxNum", "91370300MA3N7K2D6F"}};
        // Each form row is looked up by field name, and its right-side EditText is filled.
        for (String[] f : form) ((CommonHorizontalTextLayout) field(add, f[0])).getRightEtView().setText(f[1]);
        add.findViewById(R.id.tv_right).performClick();          // a phone of 10 digits
        assertEquals("请输入正确的联系电话", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((CommonHorizontalTextLayout) field(add, "htl_telphone")).getRightEtView().setText("13905330007");
        add.findViewById(R.id.tv_right).performClick();
        // Saving answers asynchronously, so the test waits for the form to finish itself.
        until(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The form's result has to be delivered to the list by hand; after that the list shows 7
        // rows, with the new customer last.
        handBack(list, started, add);
        List<String> shown = rows(lv, 7);
        assertEquals("淄博新禾蛋业有限公司 | 马超 | 13905330007", shown.get(6));
        synchronized (server) {
            JsonArray invoices = server.state().getAsJsonArray("invoices");
            JsonObject title = invoices.get(invoices.size() - 1).getAsJsonObject();
            // Saving also appends an invoice title to the server, under the new customer's id (7)
            // and with the entered name and tax number.
            assertEquals("7 淄博新禾蛋业有限公司 91370300MA3N7K2D6F", title.get("clientId").getAsString() + " "
                    + title.get("invoiceName").getAsString() + " " + title.get("taxNum").getAsString());
        }
    }
}
