/*
 * Tests the driver's task detail screen against the fake server. A task is opened from the list or
 * by id, and the slider or the return button then starts a flow that may first ask for
 * confirmation. That flow ends in a two-field dialog for km and SOC readings, whose submit changes
 * the task on the server. Each check reads the task back with state(id, field), so the assertions
 * follow orderState from 3 to 4 on departure and from 4 to 5 on return.
 */
package com.dorvevia.egg;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvevia.egg.TabTask.Activity.MainActivity_;
import com.dorvevia.egg.TabTask.Activity.TaskDetailAc_;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;
import com.dorvevia.egg.Util.Dialog.DialogOfTwoEdiText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The task detail: departing by the slide with km and SOC, returning, marking a task read, GPS failures. */
public class TaskDetailTest extends DriverTest {

    /** Taps the task's row in the list and opens the detail it starts. */
    private static TaskDetailAc_ openFromList(MainActivity_ list, int taskId) {
        // The click passes the row index as both position and id, with no view.
        int i = rowOf(list, taskId);
        list.lv_task.performItemClick(null, i, i);
        TaskDetailAc_ detail = open(nextStarted());
        // Waits for the detail to arrive from the server, then settles before the caller reads any
        // views.
        waitUntil(() -> detail.taskDetailBean != null);
        settle();
        return detail;
    }

    private static TaskDetailAc_ openTask(int taskId) {
        login(DRIVER);
        // Opened straight from an intent carrying the task id extra, skipping the list.
        TaskDetailAc_ detail = open(TaskDetailAc_.intent(RuntimeEnvironment.getApplication()).get().putExtra("taskId", taskId));
        waitUntil(() -> detail.taskDetailBean != null);
        settle();
        return detail;
    }

    private static void type(DialogOfTwoEdiText d, String km, String soc) {
        ((EditText) d.findViewById(R.id.et_km)).setText(km);
        ((EditText) d.findViewById(R.id.et_soc)).setText(soc);
        // The right button submits both values.
        d.findViewById(R.id.tv_right_bt).performClick();
    }

    private static String field(DialogOfTwoEdiText d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void departingEarlyAsksFirstThenSendsTheReadingsAndTheListReloads() {
        MainActivity_ list = taskList();
        TaskDetailAc_ detail = openFromList(list, 101);
        assertEquals("任务详情 | 待发车 | 出车 | 还车 | 司机 | 王建国 | 车牌 | 鲁AD12345 | 任务名称 | 鲁兴蛋品员工班车 | 始发站 | 济南西站"
                + " | 途经站点 | 山大路 | 终点站 | 历城产业园 | 联系人 | 张伟 | 备注 | 早班，请提前10分钟到站 | 向右滑动发车 >>> |", texts(detail));
        View slider = detail.findViewById(R.id.slideUnlockView);
        assertEquals(View.VISIBLE, slider.getVisibility());

        slide(slider);
        // The slide hides the slider while the departure is handled.
        assertEquals(View.GONE, slider.getVisibility());
        // it starts in 30 minutes: asked first
        DialogOfDoubleButton early = dialogSaying(DialogOfDoubleButton.class, "还不到发车时间，确认现在要发车？");
        early.findViewById(R.id.tv_right_bt).performClick();
        DialogOfTwoEdiText readings = showing(DialogOfTwoEdiText.class);
        // The readings dialog is labelled for departure and already filled with 12800 km and SOC
        // 86.
        assertEquals("发车公里数", field(readings, R.id.tv_km));
        assertEquals("12800", field(readings, R.id.et_km));
        assertEquals("86", field(readings, R.id.et_soc));

        type(readings, "12800", "10");
        // SOC 10 lies outside 20 to 100, so a toast refuses it and orderState stays 3.
        assertEquals("SOC值必须介于20%～100%之间", ShadowToast.getTextOfLatestToast());
        assertEquals("3", state(101, "orderState"));

        // 12805 km with SOC 86 is accepted: the server records orderState 4 and both readings.
        type(readings, "12805", "86");
        dialogSaying(DialogOfToast.class, "发车成功");
        idleFor(800);   // the note closes itself, then the screen
        assertTrue(detail.isFinishing());
        assertEquals("4", state(101, "orderState"));
        assertEquals("12805", state(101, "outKm"));
        assertEquals("86", state(101, "outSoc"));
        // the list heard of it and reloaded
        waitUntil(() -> row(list.lv_task, rowOf(list, 101)).startsWith("鲁兴蛋品员工班车 | 已出车 | "));
    }

    @Test
    public void departingLateAsksNothing() {
        TaskDetailAc_ detail = openTask(104);
        slide(detail.findViewById(R.id.slideUnlockView));
        DialogOfTwoEdiText readings = waitForReadings();
        // No confirmation dialog comes before the readings for task 104.
        assertNull(showing(DialogOfDoubleButton.class));
        assertEquals("5120", field(readings, R.id.et_km));
        type(readings, "5120", "95");
        dialogSaying(DialogOfToast.class, "发车成功");
        assertEquals("4", state(104, "orderState"));
    }

    @Test
    public void returningRefusesFewerKmThanAtDeparture() {
        TaskDetailAc_ detail = openTask(103);
        // Task 103 has already departed (orderState 4), so it shows the return button instead of
        // the slider.
        assertEquals(View.GONE, detail.findViewById(R.id.slideUnlockView).getVisibility());
        View returnCar = detail.findViewById(R.id.tv_return_car);
        assertEquals(View.VISIBLE, returnCar.getVisibility());
        returnCar.performClick();
        DialogOfTwoEdiText readings = waitForReadings();
        assertEquals("还车公里数", field(readings, R.id.tv_km));
        assertEquals("还车SOC(%)", field(readings, R.id.tv_soc));

        // 45000 km is refused as less than the departure reading; orderState stays 4 and the
        // dialog stays open for another try.
        type(readings, "45000", "60");
        dialogSaying(DialogOfToast.class, "还车公里数不能小于发车公里数");
        assertEquals("4", state(103, "orderState"));
        assertTrue(readings.isShowing());

        // 45236 km passes, the return readings are stored, and orderState becomes 5.
        type(readings, "45236", "60");
        dialogSaying(DialogOfToast.class, "还车成功");
        assertEquals("5", state(103, "orderState"));
        assertEquals("45236", state(103, "backKm"));
        assertEquals("60", state(103, "backSoc"));
    }

    @Test
    public void aTaskToConfirmIsMarkedReadAndAFailedPositionLetsTheDriverSlideAgain() {
        MainActivity_ list = taskList();
        assertEquals("2", state(102, "taskState"));
        TaskDetailAc_ detail = openFromList(list, 102);
        // Task 102 starts with taskState 2, and opening its detail moves it to 3 on the server.
        waitUntil(() -> "3".equals(state(102, "taskState")));

        View slider = detail.findViewById(R.id.slideUnlockView);
        slide(slider);
        // The position lookup fails, so the slider returns, no readings dialog opens, and
        // orderState stays 3.
        dialogSaying(DialogOfToast.class, "未找到该设备的定位信息");
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertNull(showing(DialogOfTwoEdiText.class));
        assertEquals("3", state(102, "orderState"));
    }

    private static DialogOfTwoEdiText waitForReadings() {
        // A one-element array lets the lambda keep the dialog it found, because a lambda cannot
        // assign a local variable.
        DialogOfTwoEdiText[] d = new DialogOfTwoEdiText[1];
        waitUntil(() -> (d[0] = showing(DialogOfTwoEdiText.class)) != null);
        return d[0];
    }
}
