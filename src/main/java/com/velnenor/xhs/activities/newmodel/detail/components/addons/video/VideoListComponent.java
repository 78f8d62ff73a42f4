/*
 * Builds a titled list of video rows for a video list addon. Each row shows the video's title,
 * description and thumbnail, and a tap views the video's URL with ACTION_VIEW. All the videos are
 * added at once, so the layout's show-more button is hidden.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons.video;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonVideo;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonVideoList;

/**
 * A video list addon: its title and one row a video; a tap plays the video in the app that
 * takes its address.
 */
public class VideoListComponent extends DetailComponent {

    private final AddonVideoList videoList;

    public VideoListComponent(Experience experience, AddonVideoList videoList) {
        this.videoList = videoList;
    }

    @Override
    public View createView() {
        inflate(R.layout.addon_video_list_layout);
        ((TextView) view.findViewById(R.id.video_list_title)).setText(videoList.getTitle());
        // Hidden because every video is already in the list, and nothing here would expand the
        // list.
        view.findViewById(R.id.addon_video_show_more_button).setVisibility(View.GONE);
        ViewGroup list = (ViewGroup) view.findViewById(R.id.addon_video_list);
        // video is final so the anonymous listener can capture it; each row opens its own video.
        for (final AddonVideo video : videoList.getVideoList()) {
            // Inflated against the list for its layout params, then added explicitly below.
            View item = LayoutInflater.from(activity).inflate(R.layout.addon_video_list_item_small_layout, list, false);
            ((TextView) item.findViewById(R.id.addon_video_list_item_title)).setText(video.getTitle());
            ((TextView) item.findViewById(R.id.video_description)).setText(video.getDescription());
            // Thumbnails load through the shared loader, which the screen must set before calling
            // createView.
            imageLoader.load(video.getThumbnailUrl(), (ImageView) item.findViewById(R.id.addon_video_list_item_thumb));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getVideoUrl())));
                }
            });
            list.addView(item);
        }
        return view;
    }
}
