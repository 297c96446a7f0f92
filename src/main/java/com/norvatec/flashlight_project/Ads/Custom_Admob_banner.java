/*
 * Sets up Google Mobile Ads: the constructor initializes the SDK and starts loading four
 * interstitials, Run_banner_ad puts a banner in a caller's frame, and display_intestitial_ad shows
 * one loaded interstitial. Each ad id is read from the preference file under a Preferences key and
 * replaced by a string resource when that value is absent or empty. Construction must come first,
 * because the interstitial fields are only assigned there. Interstitials are loaded once, and
 * nothing here starts a new load after one is shown.
 */
package com.norvatec.flashlight_project.Ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.norvatec.flashlight_project.Preferences;
import com.norvatec.flashlight_project.R;

public class Custom_Admob_banner {
    /**
     * Used for preference and resource lookups and as the context of every ad object built here.
     */
    Context mContext;
    /**
     * Holds the frame most recently passed to Run_banner_ad.
     */
    FrameLayout frame_admob;
    String log_tag= "Custom_Admob_banner";
    /**
     * The four interstitial slots, checked in display_intestitial_ad from 2dollar down to normal;
     * all are created in the constructor, so they are non-null afterwards.
     */
    private InterstitialAd mInterstitialAd_normal;
    private InterstitialAd mInterstitialAd_halfdollar;
    private InterstitialAd mInterstitialAd_1dollar;
    private InterstitialAd mInterstitialAd_2dollar;
    /**
     * Replaced by a new view on each Run_banner_ad call.
     */
    private AdView admob_AdView;

    public Custom_Admob_banner(Context context) {
        mContext = context;
        SharedPreferences mPrefs = mContext.getSharedPreferences(Preferences.file_name, Context.MODE_PRIVATE);
        // The empty default sends an absent key and a stored empty string down the same path to
        // the resource id.
        String admob_key = mPrefs.getString(Preferences.admob_id, "");

        if(admob_key.equals("")){ //when there is no admob id in preferences
            MobileAds.initialize(mContext, mContext.getString(R.string.admob_app_id));}
        else{
            MobileAds.initialize(mContext, admob_key);
        }


        // Must run during construction so display_intestitial_ad never finds an unassigned
        // interstitial field.
        Initialize_intestitial();
    }

    /**
     * Each call builds a new AdView and adds it to the given frame, so two calls with the same
     * frame leave two banners in it.
     */
    public void Run_banner_ad(FrameLayout frame){
        frame_admob=frame;
        SharedPreferences mPrefs = mContext.getSharedPreferences(Preferences.file_name, Context.MODE_PRIVATE);
        String banner_admob_key = mPrefs.getString(Preferences.admob_banner, "");

        if(banner_admob_key.equals("")){ //when there is no admob id in preferences
            banner_admob_key= mContext.getString(R.string.banner_home_footer);
        }
        admob_AdView = new AdView(mContext);
        admob_AdView.setAdSize(AdSize.BANNER) ;
        // Size and unit id are both set before loadAd is called, since the SDK needs them to
        // request a banner.
        admob_AdView.setAdUnitId(banner_admob_key);
        frame.addView(admob_AdView);

        AdRequest adRequest = new AdRequest.Builder().build();

// Load the banner ad
        admob_AdView.loadAd(adRequest);

        // The listener only logs load results and lifecycle events; onAdOpened just calls the base
        // class.
        admob_AdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e(log_tag, "Ad is loaded!");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(log_tag, "Ad failed to load! error code: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                Log.e(log_tag, "Ad left application!");
            }

            @Override
            public void onAdClosed() {
                Log.e(log_tag, "Ad is closed!");
            }
        });

    }

    //for intestitial ad
    public void display_intestitial_ad(){

        // Shows the first interstitial that has finished loading, in the order 2dollar, 1dollar,
        // halfdollar, normal. For example, if 2dollar is still loading and 1dollar is ready,
        // 1dollar is shown and the rest are not checked; if none is ready, each miss is logged and
        // nothing appears.
        if (mInterstitialAd_2dollar.isLoaded()) {
            mInterstitialAd_2dollar.show();
        } else {
            Log.e("Ad error ","2 dollar not ready");

            //let's display 1 dollar
            if (mInterstitialAd_1dollar.isLoaded()) {
                mInterstitialAd_1dollar.show();
            } else {
                Log.e("Ad error ","1 dollar not ready");

                // let's display halfdollar
                if (mInterstitialAd_halfdollar.isLoaded()) {
                    mInterstitialAd_halfdollar.show();
                } else {
                    Log.e("Ad error ","half dollar not ready");

                    //lets display normal
                    if (mInterstitialAd_normal.isLoaded()) {
                        mInterstitialAd_normal.show();
                    } else {
                        Log.e("Ad error ","normal not ready");

                    }

                }

            }

        }


    }


    /**
     * Resolves the four ids separately, so a preference can override one interstitial while the
     * others keep their resource ids; loading runs in the background, so isLoaded may be false
     * right after construction.
     */
    private void Initialize_intestitial(){

        SharedPreferences mPrefs = mContext.getSharedPreferences(Preferences.file_name, Context.MODE_PRIVATE);
        String admob_2dollar = mPrefs.getString(Preferences.admob_2dollar_intes, "");
        String admob_1dollar = mPrefs.getString(Preferences.admob_1dollar_intes, "");
        String admob_halfdollar = mPrefs.getString(Preferences.admob_halfdollar_intes, "");
        String admob_normal = mPrefs.getString(Preferences.admob_normal_intes, "");

        if(admob_2dollar.equals("")){ //when there is no admob 2 dollar in preferences
            admob_2dollar= mContext.getString(R.string.interstitial_2dollar);
        }


        if(admob_1dollar.equals("")){ //when there is no admob 1 dollar in preferences
            admob_1dollar= mContext.getString(R.string.interstitial_1dollar);
        }

        if(admob_halfdollar.equals("")){ //when there is no admob halfdollar in preferences
            admob_halfdollar= mContext.getString(R.string.interstitial_halfdollar);
        }

        if(admob_normal.equals("")){ //when there is no admob normal in preferences
            admob_normal= mContext.getString(R.string.interstitial_normal);
        }

        // ad 2 dollar
        mInterstitialAd_2dollar = new InterstitialAd(mContext);
        mInterstitialAd_2dollar.setAdUnitId(admob_2dollar);
        mInterstitialAd_2dollar.loadAd(new AdRequest.Builder().build());

        // ad 1 dollar
        mInterstitialAd_1dollar = new InterstitialAd(mContext);
        mInterstitialAd_1dollar.setAdUnitId(admob_1dollar);
        mInterstitialAd_1dollar.loadAd(new AdRequest.Builder().build());

        //ad halfdollar
        mInterstitialAd_halfdollar = new InterstitialAd(mContext);
        mInterstitialAd_halfdollar.setAdUnitId(admob_halfdollar);
        mInterstitialAd_halfdollar.loadAd(new AdRequest.Builder().build());

        // ad normal
        mInterstitialAd_normal = new InterstitialAd(mContext);
        mInterstitialAd_normal.setAdUnitId(admob_normal);
        mInterstitialAd_normal.loadAd(new AdRequest.Builder().build());



    }
}
