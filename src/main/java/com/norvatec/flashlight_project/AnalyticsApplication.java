/*
 * Application base class whose onCreate only calls the framework's; Myapplication extends it.
 */
package com.norvatec.flashlight_project;

import android.app.Application;

public class AnalyticsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
