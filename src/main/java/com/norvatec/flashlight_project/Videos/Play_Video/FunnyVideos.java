/*
 * Reads the video's id and title from the launching intent, shows the title and loads the YouTube
 * embed page for that id in a WebView. It also drives a favourite star that keeps no state of its
 * own. Each draw and each tap queries the video favourites table through is_favourite, and a tap
 * then inserts or deletes by video id.
 */
package com.norvatec.flashlight_project.Videos.Play_Video;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norvatec.flashlight_project.Content_provider.Provider;
import com.norvatec.flashlight_project.R;

/**
 * Plays the video of the extras video_id and video_title on the YouTube embed page, under its
 * title, with a star that adds it to or removes it from the video favourites.
 */
public class FunnyVideos extends AppCompatActivity {

    String video_id, video_title;
    ImageButton fav_star;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funny_videos);

        video_id = getIntent().getStringExtra("video_id");
        video_title = getIntent().getStringExtra("video_title");
        setTitle(video_title);
        ((TextView) findViewById(R.id.video_title)).setText(video_title);

        WebView player = findViewById(R.id.player);
        // Enabled so the embed page's player can run.
        player.getSettings().setJavaScriptEnabled(true);
        player.loadUrl("https://www.youtube.com/embed/" + video_id);

        fav_star = findViewById(R.id.fav_star);
        show_star();
        fav_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The table, not a field, decides, so a change made elsewhere while this screen is
                // open is still respected.
                if (is_favourite()) {
                    getContentResolver().delete(Provider.fav_vid_URI, Provider.fav_vid_id + "=?", new String[]{video_id});
                } else {
                    ContentValues values = new ContentValues();
                    values.put(Provider.fav_vid_id, video_id);
                    values.put(Provider.fav_vid_title, video_title);
                    getContentResolver().insert(Provider.fav_vid_URI, values);
                }
                // Redraws by querying again, so the star shows what the table now holds.
                show_star();
            }
        });
    }

    private boolean is_favourite() {
        Cursor cursor = getContentResolver().query(Provider.fav_vid_URI, null, Provider.fav_vid_id + "=?", new String[]{video_id}, null);
        // A null cursor counts as not favourite; several rows with the same id still count as a
        // single favourite.
        boolean favourite = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return favourite;
    }

    private void show_star() {
        fav_star.setImageResource(is_favourite() ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
