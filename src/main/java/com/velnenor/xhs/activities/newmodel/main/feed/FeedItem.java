/*
 * Template for one row kind. A subclass supplies a layout and three view ids. getView reuses or
 * inflates that layout, then fills the image, title and description from the experience's core
 * data.
 */
package com.velnenor.xhs.activities.newmodel.main.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velnenor.xhs.experiencenewmodel.Experience;

/**
 * One kind of row in a feed: its layout and how an experience is shown in it (image, title and
 * short description).
 */
public abstract class FeedItem {
    /**
     * Kept for subclasses; getView itself does not read it.
     */
    protected final FeedConfiguration configuration;
    public CharSequence title;

    protected FeedItem(FeedConfiguration configuration) {
        this.configuration = configuration;
    }

    protected abstract int getLayoutId();

    protected abstract int getImageViewId();

    protected abstract int getTitleViewId();

    protected abstract int getDescriptionViewId();

    public final View getView(Experience experience, View convertView, ViewGroup parent) {
        // A recycled view must come from the same layout, since the ids are looked up in it and
        // cast to SimpleDraweeView and TextView. Inflating with attachToRoot false leaves adding
        // the row to the parent.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        ((SimpleDraweeView) view.findViewById(getImageViewId())).setImageURI(experience.core.getImageUrl());
        ((TextView) view.findViewById(getTitleViewId())).setText(experience.core.getTitle());
        ((TextView) view.findViewById(getDescriptionViewId())).setText(experience.core.getShortDescription());
        return view;
    }
}
