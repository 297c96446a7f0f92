/*
 * Callback the video adapter fires when its list nears the end.
 */
package com.norvatec.flashlight_project.Videos;

public interface OnLoadMoreListener {
    void onLoadMore();
}
