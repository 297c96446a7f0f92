/*
 * Shows the launcher layout and maps each button's view id to the screen it opens; Exit starts
 * Close_app in a fresh task, so the back stack that holds this screen is dropped.
 */
package com.norvatec.flashlight_project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norvatec.flashlight_project.Statuses.Types.Status_types;
import com.norvatec.flashlight_project.Videos.Tabbed_Activity.Videos_tabbed_Activity;
import com.norvatec.flashlight_project.ambulance.AmbulanceActivity;
import com.norvatec.flashlight_project.compass.CompassActivity;
import com.norvatec.flashlight_project.nightClock.NightClock;
import com.norvatec.flashlight_project.night_bulb.NightBulb;

/**
 * Launcher screen: one button per screen, and Exit, which ends the app's task through Close_app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * One click handler shared by all launcher buttons, told apart by view id; an id not listed in
     * the switch falls through and does nothing. LauncherTest clicks each button and checks which
     * screen was started.
     */
    public void open_screen(View view) {
        switch (view.getId()) {
            case R.id.btn_statuses:
                startActivity(new Intent(this, Status_types.class));
                break;
            case R.id.btn_videos:
                startActivity(new Intent(this, Videos_tabbed_Activity.class));
                break;
            case R.id.btn_ambulance:
                startActivity(new Intent(this, AmbulanceActivity.class));
                break;
            case R.id.btn_compass:
                startActivity(new Intent(this, CompassActivity.class));
                break;
            case R.id.btn_night_clock:
                startActivity(new Intent(this, NightClock.class));
                break;
            case R.id.btn_night_bulb:
                startActivity(new Intent(this, NightBulb.class));
                break;
            case R.id.btn_exit:
                // NEW_TASK together with CLEAR_TASK removes every activity of the task, this one
                // included, before Close_app starts; LauncherTest expects exactly these two flags
                // and expects Close_app to finish at once.
                startActivity(new Intent(this, Close_app.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                break;
        }
    }
}
