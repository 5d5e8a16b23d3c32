package com.dorvevia.egg;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dorvevia.egg.TabTask.Activity.MainActivity;
import com.dorvevia.egg.TabTask.Activity.MainActivity_;
import com.dorvevia.egg.TabTask.Bean.ResTaskListItemBean;
import com.dorvevia.egg.Util.Network.Dialog.DialogForNet;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Helpers of the driver-screen tests: the seeded driver, the task list, rows, the server's work orders. */
public abstract class DriverTest extends AppTest {

    static final String DRIVER = "13800000000";

    /** The task list screen would stay an EventBus subscriber after its test: drop every one. */
    @After
    public void dropSubscribers() {
        for (Activity a : new ArrayList<>(CaApplication.activities)) {
            if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
        }
    }

    /** Signs the driver in and starts the task list as its own start does (MainActivity.launch). */
    static ActivityController<MainActivity_> taskListController() {
        login(DRIVER);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.launch(host);
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class, nextStarted()).setup();
        waitUntil(() -> c.get().listAdapter.getCount() > 0);
        settle();
        return c;
    }

    static MainActivity_ taskList() {
        return taskListController().get();
    }

    /** Waits until the screen's requests have answered (the app's waiting dialog is gone). */
    static void settle() {
        waitUntil(() -> showing(DialogForNet.class) == null);
    }

    /** The texts of row i as the list shows it. */
    static String row(ListView list, int i) {
        return texts(list.getAdapter().getView(i, null, list));
    }

    /** The position of a task in the task list. */
    static int rowOf(MainActivity_ list, int taskId) {
        for (int i = 0; i < list.listAdapter.getCount(); i++) {
            if (((ResTaskListItemBean) list.listAdapter.getItem(i)).id == taskId) return i;
        }
        return -1;
    }

    /** A drag to the right across half the screen, as the driver slides to depart. */
    static void slide(View v) {
        float w = v.getResources().getDisplayMetrics().widthPixels;
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 5 + w / 2, 12, 0));
    }

    /** The work order (the driver's task) as the stand-in holds it now. */
    static JsonObject workOrder(int id) {
        for (JsonObject w : BackendServer.objects(server.state().getAsJsonArray("workOrders"))) {
            if (w.get("id").getAsInt() == id) return w;
        }
        throw new AssertionError("no work order " + id);
    }

    /** A time of a work order in the given pattern. */
    static String at(int id, String key, String pattern) {
        return new SimpleDateFormat(pattern).format(workOrder(id).get(key).getAsLong());
    }

    /** The driver's returned tasks that started in the month, newest first, as the stand-in holds them. */
    static List<Integer> returnedIn(YearMonth month) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject w : BackendServer.objects(server.state().getAsJsonArray("workOrders"))) {
            YearMonth m = YearMonth.from(Instant.ofEpochMilli(w.get("startTime").getAsLong()).atZone(ZoneId.systemDefault()));
            if (w.get("driverId").getAsInt() == 1 && w.get("orderState").getAsInt() >= 5 && m.equals(month)) ids.add(w.get("id").getAsInt());
        }
        ids.sort((a, b) -> Long.compare(workOrder(b).get("startTime").getAsLong(), workOrder(a).get("startTime").getAsLong()));
        return ids;
    }

    static String state(int id, String key) {
        return BackendServer.str(workOrder(id), key);
    }
}
