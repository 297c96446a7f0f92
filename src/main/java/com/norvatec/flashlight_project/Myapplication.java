/*
 * Application that, after the base onCreate, starts the OneSignal SDK and initializes Mobile Ads
 * with the app id from resources, once for each process start.
 */
package com.norvatec.flashlight_project;

import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

/*
Class created for
1. Onesignal
2.admob
 */

public class Myapplication extends AnalyticsApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        //onesignal initialization
        OneSignal.startInit(this).init();
        // Logs the name of the DEBUG level; it does not change OneSignal's log level.
        Log.d("onesignalerror",OneSignal.LOG_LEVEL.DEBUG+"");

        //admob initialization
        MobileAds.initialize(this, getString(R.string.admob_app_id));

    }

}
