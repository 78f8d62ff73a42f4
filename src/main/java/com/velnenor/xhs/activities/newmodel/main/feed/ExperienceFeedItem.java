/*
 * Supplies the card list item layout and its image, title and description view ids, and passes the
 * configuration on to FeedItem.
 */
package com.velnenor.xhs.activities.newmodel.main.feed;

import com.sonyericsson.xhs.R;

/**
 * An experience as a list card.
 */
public final class ExperienceFeedItem extends FeedItem {

    public ExperienceFeedItem(FeedConfiguration configuration) {
        super(configuration);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.card_list_item;
    }

    @Override
    protected int getImageViewId() {
        return R.id.card_image;
    }

    @Override
    protected int getTitleViewId() {
        return R.id.card_title;
    }

    @Override
    protected int getDescriptionViewId() {
        return R.id.card_description;
    }
}
