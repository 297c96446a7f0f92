/*
 * Plays the ambulance sound once while two images blink, and shows one banner ad and, on back, one
 * interstitial ad. The MediaPlayer is built and started in onCreate, paused and resumed with the
 * activity through paused_siren, stopped on back and released in onDestroy. The ad network comes
 * from the "ambulance_ad" preference: ads() places the banner, init_ads() builds the interstitial
 * holder and show_ads() uses it, so init_ads must run before show_ads. All three re-read the
 * preference and branch the same way, and only the holder for the chosen network is built.
 */
package com.norvatec.flashlight_project.ambulance;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norvatec.flashlight_project.Ads.Custom_Admob_banner;
import com.norvatec.flashlight_project.Ads.Custom_fb_ads;
import com.norvatec.flashlight_project.R;

public class AmbulanceActivity extends AppCompatActivity {
    /**
     * Built in onCreate and used by each lifecycle method below; once onDestroy has released it,
     * it must not be touched.
     */
    MediaPlayer mp;
    Context context;
    String log_tag = "AmbulanceActivity";
    LinearLayout ll_fb, ll_admob;
    FrameLayout frame_admob;

    /**
     * Interstitial holders. init_ads sets only the one for the chosen network, and show_ads must
     * take the same branch to find it set.
     */
    Custom_Admob_banner obj_admob_ads;
    Custom_fb_ads obj_fb_ads;
    /** True while onPause holds the siren, so that onResume plays it on. */
    boolean paused_siren;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambulance);
        context = this;
        ll_fb = findViewById(R.id.fb_banner_container);
        frame_admob = findViewById(R.id.frame_adView);
        ll_admob = findViewById(R.id.admob_banner_container);

        ImageView red = findViewById(R.id.red);
        // Each image gets its own Animation instance, loaded from the same resource.
        Animation animblink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animm);
        red.startAnimation(animblink);

        ImageView black = findViewById(R.id.black);
        Animation animblink2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.animm);
        black.startAnimation(animblink2);

        mp = MediaPlayer.create(AmbulanceActivity.this, R.raw.ambulance);
        mp.start();

        ads();
        init_ads();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back stops playback; leaving another way only pauses it in onPause. super has already
        // finished the activity by now, and the interstitial is requested after that.
        mp.stop();
        show_ads();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded before pausing, so a sound that has already finished, or that back has stopped,
        // is not restarted on return.
        paused_siren = mp.isPlaying();
        if (paused_siren)
            mp.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The field starts false, so the onResume that follows onCreate does not call start a
        // second time.
        if (paused_siren)
            mp.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; on back it has already been stopped, otherwise it is released as it
        // stands.
        mp.release();
    }


    private void ads() {
        // The empty default keeps the result of getString non-null, so equals can be called on it.
        // Any stored value other than the two resource strings takes the AdMob branch.
        SharedPreferences sharedpreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("ambulance_ad", "").equals(getString(R.string.admob))) {
            load_admob_ad();
            Log.e(log_tag, "1 admob");
        } else if (sharedpreferences.getString("ambulance_ad", "").equals(getString(R.string.facebook))) {
            load_fb_ad();
            Log.e(log_tag, "2 fb");
        } else {
            load_admob_ad();
            Log.e(log_tag, "4 admob");
        }
    }


    private void load_fb_ad() {
        // Only one banner container is shown at a time; the other is set GONE so it takes no
        // space.
        ll_fb.setVisibility(View.VISIBLE);
        ll_admob.setVisibility(View.GONE);

        SharedPreferences sharedpreferences = this.getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        String fb_banner = sharedpreferences.getString("fb_banner_ad", "");
        Log.e(log_tag, "b4 fb_banner" + fb_banner);
        fb_banner = getString(R.string.fb_banner_id);
        // Puts the Facebook SDK in its crash-in-debug mode for integration errors.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        Log.e(log_tag, "after fb_banner" + fb_banner);

        // The banner is built with the id from R.string.fb_banner_id at the 50-dp-high size and is
        // added to ll_fb before loadAd is called.
        AdView adView = new AdView(AmbulanceActivity.this, fb_banner, AdSize.BANNER_HEIGHT_50);

        ll_fb.addView(adView);
        adView.loadAd();

    }

    private void load_admob_ad() {
        ll_fb.setVisibility(View.GONE);
        ll_admob.setVisibility(View.VISIBLE);


        // A separate instance from obj_admob_ads, made on each call and used only for the banner
        // in frame_admob.
        Custom_Admob_banner obj = new Custom_Admob_banner(context);
        obj.Run_banner_ad(frame_admob);

    }

    private void init_ads() {
        // Branches exactly as ads() does, so the interstitial holder matches the banner network.
        SharedPreferences sharedpreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("ambulance_ad", "").equals(getString(R.string.admob))) {
            obj_admob_ads = new Custom_Admob_banner(context);
            Log.e(log_tag, "1 admob");
        } else if (sharedpreferences.getString("ambulance_ad", "").equals(getString(R.string.facebook))) {
            obj_fb_ads = new Custom_fb_ads(context);
            Log.e(log_tag, "2 fb");
        } else {
            obj_admob_ads = new Custom_Admob_banner(context);
            Log.e(log_tag, "4 admob");
        }
    }


    private void show_ads() {
        // Requests the interstitial from whichever holder init_ads built for the same preference
        // value.
        SharedPreferences sharedpreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("ambulance_ad", "").equals(getString(R.string.admob))) {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag, "11 admob");
        } else if (sharedpreferences.getString("ambulance_ad", "").equals(getString(R.string.facebook))) {
            obj_fb_ads.display_intestitial();
            Log.e(log_tag, "22 fb");
        } else {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag, "44 admob");
        }
    }


}
