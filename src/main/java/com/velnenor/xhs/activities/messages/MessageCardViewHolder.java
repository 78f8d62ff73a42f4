/*
 * Holds the views of one inflated message card. They are looked up once at construction, so each
 * bind in MessageCardAdapter can set the image, title and description without searching the layout
 * again.
 */
package com.velnenor.xhs.activities.messages;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.main.ExperienceViewHolder;

public class MessageCardViewHolder extends ExperienceViewHolder {

    final MessageCardAdapter adapter;

    /**
     * Container in which MessageCardAdapter looks up the card's image view.
     */
    View imageCardView;

    public TextView titleView;

    public TextView descriptionView;

    MessageCardViewHolder(MessageCardAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        this.imageCardView = itemView.findViewById(R.id.message_image_card_view);
        this.titleView = itemView.findViewById(R.id.experienceCardTitle);
        this.descriptionView = itemView.findViewById(R.id.experienceCardDescription);
    }
}
