/*
 * Row kind that binds an experience into the message_card layout. It reuses that layout's
 * experience card ids for the title and description.
 */
package com.velnenor.xhs.activities.newmodel.main.feed;

import com.sonyericsson.xhs.R;

/**
 * A message as a message card.
 */
public final class MessageFeedItem extends FeedItem {

    public MessageFeedItem(FeedConfiguration configuration) {
        super(configuration);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_card;
    }

    @Override
    protected int getImageViewId() {
        return R.id.image_view;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.experienceCardTitle;
    }

    @Override
    protected int getDescriptionViewId() {
        return R.id.experienceCardDescription;
    }
}
