/*
 * A view holder that adds no behaviour to ExperienceViewHolder; it only passes the item view to
 * the parent constructor.
 */
package com.velnenor.xhs.activities.detail.cards;

import android.view.View;

import com.velnenor.xhs.activities.main.ExperienceViewHolder;

public final class DetailPlaceholder extends ExperienceViewHolder {

    public DetailPlaceholder(View itemView) {
        super(itemView);
    }
}
