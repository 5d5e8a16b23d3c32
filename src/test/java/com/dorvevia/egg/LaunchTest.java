/*
 * Resolves the package's launcher intent through the package manager, checks that it names
 * StartAc, opens it, and checks that the first screen it starts is the login screen.
 */
package com.dorvevia.egg;

import android.app.Activity;
import android.content.Intent;

import com.dorvevia.egg.Main.Activity.MainActivity_;
import com.dorvevia.egg.Start.Activity.LoginAc_;
import com.dorvevia.egg.Start.Activity.StartAc;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class LaunchTest extends AppTest {

    @Test
    public void launcherActivityStartsAndLeadsToLogin() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        assertEquals(StartAc.class.getName(), launch.getComponent().getClassName());
        Activity start = open(launch);
        Intent next = nextStarted();
        assertEquals(LoginAc_.class.getName(), next.getComponent().getClassName());
        // Only prints the login screen's texts; nothing here is asserted.
        System.out.println(texts(open(next)));
    }
}
