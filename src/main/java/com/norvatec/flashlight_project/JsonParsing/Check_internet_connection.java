/*
 * Answers whether the device is online by asking the system connectivity service for its active
 * network; the given Context is held only to reach that service.
 */
package com.norvatec.flashlight_project.JsonParsing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Check_internet_connection {
    Context context;

    public Check_internet_connection(Context context) {
        this.context = context;
    }

    /**
     * True when the device has a connected network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline instead of throwing; a network
        // that exists but is still connecting also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
