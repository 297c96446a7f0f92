// Stand-in for the AdMob SDK (com.google.android.gms.ads): a plain banner-sized label that names
// the ad unit it was loaded for. No network, no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
        setHeight(Math.round(adSize.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Nothing is loaded over a network here, so no callback ever comes. */
    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        setText("AdMob banner " + adUnitId);
    }
}
