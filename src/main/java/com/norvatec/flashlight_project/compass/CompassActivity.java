/*
 * Turns the device heading from the orientation sensor into a rotating compass image and a degree
 * readout, with one banner ad and an interstitial on back. The listener is registered in onResume
 * and removed in onPause, so readings arrive only while the activity is in front. Each reading
 * animates the image from currentDegree to the new angle and stores that angle, so one animation
 * starts where the last one ended. Ads follow the "compass_ad" preference: ads() places the
 * banner, init_ads() builds the interstitial holder and show_ads() uses it, so init_ads must run
 * first.
 */
package com.norvatec.flashlight_project.compass;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norvatec.flashlight_project.Ads.Custom_Admob_banner;
import com.norvatec.flashlight_project.Ads.Custom_fb_ads;
import com.norvatec.flashlight_project.R;

public class CompassActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Static, so one reference is shared by all instances; each onCreate sets it again.
     */
    private static SensorManager sensorManager;
    ImageView image_compass;
    TextView text_degree;
    /**
     * The angle the image was last turned to. It starts at 0 and can move past plus or minus 360
     * over many turns, because only the step away from it is kept within 180.
     */
    private float currentDegree = 0f;
    /**
     * Null when the device has no orientation sensor; onResume checks for that before registering.
     */
    private Sensor sensor;
    Context context;
    LinearLayout ll_fb, ll_admob;
    FrameLayout frame_admob;

    /**
     * init_ads sets only the holder for the chosen network.
     */
    Custom_Admob_banner obj_admob_ads;
    Custom_fb_ads obj_fb_ads;

    String log_tag = "CompassActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        context = this;

        ll_fb = findViewById(R.id.fb_banner_container);
        frame_admob = findViewById(R.id.frame_adView);
        ll_admob = findViewById(R.id.admob_banner_container);

        image_compass = findViewById(R.id.image_compass);
        text_degree = findViewById(R.id.textView);
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        ads();
        init_ads();

    }

    private void showInterstitial() {
        show_ads();
        // Builds a new interstitial holder in place of the one just used.
        init_ads();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished the activity, so the interstitial is requested as it closes.
        showInterstitial();

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (sensor != null) {
            // SENSOR_DELAY_GAME delivers readings often, and each one starts a 210 ms animation in
            // onSensorChanged.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        } else {
            // Shown on every resume when the sensor is missing; the dial then never turns.
            Toast.makeText(this, "Sensor are not supported", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops readings while the activity is not in front, so no animations are started in the
        // background.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the azimuth in degrees, and rounding it gives whole degrees for both the
        // text and the turn.
        int degrees = Math.round(event.values[0]);
        text_degree.setText(Integer.toString(degrees) + "\u00b0");
        // The dial turns opposite to the heading so its north mark keeps pointing north. A heading
        // of 90 rotates the image to -90, or a whole turn from it.
        int to = -degrees;
        // Takes the shorter way round, so crossing north is a small step, not almost a full turn.
        while (to - currentDegree > 180) to -= 360;
        while (to - currentDegree < -180) to += 360;
        // The image turns about its centre. With currentDegree at -5 (heading 5) and a new heading
        // of 355, to starts at -355, the second loop lifts it to 5, and the image turns 10 degrees
        // instead of 350.
        RotateAnimation rotateAnimation = new RotateAnimation(
                currentDegree,
                to,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(210);
        // A view animation does not change the view's real rotation, so fillAfter keeps the image
        // at the end angle instead of letting it snap back.
        rotateAnimation.setFillAfter(true);
        image_compass.startAnimation(rotateAnimation);
        // Saved so the next animation starts from this end angle.
        currentDegree = to;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    private void ads() {
        // The empty default keeps the result non-null for equals. Any value other than the two
        // resource strings falls back to AdMob.
        SharedPreferences sharedpreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("compass_ad", "").equals(getString(R.string.admob))) {
            load_admob_ad();
            Log.e(log_tag, "1 admob");
        } else if (sharedpreferences.getString("compass_ad", "").equals(getString(R.string.facebook))) {
            load_fb_ad();
            Log.e(log_tag, "2 fb");
        } else {
            load_admob_ad();
            Log.e(log_tag, "4 admob");
        }
    }


    private void load_fb_ad() {
        ll_fb.setVisibility(View.VISIBLE);
        // Only one banner container is visible at a time; GONE keeps the other from taking space.
        ll_admob.setVisibility(View.GONE);

        SharedPreferences sharedpreferences = this.getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        String fb_banner = sharedpreferences.getString("fb_banner_ad", "");
        Log.e(log_tag, "b4 fb_banner" + fb_banner);
        fb_banner = getString(R.string.fb_banner_id);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        Log.e(log_tag, "after fb_banner" + fb_banner);

        // The banner uses the id from R.string.fb_banner_id at the 50-dp-high size and is added to
        // ll_fb before loadAd.
        AdView adView = new AdView(CompassActivity.this, fb_banner, AdSize.BANNER_HEIGHT_50);

        ll_fb.addView(adView);
        adView.loadAd();

    }

    private void load_admob_ad() {
        ll_fb.setVisibility(View.GONE);
        ll_admob.setVisibility(View.VISIBLE);


        Custom_Admob_banner obj = new Custom_Admob_banner(context);
        // A separate instance from obj_admob_ads, made on each call and used only for the
        // frame_admob banner.
        obj.Run_banner_ad(frame_admob);

    }

    private void init_ads() {
        SharedPreferences sharedpreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        // Branches exactly as ads() does, so the interstitial holder matches the banner network.
        if (sharedpreferences.getString("compass_ad", "").equals(getString(R.string.admob))) {
            obj_admob_ads = new Custom_Admob_banner(context);
            Log.e(log_tag, "1 admob");
        } else if (sharedpreferences.getString("compass_ad", "").equals(getString(R.string.facebook))) {
            obj_fb_ads = new Custom_fb_ads(context);
            Log.e(log_tag, "2 fb");
        } else {
            obj_admob_ads = new Custom_Admob_banner(context);
            Log.e(log_tag, "4 admob");
        }
    }


    private void show_ads() {
        // Requests the interstitial from the holder that init_ads built for the same preference
        // value.
        SharedPreferences sharedpreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("compass_ad", "").equals(getString(R.string.admob))) {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag, "11 admob");
        } else if (sharedpreferences.getString("compass_ad", "").equals(getString(R.string.facebook))) {
            obj_fb_ads.display_intestitial();
            Log.e(log_tag, "22 fb");
        } else {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag, "44 admob");
        }
    }
}
