/*
 * Robolectric tests for four small screens: the ambulance siren with its flashing lights, the
 * compass, the night clock and the night bulb. Each test builds its activity and drives it through
 * platform shadows: media player info, a sensor manager given an orientation sensor, a clock
 * view's visibility, and a seek bar. The ambulance and compass tests also step the lifecycle, to
 * check that leaving the screen pauses, stops or releases the player and unregisters the sensor
 * listener.
 */
package com.norvatec.flashlight_project.ambulance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextClock;
import android.widget.TextView;

import com.norvatec.flashlight_project.R;
import com.norvatec.flashlight_project.compass.CompassActivity;
import com.norvatec.flashlight_project.nightClock.NightClock;
import com.norvatec.flashlight_project.night_bulb.NightBulb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void ambulanceSirenPlaysLightsBlinkAndBackStopsIt() {
        // Robolectric's MediaPlayer needs media info for a source before it can prepare. Every
        // source here reports a length of 1000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<AmbulanceActivity> controller = Robolectric.buildActivity(AmbulanceActivity.class).setup();
        AmbulanceActivity activity = controller.get();
        // The activity's mp field is read directly, and its source must be the ambulance raw
        // resource.
        assertEquals(R.raw.ambulance, shadowOf(activity.mp).getSourceResId());
        assertTrue(activity.mp.isPlaying());
        // Both light views repeat their animation forever.
        assertEquals(Animation.INFINITE, activity.findViewById(R.id.red).getAnimation().getRepeatCount());
        assertEquals(Animation.INFINITE, activity.findViewById(R.id.black).getAnimation().getRepeatCount());
        // leaving the screen another way pauses the siren until it shows again
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(activity.mp).getState());
        controller.resume();
        assertTrue(activity.mp.isPlaying());
        // Back stops the player rather than pausing it.
        activity.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(activity.mp).getState());
        controller.pause().stop().destroy();
        // Destroying the activity afterwards releases the player, which leaves it in the END
        // state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mp).getState());
    }

    @Test
    public void compassShowsTheHeadingAndTurnsTheDial() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        // The orientation sensor is registered before setup so that the activity finds it and
        // registers itself as a listener.
        shadowSensors.addSensor(orientation);
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        CompassActivity activity = controller.get();
        assertTrue(shadowSensors.hasListener(activity));

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setTimestamp(1).setValues(new float[]{45.6f, 0, 0}).build());
        // The heading of 45.6 sent above shows rounded, as 46 followed by a degree sign.
        assertEquals("46\u00b0", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        Animation rotation = activity.findViewById(R.id.image_compass).getAnimation();
        // The animation is initialised with a 100 by 100 size and parent, then sampled at its
        // start and again 1000 ms later, which the test takes as its end.
        rotation.initialize(100, 100, 100, 100);
        Transformation end = new Transformation();
        long start = AnimationUtils.currentAnimationTimeMillis();
        rotation.getTransformation(start, end);
        rotation.getTransformation(start + 1000, end);
        float[] matrix = new float[9];
        end.getMatrix().getValues(matrix);
        // The angle is read from the matrix as atan2 of skew Y over scale X. It must be -46 within
        // half a degree, so the dial turns opposite to the heading.
        assertEquals(-46, Math.toDegrees(Math.atan2(matrix[Matrix.MSKEW_Y], matrix[Matrix.MSCALE_X])), 0.5);

        controller.pause();
        // Pausing must unregister the listener.
        assertTrue(!shadowSensors.hasListener(activity));
    }

    @Test
    public void compassWithoutSensorSaysSo() {
        // No orientation sensor is added here, so the activity finds none and shows a toast.
        Robolectric.buildActivity(CompassActivity.class).setup();
        assertEquals("Sensor are not supported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nightClockShowsTheTime() {
        NightClock activity = Robolectric.buildActivity(NightClock.class).setup().get();
        TextClock clock = activity.findViewById(R.id.clock);
        // the host does not tell the view that its window shows, which starts the clock's ticks
        clock.onVisibilityAggregated(true);
        assertEquals(View.VISIBLE, clock.getVisibility());
        // The text must start with an hour of one or two digits, a colon and two minute digits.
        // The failure message shows the text actually found.
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("\\d{1,2}:\\d{2}.*"));
    }

    @Test
    public void nightBulbPicksThePictureByRange() {
        NightBulb activity = Robolectric.buildActivity(NightBulb.class).setup().get();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        ImageView bulb = activity.findViewById(R.id.lightBulb);
        // Progress 35 must show the twenty picture and the maximum must show the hundred picture,
        // each checked by the resource the drawable was created from.
        seekBar.setProgress(35);
        assertEquals(R.drawable.twenty, shadowOf(bulb.getDrawable()).getCreatedFromResId());
        seekBar.setProgress(seekBar.getMax());
        assertEquals(R.drawable.hundred, shadowOf(bulb.getDrawable()).getCreatedFromResId());
    }
}
