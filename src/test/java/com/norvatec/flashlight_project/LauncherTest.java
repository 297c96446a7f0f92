/*
 * Checks app start-up and the launcher. First it checks that the application class is
 * Myapplication and that it logged its push and ad start-up. Then it checks that each launcher
 * button starts its screen and that Exit starts Close_app in a cleared task.
 */
package com.norvatec.flashlight_project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvatec.flashlight_project.Statuses.Types.Status_types;
import com.norvatec.flashlight_project.Videos.Tabbed_Activity.Videos_tabbed_Activity;
import com.norvatec.flashlight_project.ambulance.AmbulanceActivity;
import com.norvatec.flashlight_project.compass.CompassActivity;
import com.norvatec.flashlight_project.nightClock.NightClock;
import com.norvatec.flashlight_project.night_bulb.NightBulb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void appStartsPushAndAdsThroughMyapplication() {
        // Start-up work runs when Robolectric creates the application, before any test method.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Myapplication);
        assertTrue(TestSupport.logged("OneSignal", "started for com.norvatec.flashlight_project"));
        assertTrue(TestSupport.logged("AdMob", "initialized admob-app-id"));
    }

    @Test
    public void launcherOpensEachScreenAndExitEndsTheTask() {
        // Built from the package's launcher intent, so MainActivity also has to be the manifest's
        // launcher entry.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                RuntimeEnvironment.getApplication().getPackageManager()
                        .getLaunchIntentForPackage("com.norvatec.flashlight_project")).setup().get();
        int[] buttons = {R.id.btn_statuses, R.id.btn_videos, R.id.btn_ambulance, R.id.btn_compass, R.id.btn_night_clock, R.id.btn_night_bulb};
        Class<?>[] screens = {Status_types.class, Videos_tabbed_Activity.class, AmbulanceActivity.class, CompassActivity.class, NightClock.class, NightBulb.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes intents off a queue in start order, so the two arrays
            // must list buttons and screens in matching order.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.btn_exit).performClick();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(Close_app.class.getName(), exit.getComponent().getClassName());
        // Compared with equals, so any extra flag on the exit intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
        // Close_app must finish during its own setup.
        assertTrue(Robolectric.buildActivity(Close_app.class, exit).setup().get().isFinishing());
    }
}
