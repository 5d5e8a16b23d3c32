/*
 * Checks the attendance calendar, meaning the monthly count, the commission total, the per-day
 * cell amounts and a chosen day's task rows, for both the current month and the previous one.
 * Expected values are recomputed from the server's work orders through returnedIn, so the days
 * picked and the sums follow the run date. Each click on a month arrow or a day cell is followed
 * by settle before reading the views.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevia.egg.TabMy.Activity.CalendarAc;
import com.dorvevia.egg.TabMy.Activity.CalendarAc_;
import com.dorvevia.egg.TabMy.ViewHodler.CalendarHeader;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** The attendance calendar: the month's finished tasks and commission per day, and a day's tasks. */
public class CalendarTest extends DriverTest {

    /**
     * Takes the day of month of the order's startTime in milliseconds, using the system time zone.
     */
    private static int day(int id) {
        return Instant.ofEpochMilli(workOrder(id).get("startTime").getAsLong()).atZone(ZoneId.systemDefault()).getDayOfMonth();
    }

    /**
     * Parses commissionFee as a double, so sums print in Java's double form, for example 80 prints
     * as "80.0".
     */
    private static double fee(int id) {
        return Double.parseDouble(state(id, "commissionFee"));
    }

    /**
     * Finds the vehicle whose id equals the task's vehicleId. It returns an empty string when no
     * vehicle matches.
     */
    private static String plate(int id) {
        for (JsonObject v : BackendServer.objects(server.state().getAsJsonArray("vehicles"))) {
            if (BackendServer.str(v, "id").equals(state(id, "vehicleId"))) return BackendServer.str(v, "licensePlate");
        }
        return "";
    }

    /** The month's summary and the commission written into each day cell. */
    private static void assertMonth(CalendarAc_ cal, CalendarHeader header, YearMonth month) {
        // Sums fees per day with merge. For example, two tasks on day 5 with fees 50.0 and 30.0
        // give perDay {5=80.0}, and the cell tagged "5" must then read "80.0元".
        List<Integer> ids = returnedIn(month);
        double total = 0;
        Map<Integer, Double> perDay = new TreeMap<>();
        for (int id : ids) {
            total += fee(id);
            perDay.merge(day(id), fee(id), Double::sum);
        }
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", ((TextView) header.findViewById(R.id.tv_select_month)).getText().toString());
        // The count is the number of returned tasks in the month, followed by 单.
        assertEquals(ids.size() + "单", ((TextView) cal.findViewById(R.id.tv_task_of_finish_num)).getText().toString());
        assertEquals(total + "元", ((TextView) cal.findViewById(R.id.tv_percentage)).getText().toString());
        for (Map.Entry<Integer, Double> d : perDay.entrySet()) {
            // Each day cell is found by its tag, which is the day number as a string.
            assertEquals(d.getValue() + "元", ((TextView) header.findViewWithTag(d.getKey() + "").findViewById(R.id.tv_money)).getText().toString());
        }
    }

    /** The day's task rows shown under the calendar. */
    private static List<String> rows(CalendarAc_ cal) {
        List<String> out = new ArrayList<>();
        // Each row is rendered through getView with a null convertView, so every row is built
        // fresh from the adapter.
        ListAdapter rows = field(cal, "taskListAdapter");
        for (int i = 0; i < rows.getCount(); i++) out.add(texts(rows.getView(i, null, (ListView) cal.findViewById(R.id.lv_task))));
        return out;
    }

    /**
     * Row text is the start and arrival times, fee, order name and plate, in the same " | " form
     * that texts produces.
     */
    private static String expectedRow(int id) {
        return at(id, "startTime", "HH:mm") + "-" + at(id, "arrivalTime", "HH:mm") + " | " + fee(id) + "元 | "
                + state(id, "workOrderName") + " | " + plate(id) + " |";
    }

    @Test
    public void calendarSumsTheMonthAndListsADaysTasks() {
        login(DRIVER);
        // CalendarAc.launch needs a running Activity, so a bare one is built to launch from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarAc.launch(host);
        CalendarAc_ cal = open(nextStarted());
        idleFor(1000);   // the refresh starts once the refresh header has moved
        settle();
        assertEquals("考勤记录", cal.tv_center.getText().toString());
        CalendarHeader header = field(cal, "header");
        YearMonth now = YearMonth.now();
        assertMonth(cal, header, now);
        // today is selected: its task is listed
        List<String> today = new ArrayList<>();
        // Task 105's day is taken as the selected day, and rows are expected in returnedIn's
        // order.
        for (int id : returnedIn(now)) if (day(id) == day(105)) today.add(expectedRow(id));
        assertEquals(today, rows(cal));

        // last month holds at least two of the seeded returns whatever today is
        header.findViewById(R.id.iv_last_month).performClick();
        settle();
        YearMonth last = now.minusMonths(1);
        assertMonth(cal, header, last);

        // Picks the day of the first task returned last month, so the clicked cell is sure to have
        // a task.
        int worked = day(returnedIn(last).get(0));
        header.findViewWithTag(worked + "").performClick();
        settle();
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月" + worked + "日",
                ((TextView) header.findViewById(R.id.tv_select_date)).getText().toString());
        List<String> expected = new ArrayList<>();
        // Expected rows are inserted at the front, so this day's rows must appear in the reverse
        // of returnedIn's order.
        for (int id : returnedIn(last)) if (day(id) == worked) expected.add(0, expectedRow(id));
        assertEquals(expected, rows(cal));

        // a day without tasks: an empty list
        int idle = 1;
        while (dayHasTask(last, idle)) idle++;
        // idle is the first day, counting up from 1, with no task in that month.
        header.findViewWithTag(idle + "").performClick();
        settle();
        assertEquals(0, rows(cal).size());
    }

    /**
     * Reports whether any task returned in the month started on day d.
     */
    private static boolean dayHasTask(YearMonth month, int d) {
        for (int id : returnedIn(month)) if (day(id) == d) return true;
        return false;
    }
}
