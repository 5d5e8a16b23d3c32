/*
 * Drives the signed-in driver from a loaded task list into the personal hub and checks what the
 * hub and the about page show and start. Both tests enter through hub(), which builds on
 * DriverTest.taskList() and on nextStarted() returning the intent the last click fired. The about
 * test also checks the exact title and url extras handed to the in-app web view.
 */
package com.dorvevia.egg;

import android.content.Intent;

import com.dorvevia.egg.Start.Activity.UtilWebView;
import com.dorvevia.egg.TabMy.Activity.AboutUsAc_;
import com.dorvevia.egg.TabMy.Activity.CalendarAc_;
import com.dorvevia.egg.TabMy.Activity.MyAc;
import com.dorvevia.egg.TabMy.Activity.TaskHistoryAc_;
import com.dorvevia.egg.TabTask.Activity.MainActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The driver's "我的" hub and the about page. */
public class DriverMyTest extends DriverTest {

    /**
     * Taps the tab button on a task list that already has rows, then opens the activity that click
     * started; open's generic return is taken as MyAc.
     */
    private static MyAc hub() {
        MainActivity_ list = taskList();
        list.findViewById(R.id.bt_toMyTab).performClick();
        return open(nextStarted());
    }

    @Test
    public void hubOpensHistoryCalendarAndAbout() {
        MyAc my = hub();
        assertEquals("我的 | 历史记录 | 考勤记录 | 关于我们 |", texts(my));
        // entries and screens are parallel arrays: index i pairs a hub row with the screen it must
        // start, so both keep the same order and length.
        int[] entries = {R.id.ll_task_history, R.id.ll_calendar, R.id.ll_about_us};
        Class<?>[] screens = {TaskHistoryAc_.class, CalendarAc_.class, AboutUsAc_.class};
        for (int i = 0; i < entries.length; i++) {
            my.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // iv_left works as back here: the hub finishes itself instead of starting a screen.
        my.findViewById(R.id.iv_left).performClick();
        assertTrue(my.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPage() {
        MyAc my = hub();
        my.findViewById(R.id.ll_about_us).performClick();
        AboutUsAc_ about = open(nextStarted());
        assertEquals("关于我们 | 司机端 V1.0.0 | 《隐私协议》 |", texts(about));
        about.findViewById(R.id.tv_private_agreement).performClick();
        Intent page = nextStarted();
        assertEquals(UtilWebView.class.getName(), page.getComponent().getClassName());
        // UtilWebView receives its page through the "title" and "url" string extras.
        assertEquals("隐私协议", page.getStringExtra("title"));
        assertEquals("http://files.app.example/agreement/privacy/privacy.html", page.getStringExtra("url"));
    }
}
