/*
 * Renders a detail-page card that previews an experience's add-on video list: an optional title,
 * up to three video rows, and a show-more button shown only when the list has more than three
 * videos. bind() looks up the module by the inherited addonIndex, clears the row container and
 * inflates fresh rows each time, so binding again does not duplicate rows. The first row uses the
 * big layout and the others the small one, each followed by a divider and given a
 * VideoClickListener. The button opens AddonListActivity with the experience id and category.
 */
package com.velnenor.xhs.activities.detail.addonvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.ActivityType;
import com.velnenor.xhs.activities.detail.AddonListActivity;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.activities.detail.addon.AddonComponent;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideo;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonVideoList;

import java.util.List;

/**
 * ViewHolder for Addon Video List Module.
 */
public final class AddonVideoViewHolder extends AddonComponent implements View.OnClickListener {
    private LinearLayout container;
    private AddonVideoList videoList;

    private final String tag = this.getClass().getSimpleName();

    public AddonVideoViewHolder(View itemView, DetailHost host) {
        super(itemView, host);
    }

    /**
     * Create a View for holding addon video list.
     * @return the view
     */
    public static View createView(ViewGroup parent) {
        // The parent is used for layout parameters, but the view is not attached to it; the caller
        // attaches the returned view.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.addon_video_list_layout, parent, false);
    }

    @Override
    public final void bind() {
        container = (LinearLayout) view.findViewById(R.id.addon_video_list);
        // The module is fetched again on every bind, so the card shows whatever module the
        // experience holds at this index now.
        videoList = (AddonVideoList) host.getExperience().getModuleOfType(ModulesType.ADDON_VIDEO_LIST, addonIndex);

        TextView title = (TextView) view.findViewById(R.id.video_list_title);
        if (videoList.getTitle() != null && !videoList.getTitle().isEmpty()) {
            title.setText(videoList.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        Button showMoreButton = (Button) view.findViewById(R.id.addon_video_show_more_button);
        // Example: five videos show the button and three rows; exactly three videos hide it, since
        // each of them already has a row.
        if (videoList.getVideoList() != null && videoList.getVideoList().size() > 3) {
            showMoreButton.setVisibility(View.VISIBLE);
            showMoreButton.setOnClickListener(this);

            if (showMoreButton != null) {
                // The label is upper-cased using the default locale.
                showMoreButton.setText(host.getContext().getString(R.string.show_more_button_text).toUpperCase());
            }
        } else {
            showMoreButton.setVisibility(View.GONE);
        }

        // Clearing first stops rows from piling up when the same holder is bound again.
        container.removeAllViews();
        final List<AddonVideo> videos = videoList.getVideoList();

        // i and counter always advance together, so the loop stops after three rows or at the end
        // of the list, whichever comes first; a null list gives no rows.
        for (int i = 0, counter = 0; videos != null && i < videos.size() && counter < 3; counter++, i++) {
            final AddonVideo video = videos.get(i);
            int resId;
            if (i == 0) {
                resId = R.layout.addon_video_list_item_big_layout;
            } else {
                resId = R.layout.addon_video_list_item_small_layout;
            }
            // Inflated without a parent, so the container applies its own default layout
            // parameters when the row is added.
            final View newView = LayoutInflater.from(host.getContext()).inflate(resId, null, false);
            final SimpleDraweeView thumb = (SimpleDraweeView) newView.findViewById(R.id.addon_video_list_item_thumb);
            thumb.setImageURI(video.getThumbnailUrl());

            final TextView addonTitle = (TextView) newView.findViewById(R.id.addon_video_list_item_title);
            addonTitle.setText(video.getTitle());

            final TextView description = (TextView) newView.findViewById(R.id.video_description);
            description.setText(video.getDescription());

            newView.setOnClickListener(new VideoClickListener(this, video));
            container.addView(newView);
            // A divider follows every row, including the last one.
            container.addView(LayoutInflater.from(host.getContext()).inflate(R.layout.addon_list_divider, null, false));
        }
    }

    @Override
    public final void onClick(View v) {
       // Only clicks from the show-more button open the full list; clicks from any other view are
       // ignored.
       if (v.getId() == R.id.addon_video_show_more_button) {
            Intent i = new Intent(host.getContext(), AddonListActivity.class);

            Bundle b = new Bundle();
            b.putInt("activityType", ActivityType.DETAIL - 1);
            b.putString("experienceId", host.getExperience().id);
            b.putSerializable("category", host.getCategory());
            i.putExtras(b);
            host.getContext().startActivity(i);
        }
    }

}
