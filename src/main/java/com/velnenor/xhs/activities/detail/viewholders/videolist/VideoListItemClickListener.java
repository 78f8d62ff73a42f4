package com.velnenor.xhs.activities.detail.viewholders.videolist;

import android.view.View;
import android.widget.AdapterView;

import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideo;

/**
 * Opens the tapped video in the player.
 */
final class VideoListItemClickListener implements AdapterView.OnItemClickListener {
    final AddonVideoListFragment fragment;

    VideoListItemClickListener(AddonVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the header row, which maps to no video.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof AddonVideo) {
            AddonVideoListFragment.startVideo(fragment, ((AddonVideo) item).getVideoUrl());
        }
    }
}
