/*
 * A static helper with no instances; BannerCard and CarouselCard both fill their views through
 * bind.
 */
package com.velnenor.xhs.activities.main.cards;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.Experience;

/**
 * Binds an experience to a card view holding card_image, card_title and, optionally,
 * card_description.
 */
final class CardViews {

    private CardViews() {
    }

    /**
     * card_image and card_title must exist in the view, and experience must not be null, or a call
     * here throws.
     */
    static void bind(View view, Experience experience) {
        ((SimpleDraweeView) view.findViewById(R.id.card_image)).setImageURI(experience.getImgUrlHiRes());
        ((TextView) view.findViewById(R.id.card_title)).setText(experience.getTitle());
        TextView description = (TextView) view.findViewById(R.id.card_description);
        // findViewById gives null when the layout has no card_description, so the description is
        // skipped rather than set.
        if (description != null) {
            description.setText(experience.getShortDescription());
        }
    }
}
