/*
 * An Android screen that shows a light bulb image and swaps its picture according to a seek bar's
 * position, with banner and interstitial ads around it. onCreate binds the views, installs the
 * seek bar listener, then calls ads() to load a banner and init_ads() to prepare an interstitial
 * object. Both pick AdMob or Facebook from the "night_bulb_ad" preference, and show_ads() repeats
 * that choice when the user presses back. The activity context, the two banner containers and the
 * two interstitial holders are shared across these methods.
 */
package com.norvatec.flashlight_project.night_bulb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.norvatec.flashlight_project.Ads.Custom_Admob_banner;
import com.norvatec.flashlight_project.Ads.Custom_fb_ads;
import com.norvatec.flashlight_project.R;

public class NightBulb extends AppCompatActivity {

    String log_tag="NightBulb";

    LinearLayout ll_fb,ll_admob;
    FrameLayout frame_admob;


    ImageView imageView_lightBulb;

    SeekBar seekBar;
    int lightening;

    /**
     * Set in onCreate before any ad method runs, because every ad wrapper is built with it.
     */
    Context context;

    // vars for ads

    Custom_Admob_banner obj_admob_ads;

    /**
     * init_ads creates only one of obj_admob_ads and obj_fb_ads, so the other stays null.
     */
    Custom_fb_ads obj_fb_ads;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_bulb);

        context=NightBulb.this;

        ll_fb=findViewById(R.id.fb_banner_container);
        frame_admob=findViewById(R.id.frame_adView);
        ll_admob=findViewById(R.id.admob_banner_container);


        imageView_lightBulb=findViewById(R.id.lightBulb);
        seekBar=findViewById(R.id.seekBar);

        // Each progress change replaces the bulb drawable; only the progress value matters, not
        // whether the user caused it.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                try
                {
                    // Progress falls into inclusive bands checked upward. For example, 15 shows
                    // off, 50 shows twenty and 60 shows forty.
                    if(progress<=20)
                    {
                        imageView_lightBulb.setImageResource(R.drawable.off);
                    }

                    else if (progress<=50)
                    {
                        imageView_lightBulb.setImageResource(R.drawable.twenty);

                    }

                    else if (progress<=70)
                    {
                        imageView_lightBulb.setImageResource(R.drawable.forty);
                    }

                    else if (progress<=90)
                    {
                        imageView_lightBulb.setImageResource(R.drawable.sixty);
                    }

                    else if (progress<=100)
                    {
                        imageView_lightBulb.setImageResource(R.drawable.eighty);
                    }

                    else
                    {
                        imageView_lightBulb.setImageResource(R.drawable.hundred);
                    }
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The banner is loaded first, then the interstitial holder is built. show_ads depends on
        // init_ads having created the object for the same provider.
        ads();
        init_ads();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass back handling, so the interstitial is requested as the
        // activity is closing.
        show_ads();
    }

    private void ads()
    {
        SharedPreferences sharedPreferences=NightBulb.this.getSharedPreferences("flashlight_preference",Context.MODE_PRIVATE);

        // The stored value is compared with the admob and facebook string resources. Any value
        // matching neither of them falls back to AdMob.
        if(sharedPreferences.getString("night_bulb_ad","").equals(NightBulb.this.getString(R.string.admob)))
        {
            load_admob_ad();

            Log.e(log_tag,"1 admob");
        }
        else if(sharedPreferences.getString("night_bulb_ad","").equals(NightBulb.this.getString(R.string.facebook)))
        {
            load_fb_ad();
            Log.e(log_tag,"2 fb");
        }
        else
        {
            load_admob_ad();
            Log.e(log_tag,"4 admob");
        }
    }

    private void load_fb_ad()
    {
        // Shows the Facebook container and hides the AdMob one, so only one banner area takes
        // space.
        ll_fb.setVisibility(View.VISIBLE);
        ll_admob.setVisibility(View.GONE);


        String fb_banner= NightBulb.this.getSharedPreferences("flashlight_preference",Context.MODE_PRIVATE).getString("fb_banner_ad","");
        Log.e(log_tag,"b4 fb_banner"+fb_banner);

        String key=NightBulb.this.getString(R.string.fb_banner_id);

        // The integration error mode is set before the AdView is created, so it applies to this
        // banner.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        Log.e(log_tag,"after fb_banner"+key);

        // The placement id comes from the fb_banner_id string resource, not from the fb_banner_ad
        // preference read above.
        AdView adView = new AdView(NightBulb.this,key, AdSize.BANNER_HEIGHT_50);

        // The view is attached to the container before loadAd, so it can appear in the layout once
        // it loads.
        ll_fb.addView(adView);

        adView.loadAd();

    }

    private void load_admob_ad()
    {
        ll_fb.setVisibility(View.GONE);
        ll_admob.setVisibility(View.VISIBLE);

        // This wrapper is local and used only for the banner in frame_admob. The interstitial uses
        // the separate obj_admob_ads built in init_ads.
        Custom_Admob_banner admob_banner=new Custom_Admob_banner(context);
        admob_banner.Run_banner_ad(frame_admob);

    }
    private void init_ads()
    {
        SharedPreferences sharedPreferences=NightBulb.this.getSharedPreferences("flashlight_preference",Context.MODE_PRIVATE);


        // Uses the same three-way preference test as ads(), so the interstitial provider matches
        // the banner provider.
        if(sharedPreferences.getString("night_bulb_ad","").equals(NightBulb.this.getString(R.string.admob)))
        {
            obj_admob_ads=new Custom_Admob_banner(context);
            Log.e(log_tag,"1 admob");
        }
        else if(sharedPreferences.getString("night_bulb_ad","").equals(NightBulb.this.getString(R.string.facebook)))
        {
            obj_fb_ads=new Custom_fb_ads(context);
            Log.e(log_tag,"2 fb");
        }
        else
        {
            obj_admob_ads=new Custom_Admob_banner(context);
            Log.e(log_tag,"4 admob");
        }

    }
    private void show_ads()
    {
        SharedPreferences sharedPreferences=NightBulb.this.getSharedPreferences("flashlight_preference",Context.MODE_PRIVATE);


        // The preference is read again here, and the call goes to the object init_ads created for
        // that value.
        if(sharedPreferences.getString("night_bulb_ad","").equals(NightBulb.this.getString(R.string.admob)))
        {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag,"11 admob");
        }
        else if(sharedPreferences.getString("night_bulb_ad","").equals(NightBulb.this.getString(R.string.facebook)))
        {
            obj_fb_ads.display_intestitial();
            Log.e(log_tag,"22 fb");
        }
        else
        {
            obj_admob_ads.display_intestitial_ad();
            Log.e(log_tag,"44 admob");
        }

    }




}
