// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an interstitial is loaded once
// loadAd was called and until show() uses it up; show() only logs the placement. No network.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        loaded = false;
        Log.i("FacebookAds", "interstitial shown " + placementId);
        return true;
    }
}
