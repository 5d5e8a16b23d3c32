/*
 * Drives the temporary-order screen through a new order and an existing one, checking the results
 * against the orders held by the backend server. The first test opens the screen with no id and
 * fills it through the edit-order and edit-site child screens and the customer, invoice and
 * salesman pickers. Saving is refused until both order info and a customer are set, and then the
 * stored record is read back. The second test opens order 5 and sees scheduling refused while it
 * has no vehicle or driver. It then saves those, schedules the order and reopens it read-only.
 * Each child screen is opened from the intent just started, and its result is handed back to the
 * form before the next step.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvevia.egg.TabTemporaryOrder.Activity.AddTempOrderAc;
import com.dorvevia.egg.TabTemporaryOrder.Activity.AddTempOrderAc_;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;
import com.dorvevia.egg.Util.widgit.CommonHorizontalTextLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding, viewing, editing and scheduling a temporary order (AddTempOrderAc with EditOrderAc and EditSiteAc). */
public class TempOrderEditTest extends OrderScreens {

    /**
     * Casts the named field to CommonHorizontalTextLayout and sets the text of its right edit
     * view. The name must refer to such a layout on that screen, or the cast throws.
     */
    private static void type(Activity screen, String field, String text) {
        ((CommonHorizontalTextLayout) field(screen, field)).getRightEtView().setText(text);
    }

    /**
     * Launches through AddTempOrderAc.launch and opens the activity that call started. The tests
     * pass null to get the add form, titled 新增临时订单, and an order id to view that order's detail.
     */
    private static AddTempOrderAc_ openOrder(Activity host, String id) {
        AddTempOrderAc.launch(host, id);
        return open(nextStarted());
    }

