package com.dorvevia.egg;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the host's part only. With the backend stand-in up (AppTest) it runs the
 * manifest's launcher activity and prints each screen the app reaches, with its visible texts and dialog.
 * -Dstart.activity names another activity to start instead; -Dstart.phone signs that phone in first.
 * Not a test: surefire runs it only when named (-Dtest=StartHost).
 */
public class StartHost extends AppTest {

    @Test
    public void run() {
        System.out.println("backend stand-in at " + server.url());
        String phone = System.getProperty("start.phone");
        if (phone != null) login(phone);
        String activity = System.getProperty("start.activity");
        Intent next = activity != null ? new Intent().setClassName(RuntimeEnvironment.getApplication(), activity)
                : RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        while (next != null) {
            Activity screen = open(next);
            Intent[] started = new Intent[1];
            long until = System.currentTimeMillis() + 5000;
            waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    || System.currentTimeMillis() > until);
            Dialog dialog = latestDialog();
            System.out.println("screen: " + screen.getClass().getSimpleName() + " | " + texts(screen)
                    + (dialog != null && dialog.isShowing() ? " dialog: " + texts(dialog.getWindow().getDecorView()) : ""));
            next = started[0];
        }
    }
}
