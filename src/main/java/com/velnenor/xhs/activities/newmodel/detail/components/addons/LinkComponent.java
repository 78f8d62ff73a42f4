/*
 * Shared row for the link addons: subclasses call createLinkView from createView and implement
 * onClick, which a tap anywhere on the row triggers.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;

/**
 * Base of the link addons: a title, a description and an image; a tap opens the link.
 */
abstract class LinkComponent extends DetailComponent implements View.OnClickListener {

    protected final View createLinkView(String title, String description, String imageUrl) {
        inflate(R.layout.addon_link_components);
        ((TextView) view.findViewById(R.id.link_title)).setText(title);
        ((TextView) view.findViewById(R.id.link_description)).setText(description);
        // Skips loading for a null or empty address and leaves the image view untouched.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            imageLoader.load(imageUrl, (ImageView) view.findViewById(R.id.image_view));
        }
        // The click listener goes on the whole row, not only on the title.
        view.setOnClickListener(this);
        return view;
    }
}
