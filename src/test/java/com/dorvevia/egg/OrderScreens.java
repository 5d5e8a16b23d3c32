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
import android.widget.TimePicker;

import androidx.fragment.app.FragmentActivity;

import com.dorvevia.egg.Util.DataSave.ServerSetData;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the temporary-order tests: the signed-in operator, the dispatch state put back after each
 * test, list rows as the user reads them, pickers driven by tapping a row, the date picker dialog.
 */
public abstract class OrderScreens extends AppTest {

    static final String PHONE = "13800000000";

    @Before
    public void signIn() {
        login(PHONE);
    }

    static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /** Pumps replies and the refresh layout's animation time until the condition holds. */
    static void until(BooleanSupplier condition) {
        waitUntil(() -> {
            idleFor(100);
            return condition.getAsBoolean();
        });
    }

    /** The texts a user sees in the view, as "a | b | c". */
    static String shown(View v) {
        return texts(v).replaceAll(" \\|$", "");
    }

    static String shown(Activity screen) {
        return shown(screen.getWindow().getDecorView());
    }

    /** The texts of each data row of the list, rendered by its adapter. */
    static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        if (a == null) return out;
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            out.add(shown(a.getView(i, null, lv)));
        }
        return out;
    }

    static List<String> rows(ListView lv, int count) {
        until(() -> rows(lv).size() == count && lv.getChildCount() > 0);
        return rows(lv);
    }

    /** Scrolls the list to the first row showing the text and returns that row's view. */
    static View row(ListView lv, String text) {
        List<String> shown = rows(lv);
        int i = 0;
        while (i < shown.size() && !shown.get(i).contains(text)) i++;
        assertTrue(text + " in " + shown, i < shown.size());
        int position = i + lv.getHeaderViewsCount();
        lv.setSelection(position);
        until(() -> position >= lv.getFirstVisiblePosition() && position <= lv.getLastVisiblePosition());
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    static void loadMore(SmartRefreshLayout srl) {
        until(() -> srl.getState() == RefreshState.None);      // a refresh still finishing ignores the call
        assertTrue(srl.autoLoadMore());
        until(() -> srl.getState() == RefreshState.None);
    }

    /** A failed refresh and a failed load-more each end their spinner; the next load-more asks for the failed page. */
    static void failThenRetry(SmartRefreshLayout srl) {
        ServerSetData.getMMKV().encode(ServerSetData.SERVER_URL, "http://127.0.0.1:1/");   // nothing listens there
        loadMore(srl);
        ServerSetData.getMMKV().encode(ServerSetData.SERVER_URL, server.url());
        loadMore(srl);
        ServerSetData.getMMKV().encode(ServerSetData.SERVER_URL, "http://127.0.0.1:1/");
        srl.autoRefresh();
        until(() -> srl.getState() == RefreshState.None);
        ServerSetData.getMMKV().encode(ServerSetData.SERVER_URL, server.url());
    }

    /** Confirms the newest two-button dialog asking the question. */
    static void confirm(String question) {
        dialogSaying(DialogOfDoubleButton.class, question).findViewById(R.id.tv_right_bt).performClick();
    }

    /** The picker the caller has just started: taps its row showing the text and hands the result back. */
    static Intent pick(Activity caller, String text) {
        Intent started = nextStarted();
        Activity picker = open(started);
        ListView lv = field(picker, "lv_list");
        until(() -> rows(lv).stream().anyMatch(r -> r.contains(text)));
        View v = row(lv, text);
        lv.performItemClick(v, lv.getPositionForView(v), 0);
        assertTrue(picker.isFinishing());
        return handBack(caller, started, picker);
    }

    /** Delivers the finished screen's result to the activity that started it. */
    static Intent handBack(Activity caller, Intent started, Activity done) {
        ShadowActivity shadow = shadowOf(done);
        shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        return shadow.getResultIntent();
    }

    /** Sets the newest date picker dialog to the day (and time when it shows one), and confirms it. */
    @SuppressWarnings("deprecation")
    static void pickDate(int offset, int hour, int minute) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LocalDate d = LocalDate.now().plusDays(offset);
        DatePicker date = find(dialog.getWindow().getDecorView(), DatePicker.class);
        date.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        if (time != null) {
            time.setCurrentHour(hour);
            time.setCurrentMinute(minute);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(100);
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return (V) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The live order with that id, or null. */
    static JsonObject order(String id) {
        synchronized (server) {
            for (JsonElement e : server.state().getAsJsonArray("tempOrders")) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject().deepCopy();
            }
        }
        return null;
    }
}
