// Stand-in for the AdMob SDK (com.google.android.gms.ads): an interstitial is loaded once loadAd
// was called and until show() uses it up; show() only logs the ad unit. No network, no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("AdMob", "interstitial shown " + adUnitId);
    }
}
