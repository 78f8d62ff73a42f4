/*
 * Supplies the rows for a list of add-on videos, putting each video's thumbnail URL, title and
 * description into one of two row layouts. The adapter reads from the list it is given, so its
 * item count and positions follow that list. Each row view carries a string tag naming its kind. A
 * recycled view of the wrong kind is thrown away and a new one is inflated, so a big row is never
 * reused as a small one or the other way round.
 */
package com.velnenor.xhs.activities.detail.addonvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideo;

import java.util.ArrayList;
import java.util.List;

public final class AddonVideoAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, so this initial empty list is never read.
     */
    private List<AddonVideo> videos = new ArrayList<>();

    public AddonVideoAdapter(List<AddonVideo> videoList) {
        videos = videoList;
    }

    @Override
    public final int getCount() {
        return videos.size();
    }

    @Override
    public final Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are the positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final AddonVideo video = videos.get(position);
        // A recycled view whose tag is not one of the two known kinds falls through to inflation
        // below, just as a missing view does.
        String viewTag = "";
        if (convertView != null) {
            viewTag = (String) convertView.getTag();
        }
        // Every sixth item (starting with the first) uses the big layout; recycled views of the other kind are re-inflated.
        if ((position == 0) || (position % 6 == 0)) {
            // Example: position 12 gives 12 % 6 == 0, so a recycled "smallView" row is discarded
            // and a big row inflated; at position 7 a recycled "smallView" row is kept as it is.
            if (convertView == null || viewTag.isEmpty() || viewTag.equalsIgnoreCase("smallView")) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.addon_video_list_item_big_layout, parent, false);
                convertView.setTag("bigView");
            }
        } else {
            if (convertView == null || viewTag.isEmpty() || viewTag.equalsIgnoreCase("bigView")) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.addon_video_list_item_small_layout, parent, false);
                convertView.setTag("smallView");
            }
        }

        // Both row layouts must contain these three ids, because the lookups below do not depend
        // on which layout was chosen.
        SimpleDraweeView thumb = (SimpleDraweeView) convertView.findViewById(R.id.addon_video_list_item_thumb);
        thumb.setImageURI(video.getThumbnailUrl());

        final TextView title = (TextView) convertView.findViewById(R.id.addon_video_list_item_title);
        title.setText(video.getTitle());

        final TextView description = (TextView) convertView.findViewById(R.id.video_description);
        description.setText(video.getDescription());

        return convertView;
    }

}
