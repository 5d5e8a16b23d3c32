package com.dorvevia.egg;

import android.view.View;

import com.dorvevia.egg.TabTask.Activity.MainActivity_;
import com.dorvevia.egg.TabTask.Bean.ResTaskListItemBean;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** The driver's task list: the tasks in start order with their states, the alert tip, a failed load. */
public class TaskListTest extends DriverTest {

    @Test
    public void listShowsTheTasksAndTheAlertTipUntilRead() {
        ActivityController<MainActivity_> c = taskListController();
        MainActivity_ list = c.get();
        assertEquals("任务列表", list.tv_center.getText().toString());
        assertEquals(4, list.listAdapter.getCount());
        String range = "yyyy-MM-dd HH:mm";
        String departed = "和顺食品展会包车 | 已出车 | " + at(103, "startTime", range) + " —  | " + at(103, "arrivalTime", range) + " | 鲁AD56789 |";
        assertEquals(departed, row(list.lv_task, 0));
        // a departed task's row reads its own state, so one without an order state shows the same
        ((ResTaskListItemBean) list.listAdapter.getItem(0)).orderStateDict = null;
        assertEquals(departed, row(list.lv_task, 0));
        // and so does a task in any later state
        ((ResTaskListItemBean) list.listAdapter.getItem(0)).stateDict.id = "5";
        assertEquals(departed, row(list.lv_task, 0));
        assertEquals("泉城物流早班接送 | 已确认 | " + at(104, "startTime", range) + " —  | " + at(104, "arrivalTime", range) + " | 豫CD36902 |",
                row(list.lv_task, 1));
        // a new task: the other row layout, date and time apart, no state label
        assertEquals("鲁兴蛋品员工班车 | " + at(101, "startTime", "HH:mm | yyyy-MM-dd") + " | 至 | " + at(101, "arrivalTime", "HH:mm | yyyy-MM-dd")
                + " | 鲁AD12345 |", row(list.lv_task, 2));
        assertEquals("中原禽业客户接送 | 待确认 | " + at(102, "startTime", range) + " —  | " + at(102, "arrivalTime", range) + " | 豫AF24680 |",
                row(list.lv_task, 3));

        assertEquals(View.VISIBLE, list.tv_tip.getVisibility());
        assertEquals("  您的中原禽业客户接送任务车辆已变更为豫AF24680，请及时确认。", list.tv_tip.getText().toString());
        list.tv_tip_bt.performClick();
        assertEquals(View.GONE, list.tv_tip.getVisibility());
        JsonObject alert = BackendServer.objects(server.state().getAsJsonArray("alerts")).get(0);
        waitUntil(() -> alert.get("read").getAsBoolean());

        // back on screen with nothing unread: the answer has no text and the tip stays hidden
        c.pause().resume();
        settle();
        assertEquals(View.GONE, list.tv_tip.getVisibility());
    }

    @Test
    public void aFailedLoadStopsTheRefresh() {
        server.on("getTaskList", true, (p, id, u) -> {
            throw new BackendServer.Refusal(BackendServer.FAILED, "服务器繁忙");
        });
        login(DRIVER);
        MainActivity_ list = Robolectric.buildActivity(MainActivity_.class, MainActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        dialogSaying(DialogOfToast.class, "服务器繁忙");
        idleFor(2000);
        assertEquals(RefreshState.None, list.smart_rl_.getState());
    }
}
