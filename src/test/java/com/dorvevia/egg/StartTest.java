/*
 * Drives the app's launcher entry under Robolectric against the fake backend server inherited from
 * the base class. Each test sets versions or a login on that server, starts the launch activity,
 * and then checks either the dialog it shows or the next activity it starts. The forced-update
 * path also follows the dialog's button through the download to the install intent or to the error
 * dialog.
 */
package com.dorvevia.egg;

import android.Manifest;
import android.content.Intent;

import com.dorvevia.egg.Main.Activity.MainActivity_;
import com.dorvevia.egg.Start.Activity.LoginAc_;
import com.dorvevia.egg.Start.Activity.StartAc;
import com.dorvevia.egg.Util.Dialog.DialogOfDoubleButton;
import com.dorvevia.egg.Util.Dialog.DialogOfOneButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start: push registration, the update check and where the splash leads. */
public class StartTest extends AppTest {

    /**
     * Uses the launch intent that the package manager reports for this package, so the test goes
     * through the manifest's launcher entry instead of naming the activity.
     */
    private static StartAc start() {
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Starts with a forced update on offer and storage granted; returns the update dialog. */
    private DialogOfOneButton forcedUpdate() {
        // Passing the same version twice yields the one-button dialog; the optional tests pass
        // 1.1.0 and 1.0.0 and get the two-button one.
        server.setVersions("2.0.0", "2.0.0");
        // Storage permissions are granted before the start, so the update flow runs with storage
        // access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start();
        // The dialog is found by its class and by the offered version appearing in its text.
        return dialogSaying(DialogOfOneButton.class, "2.0.0");
    }

    @Test
    public void signedInStartSendsThePushIdAndOpensMain() {
        login("13800000000");
        // The user's push id on the server is empty before the start, and after it holds a
        // 32-character id, so the splash is what registers it.
        assertEquals("", server.user("13800000000").get("cid").getAsString());
        start();
        assertEquals(MainActivity_.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(32, server.user("13800000000").get("cid").getAsString().length());
    }

    @Test
    public void optionalUpdateCanBeSkipped() {
        server.setVersions("1.1.0", "1.0.0");
        start();
        // The left button of the two-button dialog skips the update, and with nobody logged in the
        // splash then goes on to the login screen.
        dialogSaying(DialogOfDoubleButton.class, "1.1.0").findViewById(R.id.tv_left_bt).performClick();
        assertEquals(LoginAc_.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashLeftBeforeItsDelayOpensNothing() throws InterruptedException {
        server.setVersions("1.1.0", "1.0.0");
        // Built through a controller instead of start() so that the test holds the activity and
        // can destroy it.
        ActivityController<StartAc> splash = Robolectric.buildActivity(StartAc.class).setup();
        dialogSaying(DialogOfDoubleButton.class, "1.1.0").findViewById(R.id.tv_left_bt).performClick();
        // The splash is torn down after the dialog is dismissed but before any delayed move to the
        // next screen can run.
        splash.pause().stop().destroy();
        // Waits 2.5 s of wall time, then runs the main looper, so that anything posted with a
        // delay would run now; none of it may start an activity.
        Thread.sleep(2500);
        idleFor(0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forcedUpdateDownloadsFromTheServerAndInstalls() {
        forcedUpdate().findViewById(R.id.tv_sure).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith(".apk"));
    }

    @Test
    public void missingUpdateFileIsADownloadError() {
        DialogOfOneButton update = forcedUpdate();
        server.setVersions("3.0.0", "3.0.0");   // the offered file is gone: the server answers 404
        update.findViewById(R.id.tv_sure).performClick();
        // The failure shows as a one-button dialog instead of an install intent.
        dialogSaying(DialogOfOneButton.class, "下载失败");
    }
}
