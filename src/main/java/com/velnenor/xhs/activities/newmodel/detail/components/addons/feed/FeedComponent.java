/*
 * Shows a news feed addon as a title-only row that reuses the link layout. A tap opens the news
 * feed screen with the feed's URL; no articles are loaded here.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons.feed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.challenge.newsfeed.NewsFeedActivity;
import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonFeed;

/**
 * A news feed addon: its title; a tap opens the feed's article list.
 */
public class FeedComponent extends DetailComponent implements View.OnClickListener {

    private final AddonFeed feed;

    public FeedComponent(Experience experience, AddonFeed feed) {
        this.feed = feed;
    }

    @Override
    public View createView() {
        // The layout's description and image views stay as the layout defines them.
        inflate(R.layout.addon_link_components);
        ((TextView) view.findViewById(R.id.link_title)).setText(feed.getFeedAddonTitle());
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The URL travels as the feedUrl extra, which the receiving screen has to read under that
        // key.
        activity.startActivity(new Intent(activity, NewsFeedActivity.class).putExtra("feedUrl", feed.getUrl()));
    }
}
