// Stand-in for the AdMob SDK (com.google.android.gms.ads), which is not rebuilt here: it only logs
// the app id that the app initialises it with.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("AdMob", "initialized " + appId);
    }
}
