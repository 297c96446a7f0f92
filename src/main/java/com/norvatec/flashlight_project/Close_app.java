/*
 * Activity that sets its layout and then finishes in onCreate, so it closes right after it starts.
 */
package com.norvatec.flashlight_project;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Close_app extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_app);

        finish();
    }
}
