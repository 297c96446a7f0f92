/*
 * Shows a grid of videos that grows page by page: the caller appends maps to the shared list. A
 * scroll listener on the RecyclerView asks for the next page when the last visible cell comes near
 * the end. isLoading blocks further requests from the onLoadMore call until setLoaded is called.
 * The size check stops them for good once total_results videos are present.
 */
package com.norvatec.flashlight_project.Videos;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvatec.flashlight_project.JsonParsing.Utilities;
import com.norvatec.flashlight_project.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Video cells with thumbnail, title and date. When the grid is scrolled to its last rows it asks
 * its OnLoadMoreListener for the next page, once until setLoaded(), and no more once the list
 * holds total_results videos.
 */
public class All_videos_Adapter_recycler_loadmore extends RecyclerView.Adapter<All_videos_Adapter_recycler_loadmore.VideoHolder> {

    /**
     * Shared with the caller, who appends each new page to it; every bound map needs video_title,
     * publishedAt and video_id.
     */
    ArrayList<HashMap<String, String>> videos;
    Activity activity;
    /**
     * Total count as a decimal string, parsed on every qualifying scroll; a value that is not a
     * number makes the scroll listener throw.
     */
    String total_results;
    OnLoadMoreListener onLoadMoreListener;
    boolean isLoading;
    /**
     * How many cells from the end still count as near it; see the worked example at the load
     * check.
     */
    int visibleThreshold = 2;

    public All_videos_Adapter_recycler_loadmore(RecyclerView recyclerView, final ArrayList<HashMap<String, String>> videos, Activity activity, final String total_results) {
        this.videos = videos;
        this.activity = activity;
        this.total_results = total_results;

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The grid keeps the listeners of earlier adapters, so only the shown one answers.
                if (recyclerView.getAdapter() != All_videos_Adapter_recycler_loadmore.this
                        || onLoadMoreListener == null || isLoading
                        || videos.size() >= Integer.parseInt(total_results)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 cells and the last visible one at position 18, 20 <= 18 + 2 holds and a
                // page is asked for; at position 17 it does not. The layout manager must be a
                // LinearLayoutManager or a subclass such as GridLayoutManager, or the cast fails.
                if (layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + visibleThreshold) {
                    // Set before the call so scrolls during the load ask for nothing more; if
                    // setLoaded is never called, no further page is ever requested.
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(activity).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        HashMap<String, String> video = videos.get(position);
        holder.title.setText(video.get("video_title"));
        holder.date.setText(video.get("publishedAt"));
        // Both views are reset on every bind because holders are reused; the loader gets them
        // together with the highest-quality file name to start from.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.thumbnail.setVisibility(View.INVISIBLE);
        // Utilities keeps the next quality in a field, so each thumbnail gets its own instance.
        new Utilities(activity).picasso_image_loader(holder.thumbnail,
                "https://img.youtube.com/vi/" + video.get("video_id") + "/", holder.progressBar, "maxresdefault.jpg");
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ProgressBar progressBar;
        TextView title, date;

        VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            progressBar = itemView.findViewById(R.id.progressBar);
            title = itemView.findViewById(R.id.video_title);
            date = itemView.findViewById(R.id.publishedAt);
        }
    }
}
