/*
 * Keeps one Audience Network interstitial whose placement id comes from the preference file, or
 * from a string resource when that entry is empty, and starts loading it on construction.
 * display_intestitial shows the ad only when it is loaded and not invalidated; otherwise it
 * replaces the field with a new ad and starts a load, so that call shows nothing.
 */
package com.norvatec.flashlight_project.Ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.InterstitialAd;
import com.norvatec.flashlight_project.Preferences;
import com.norvatec.flashlight_project.R;

public class Custom_fb_ads {
    Context mContext;
    InterstitialAd interstitialAd;

    public Custom_fb_ads(Context context) {
        mContext = context;

     initialize_intestitial();


    }




    private void initialize_intestitial(){

        SharedPreferences mPrefs = mContext.getSharedPreferences(Preferences.file_name, Context.MODE_PRIVATE);
        String fb_id = mPrefs.getString(Preferences.fb_intestitial, "");

        if(fb_id.equals("")){
            fb_id= mContext.getString(R.string.fb_intestitial_id);
        }

        interstitialAd = new InterstitialAd(mContext, fb_id);
        interstitialAd.loadAd();
        }

    public void display_intestitial(){

            // Example: a call made before loading finishes starts a reload, and a later call after
            // that load completes shows the ad.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                if(interstitialAd.isAdInvalidated()){
                    initialize_intestitial();
                }
                else{ interstitialAd.show();}

            }
            else{
                initialize_intestitial();  }

    }

}
