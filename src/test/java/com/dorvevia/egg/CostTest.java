/*
 * Checks the cost form of a returned task: its field prompts, its dialogs, what it saves and where
 * it leads next. costForm reaches the form the way a user does, by opening the task detail and
 * pressing its add-cost button. After each submit, the saved values are read back from the
 * server's order state. The detail screen is also expected to finish as the form opens.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dorvevia.egg.TabMy.Activity.AddCostAc_;
import com.dorvevia.egg.TabMy.Activity.TaskHistoryDetailAc;
import com.dorvevia.egg.TabMy.Activity.TaskHistoryDetailAc_;
import com.dorvevia.egg.TabMy.ViewHodler.TvAndEtAndPromptHolder;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Dialog.DialogOfOneButton;
import com.dorvevia.egg.Util.Network.NetWorkManager;
import com.dorvevia.egg.Util.Network.Request.ParamsMap;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Costs of a returned task: the form's checks, saving, and the charging prompt. */
public class CostTest extends DriverTest {

    /** Opens the returned task's detail as the history does, then its cost form. */
    private static AddCostAc_ costForm(int taskId) {
        // TaskHistoryDetailAc.launch needs a running Activity, so a bare one is built to launch
        // from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskHistoryDetailAc.launch(host, taskId);
        TaskHistoryDetailAc_ detail = open(nextStarted());
        settle();
        // The add-cost button must be visible while the task has no costs filled in. After a save
        // it is hidden, as the first test checks.
        View add = detail.findViewById(R.id.tv_add_cost);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // the detail gives way to the form, so Back after saving skips both
        assertTrue(detail.isFinishing());
        Intent form = nextStarted();
        assertEquals(AddCostAc_.class.getName(), form.getComponent().getClassName());
        return open(form);
    }

    /**
     * Types into the holder's center EditText, so the holder's own text handling runs.
     */
    private static void type(Activity a, int holder, String text) {
        ((TvAndEtAndPromptHolder) a.findViewById(holder)).getEt_center().setText(text);
    }

    /**
     * Returns the hint text the holder shows on its right side.
     */
    private static String prompt(Activity a, int holder) {
        return ((TvAndEtAndPromptHolder) a.findViewById(holder)).getRightText();
    }

    @Test
    public void costsAreCheckedSavedAndTheFormIsLeftBehind() {
        login(DRIVER);
        AddCostAc_ form = costForm(105);
        // Task 105 opens with "not charged" ticked, and the charging section is hidden.
        assertTrue(((CheckBox) form.findViewById(R.id.cb_no_charged)).isChecked());
        assertEquals(View.GONE, form.findViewById(R.id.ll_charge_info).getVisibility());
        type(form, R.id.holder_passenger_num, "28");
        type(form, R.id.holder_etc_cost, "20");
        // After the ETC fee is typed, the balance field reads 500.5, and that is the etcBalance
        // saved below.
        assertEquals("500.5", ((TvAndEtAndPromptHolder) form.findViewById(R.id.holder_etc_balance)).getCenterText());
        type(form, R.id.holder_toll, ".5");
        // An amount typed as ".5" is shown as "0.5", and it is saved as travelFee "0.5".
        assertEquals("0.5", ((TvAndEtAndPromptHolder) form.findViewById(R.id.holder_toll)).getCenterText());
        type(form, R.id.holder_sparking_cost, "12");

        // charging ticked but its fee left empty: asked to fill it in, nothing sent
        form.findViewById(R.id.cb_charged).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_charge_info).getVisibility());
        type(form, R.id.holder_charge_cost, "");
        assertEquals("请输入补电费用", prompt(form, R.id.holder_charge_cost));
        type(form, R.id.holder_charge_befor_soc, "40");
        type(form, R.id.holder_charge_after_soc, "90");
        // With charging ticked but no fee given, submitting shows a one-button prompt, and
        // isFillCost stays "0", meaning nothing was saved.
        form.findViewById(R.id.bt_sure).performClick();
        DialogOfOneButton ask = dialogSaying(DialogOfOneButton.class, "请填写中途补电信息。");
        ask.findViewById(R.id.tv_sure).performClick();
        assertEquals("0", state(105, "isFillCost"));

        type(form, R.id.holder_charge_cost, "30");
        form.findViewById(R.id.bt_sure).performClick();
        // Waits for the next screen first, because the save reply arrives asynchronously and the
        // form finishes only after it.
        Intent next = nextStarted();
        assertTrue(form.isFinishing());
        assertEquals("1", state(105, "isFillCost"));
        assertEquals("28", state(105, "passengerNum"));
        assertEquals("1", state(105, "isEnergy"));
        // Money is stored as decimal strings, so "30" is saved as "30.0".
        assertEquals("30.0", state(105, "energyFee"));
        assertEquals("20.0", state(105, "etcFee"));
        assertEquals("500.5", state(105, "etcBalance"));
        assertEquals("0.5", state(105, "travelFee"));

        TaskHistoryDetailAc_ detail = open(next);
        settle();
        // After saving, the detail shows the cost block and hides the add button. Fees left empty
        // appear as 0.0元.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.include_add_cost).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_add_cost).getVisibility());
        assertTrue(texts(detail), texts(detail).endsWith("还车SOC | 86% | 乘客人数 | 28 | 是否中途补电 | 是 | 补电费用 | 30.0元 | 补电前SOC | 40% | 补电后SOC | 90%"
                + " | ETC费用 | 20.0元 | ETC余额 | 500.5元 | 过路费 | 0.5元 | 停车费用 | 12.0元 | 食宿费 | 0.0元 | 洗车费用 | 0.0元 | 其他费用 | 0.0元 |"));
    }

    @Test
    public void returningAboveTheDepartureSocAsksForTheCharging() {
        login(DRIVER);
        // task 103 left at SOC 92 and comes back at 95
        ParamsMap back = new ParamsMap();
        back.put("id", 103);
        back.put("backKm", 45300);
        back.put("backSoc", 95);
        // Returns task 103 with a SOC above its departure value. The reply's head code must match
        // the one the test expects before the form is opened.
        assertEquals("EGG200", NetWorkManager.getRequest().returnCar(back).blockingFirst().head.code);

        AddCostAc_ form = costForm(103);
        // Because the return SOC is above the departure SOC, the form opens with "charged"
        // pre-ticked and the charging section shown.
        assertTrue(((CheckBox) form.findViewById(R.id.cb_charged)).isChecked());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_charge_info).getVisibility());
        form.findViewById(R.id.cb_no_charged).performClick();
        // a large amount is asked about only once the charging is filled in
        type(form, R.id.holder_wash_car_cost, "450");
        form.findViewById(R.id.bt_sure).performClick();
        // No two-button confirmation is shown for the large amount. The charging prompt comes
        // first and nothing is saved.
        assertNull(showing(DialogOfDoubleButton.class));
        dialogSaying(DialogOfOneButton.class, "本次还车SOC大于出车SOC，请填写中途补电信息。");
        assertEquals("0", state(103, "isFillCost"));

        // cancelling goes back to the detail and leaves the form
        form.findViewById(R.id.tv_cancel).performClick();
        // Cancelling opens the detail again for the same task id and finishes the form.
        Intent next = nextStarted();
        assertEquals(103, next.getIntExtra("taskId", 0));
        assertTrue(form.isFinishing());
    }
}
