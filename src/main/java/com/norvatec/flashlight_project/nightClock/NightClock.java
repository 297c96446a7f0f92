/*
 * Shows the night clock layout with one banner ad, and an interstitial when back is pressed. Its
 * only logic is ad handling driven by the "night_clock_ad" preference: ads() places a banner from
 * the chosen network in onCreate, init_ads() builds the interstitial holder for that network, and
 * show_ads() calls it after super.onBackPressed has finished the activity. All three re-read the
 * preference and branch alike, taking AdMob for any value other than the two network strings, so
 * init_ads must run before show_ads.
 */
package com.norvatec.flashlight_project.nightClock;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norvatec.flashlight_project.Ads.Custom_Admob_banner;
import com.norvatec.flashlight_project.Ads.Custom_fb_ads;
import com.norvatec.flashlight_project.R;

public class NightClock extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    String log_tag = "NightClock";
    /**
     * Set to this in onCreate and passed to the ad holders as their context.
     */
    Activity activity;
    LinearLayout ll_fb, ll_admob;
    FrameLayout frame_admob;

    /**
     * init_ads sets only the holder for the chosen network.
     */
    Custom_Admob_banner obj_admob_ads;
    Custom_fb_ads obj_fb_ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_clock);
        activity = this;

        ll_fb = findViewById(R.id.fb_banner_container);
        frame_admob = findViewById(R.id.frame_adView);
        ll_admob = findViewById(R.id.admob_banner_container);


        ads();
        init_ads();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished the activity, so the interstitial is requested as it closes.
        show_ads();
    }

    private void ads() {
        // The empty default keeps the result non-null for equals; any other value than the two
        // resource strings takes AdMob.
        SharedPreferences sharedpreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("night_clock_ad", "").equals(getString(R.string.admob))) {
            load_admob_ad();
            Log.e(log_tag, "1 admob");
        } else if (sharedpreferences.getString("night_clock_ad", "").equals(getString(R.string.facebook))) {
            load_fb_ad();
            Log.e(log_tag, "2 fb");
        } else {
            load_admob_ad();
            Log.e(log_tag, "4 admob");
        }
    }


    private void load_fb_ad() {
        // Only one banner container is shown; GONE keeps the other from taking space.
        ll_fb.setVisibility(View.VISIBLE);
        ll_admob.setVisibility(View.GONE);

        SharedPreferences sharedpreferences = this.getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        String fb_banner = sharedpreferences.getString("fb_banner_ad", "");
        Log.e(log_tag, "b4 fb_banner" + fb_banner);
        fb_banner = getString(R.string.fb_banner_id);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        Log.e(log_tag, "after fb_banner" + fb_banner);

        // Written with its full name because the imported AdView is the Google ads class. The id
        // comes from R.string.fb_banner_id.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(NightClock.this, fb_banner, AdSize.BANNER_HEIGHT_50);

        ll_fb.addView(adView);
        adView.loadAd();

    }

    private void load_admob_ad() {
        ll_fb.setVisibility(View.GONE);
        ll_admob.setVisibility(View.VISIBLE);


        // A separate instance from obj_admob_ads, used only for the frame_admob banner.
        Custom_Admob_banner obj = new Custom_Admob_banner(this.activity);
        obj.Run_banner_ad(frame_admob);

    }

    private void init_ads() {
        SharedPreferences sharedpreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        // Branches exactly as ads() does, so the interstitial holder matches the banner network.
        if (sharedpreferences.getString("night_clock_ad", "").equals(getString(R.string.admob))) {
            obj_admob_ads = new Custom_Admob_banner(this.activity);
            Log.e(log_tag, "1 admob");
        } else if (sharedpreferences.getString("night_clock_ad", "").equals(getString(R.string.facebook))) {
            obj_fb_ads = new Custom_fb_ads(this.activity);
            Log.e(log_tag, "2 fb");
        } else {
            obj_admob_ads = new Custom_Admob_banner(this.activity);
            Log.e(log_tag, "4 admob");
        }
    }


    private void show_ads() {
        // Requests the interstitial from the holder that init_ads built for the same preference
        // value.
        SharedPreferences sharedpreferences = getSharedPreferences("flashlight_preference", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("night_clock_ad", "").equals(getString(R.string.admob))) {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag, "11 admob");
        } else if (sharedpreferences.getString("night_clock_ad", "").equals(getString(R.string.facebook))) {
            obj_fb_ads.display_intestitial();
            Log.e(log_tag, "22 fb");
        } else {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag, "44 admob");
        }
    }

}
