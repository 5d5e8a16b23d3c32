/*
 * Tests the driver's history of returned tasks. A date picker dialog chooses the month shown, and
 * each month's rows are compared with rows built from the server's task state for the tasks
 * returned in that month. Paging goes through the refresh layout, and a stubbed server handler
 * checks that a failed load-more asks for the same page again. Expected rows and the current month
 * come from the clock and the server state, not from fixed dates.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvevia.egg.TabMy.Activity.TaskHistoryAc;
import com.dorvevia.egg.TabMy.Activity.TaskHistoryAc_;
import com.dorvevia.egg.TabMy.Activity.TaskHistoryDetailAc_;
import com.dorvevia.egg.Util.Dialog.DialogOfToast;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** The task history by month (picked with the month picker), its pages, and a task's detail. */
public class TaskHistoryTest extends DriverTest {

    /** A history row as it should read: times, the cost state, start, way and end stations. */
    private static String expectedRow(int id) {
        // The way-station part is dropped when the task has none, so such a row reads "— | — |"
        // between its start and end stations.
        String way = state(id, "waySite");
        return at(id, "startTime", "yyyy-MM-dd | HH:mm") + " | 至 | " + at(id, "arrivalTime", "yyyy-MM-dd | HH:mm") + " | "
                + ("1".equals(state(id, "isFillCost")) ? "已填写费用" : "未填写费用") + " | " + state(id, "startStationName") + " | — | "
                + (way.isEmpty() ? "" : way + " | ") + "— | " + state(id, "endStationName") + " |";
    }

    /**
     * Renders every row from the screen's adapter with no recycled view, covering all rows and not
     * only those on screen.
     */
    private static List<String> rows(TaskHistoryAc_ history) {
        List<String> out = new ArrayList<>();
        ListAdapter rows = field(history, "taskListAdapter");
        for (int i = 0; i < rows.getCount(); i++) out.add(texts(rows.getView(i, null, history.findViewById(R.id.lv_task))));
        return out;
    }

    private static void assertMonth(TaskHistoryAc_ history, YearMonth month) {
        List<String> expected = new ArrayList<>();
        for (int id : returnedIn(month)) expected.add(expectedRow(id));
        assertEquals(expected, rows(history));
    }

    private static <V extends View> V find(View root, Class<V> type) {
        // Depth-first search of the view tree that returns the first view of the type, or null if
        // there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void pickMonth(TaskHistoryAc_ history, YearMonth month) {
        history.findViewById(R.id.tv_select_month).performClick();
        AlertDialog picker = (AlertDialog) latestDialog();
        // DatePicker months count from 0, hence getMonthValue() - 1; the day is set to 1.
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(month.getYear(), month.getMonthValue() - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(1000);   // the picked month reloads through the same refresh
        settle();
        // After a pick the label shows the month zero-padded to two digits, so month 3 reads 03.
        assertEquals(String.format("%d年%02d月", month.getYear(), month.getMonthValue()), texts(history.findViewById(R.id.tv_select_month)).replace(" |", ""));
    }

    @Test
    public void historyListsAMonthsReturnedTasksAndOpensTheirDetail() {
        login(DRIVER);
        // A plain activity serves only as the launch context.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskHistoryAc.launch(host);
        TaskHistoryAc_ history = open(nextStarted());
        idleFor(1000);   // the refresh starts once the refresh header has moved
        settle();
        YearMonth now = YearMonth.now();
        assertEquals("历史记录", history.tv_center.getText().toString());
        // Before any pick the label shows the month without padding.
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月", texts(history.findViewById(R.id.tv_select_month)).replace(" |", ""));
        assertMonth(history, now);

        // last month holds at least two of the seeded returns whatever today is
        pickMonth(history, now.minusMonths(1));
        assertMonth(history, now.minusMonths(1));
        // a month without returned tasks: an empty list
        pickMonth(history, now.plusMonths(1));
        assertEquals(0, rows(history).size());

        pickMonth(history, now);
        ((ListView) history.findViewById(R.id.lv_task)).performItemClick(null, 0, 0);
        Intent next = nextStarted();
        assertEquals(TaskHistoryDetailAc_.class.getName(), next.getComponent().getClassName());
        assertEquals(105, next.getIntExtra("taskId", 0));
        TaskHistoryDetailAc_ detail = open(next);
        settle();
        // costs not filled yet: the readings and the entry to fill them
        assertEquals("任务详情 | 出车时间 | " + at(105, "outTime", "yyyy-MM-dd HH:mm") + " | 还车时间 | " + at(105, "backTime", "yyyy-MM-dd HH:mm")
                + " | 司机 | 王建国 | 车牌 | 鲁AD12345 | 任务名称 | 鲁兴蛋品员工班车 | 始发站 | 济南西站 | 途经站点 | 山大路 | 终点站 | 历城产业园 | 联系人 | 张伟"
                + " | 备注 | 出车公里数 | 12760公里 | 出车SOC | 98% | 还车公里数 | 12800公里 | 还车SOC | 86% | 填写费用 |", texts(detail));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        // a month of 45 returned tasks, the stations numbered; the server fails while asked to
        boolean[] fail = {false};
        // Replaces the server's handler: it serves rows from first up to first + limit, capped at
        // 45; with 20 rows a page, the pages hold 20, 20 and 5.
        server.on("getHistoryTaskList", true, (p, id, u) -> {
            // While fail[0] is set, every request is refused with the busy message.
            if (fail[0]) throw new BackendServer.Refusal(BackendServer.FAILED, "服务器繁忙");
            JsonArray rows = new JsonArray();
            // For example, first 20 and limit 20 yield ids 20 to 39, each named after its number.
            for (int i = p.get("first").getAsInt(); i < Math.min(45, p.get("first").getAsInt() + p.get("limit").getAsInt()); i++) {
                JsonObject r = new JsonObject();
                r.addProperty("id", i);
                r.addProperty("startTime", 0L);
                r.addProperty("arrivalTime", 0L);
                r.addProperty("startStationName", "站" + i);
                JsonObject cost = new JsonObject();
                cost.addProperty("desc", "未填写费用");
                r.add("fillCostDict", cost);
                rows.add(r);
            }
            return rows;
        });
        login(DRIVER);
        TaskHistoryAc.launch(Robolectric.buildActivity(Activity.class).setup().get());
        TaskHistoryAc_ history = open(nextStarted());
        idleFor(1000);
        settle();
        assertEquals(20, rows(history).size());
        SmartRefreshLayout more = history.findViewById(R.id.smart_rl_);
        fail[0] = true;
        more.autoLoadMore();
        dialogSaying(DialogOfToast.class, "服务器繁忙");
        // Two seconds let the error note and the footer's failure state pass before the retry.
        idleFor(2000);
        fail[0] = false;
        more.autoLoadMore();
        idleFor(1000);
        settle();
        // The retry asks for the same page again, so rows 20 to 39 follow the first 20 with no gap
        // and row 20 shows station 20.
        assertEquals(40, rows(history).size());
        assertEquals("至 | 未填写费用 | 站20 | — | — |", rows(history).get(20));
    }
}
