// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): a plain banner-sized label that
// names its placement once loaded. No network, no ad content.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(144, 202, 249));
        setTextColor(Color.BLACK);
        setHeight(Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        setText("Facebook banner " + placementId);
    }
}