    /**
     * Joins key=value pairs in the order the keys are given, separated by single spaces with the
     * trailing space trimmed. For example, the keys orderName and orderState give "orderName=…
     * orderState=0". A key absent from the object makes get return null, so getAsString throws.
     */
    private static String values(JsonObject o, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String k : keys) out.append(k).append('=').append(o.get(k).getAsString()).append(' ');
        return out.toString().trim();
    }

    @Test
    public void newOrderIsFilledThroughItsFormsAndPickersThenSaved() {
        AddTempOrderAc_ ac = openOrder(host(), null);
        assertEquals("新增临时订单", ac.tv_center.getText().toString());
        ac.tv_right.performClick();                                   // nothing filled in yet
        assertEquals("请选择订单信息", ShadowToast.getTextOfLatestToast());

        ac.htil_edit_order.performClick();
        // Kept so that handBack can match the edit screen's result to the intent that started it.
        Intent started = nextStarted();
        Activity edit = open(started);
        type(edit, "htl_orderName", "和顺食品新品发布会");
        ((View) field(edit, "htil_startDate")).performClick();
        // The date and time picked here reappear in the form below as day(1) 08:30.
        pickDate(1, 8, 30);
        ((View) field(edit, "htil_endDate")).performClick();
        pickDate(1, 17, 0);
        type(edit, "htl_linePrice", "880");
        type(edit, "htl_orderDetai", "自带茶歇");
        edit.findViewById(R.id.tv_right).performClick();
        // The order form lists what the edit screen returned; fields left empty show only their
        // labels.
        handBack(ac, started, edit);
        assertEquals("订单名称 | 和顺食品新品发布会 | 订单时间 | " + day(1) + " 08:30 至 " + day(1) + " 17:00 | 出车时间 | 线路价格 | 880"
                + " | 服务费 | 管理费用 | 签房费用", shown(ac.ll_editOrder));

        ac.tv_right.performClick();                                   // the customer is still missing
        assertEquals("请选择客户信息", ShadowToast.getTextOfLatestToast());
        // Both refusals stop before anything is stored: order 14, the id the later save creates,
        // does not exist yet.
        assertNull(order("14"));

        ac.htil_customer_list.performClick();
        pick(ac, "潍坊和顺食品有限公司");
        ac.htil_invoice_list.performClick();
        pick(ac, "91370700MA3F6W9E4B");
        ac.htil_edit_site.performClick();
        started = nextStarted();
        Activity site = open(started);
        type(site, "htl_startStationName", "潍坊站");
        type(site, "htl_endStationName", "青州古城");
        site.findViewById(R.id.tv_right).performClick();
        handBack(ac, started, site);
        ac.htil_salesman_list.performClick();
        pick(ac, "孙悦");
        type(ac, "htl_passengerNum", "26");
        String form = shown(ac);
        assertTrue(form, form.contains("客户单位 | 潍坊和顺食品有限公司 | 联系人 | 刘强") && form.contains("始发站 | 潍坊站")
                && form.contains("终点站 | 青州古城") && form.contains("孙悦"));

        ac.tv_right.performClick();
        // Saving finishes the screen asynchronously, so the test waits before it reads the toast
        // and the result code.
        until(ac::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(ac).getResultCode());
        // clientId 3, invoiceId 104 and businessUser 3 are the server ids of the picked customer,
        // invoice title and salesman. A new order is stored unscheduled, with orderState 0.
        assertEquals("orderName=和顺食品新品发布会 clientId=3 invoiceId=104 businessUser=3 startStationName=潍坊站 "
                        + "endStationName=青州古城 serveStartDate=" + day(1) + " startTime=08:30 arrivalTime=17:00 linePrice=880 "
                        + "passengerNum=26 remark=自带茶歇 orderState=0",
                values(order("14"), "orderName", "clientId", "invoiceId", "businessUser", "startStationName", "endStationName",
                        "serveStartDate", "startTime", "arrivalTime", "linePrice", "passengerNum", "remark", "orderState"));
    }

    @Test
    public void orderWithoutVehicleIsRefusedSchedulingUntilEditedAndScheduledOrdersAreReadOnly() {
        Activity host = host();
        AddTempOrderAc_ ac = openOrder(host, "5");
        // The schedule action appears in the title bar only after the order detail has loaded.
        until(() -> "排单".contentEquals(ac.tv_right.getText()));
        assertEquals("订单详情 | 排单 | 订单信息 | 订单名称 | 丰源养殖技术培训 | 订单时间 | " + day(3) + " 08:30 至 " + day(3) + " 16:30"
                + " | 出车时间 | 线路价格 | 700 | 服务费 | 150 | 管理费用 | 120 | 签房费用 | 0 | 客户信息 | 客户单位 | 洛阳丰源养殖有限公司"
                + " | 联系人 | 赵磊 | 联系电话 | 13903790005 | 发票抬头 | 发票抬头 | 洛阳丰源养殖有限公司 | 站点信息 | 始发站 | 洛阳龙门站"
                + " | 途经站点 | 终点站 | 孟津培训中心 | 乘车人数量 | 18 | 车牌 | 司机 | 业务员 | 周全 | 保存", shown(ac));
        ac.tv_right.performClick();
        confirm("是否确认排单");
        // The server refuses while vehicle and driver are unset. Its message shows in a toast
        // dialog and the screen stays open.
        dialogSaying(DialogOfToast.class, "订单未指派车辆和驾驶员，不能排单");
        assertFalse(ac.isFinishing());

        ac.htil_vehicle_list.performClick();
        pick(ac, "豫CD36902");
        ac.htil_driver_list.performClick();
        pick(ac, "郑海");
        // Saving the vehicle and driver leaves orderState at 0; scheduling is a separate step.
        ac.bt_save.performClick();
        until(ac::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("orderName=丰源养殖技术培训 vehicleId=6 driverId=5 passengerNum=18 businessUser=4 orderState=0",
                values(order("5"), "orderName", "vehicleId", "driverId", "passengerNum", "businessUser", "orderState"));

        // Reopened from the same host, the order now has a vehicle and a driver, so scheduling
        // succeeds and stores orderState 1.
        AddTempOrderAc_ again = openOrder(host, "5");
        until(() -> "排单".contentEquals(again.tv_right.getText()));
        again.tv_right.performClick();
        confirm("是否确认排单");
        until(again::isFinishing);
        assertEquals("排单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order("5").get("orderState").getAsString());

        // a scheduled order shows without save or schedule, and its rows open nothing
        AddTempOrderAc_ done = openOrder(host, "5");
        // The detail loads asynchronously, so the test waits for the stored plate to show.
        until(() -> shown(done).contains("豫CD36902"));
        assertEquals(View.GONE, done.bt_save.getVisibility());
        assertEquals("", done.tv_right.getText().toString());
        done.htil_driver_list.performClick();
        // After a short idle period, no picker activity has been started by the tap.
        idleFor(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
