package com.velnenor.xhs.activities.newmodel.detail.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.Experience;

/**
 * The top of the detail screen: the experience's image, title and description.
 */
public class HeaderComponent extends DetailComponent {

    /**
     * Whether any component below takes part; set by the screen before the view is made.
     */
    public boolean hasInteraction;
    private final Experience experience;

    public HeaderComponent(Experience experience) {
        this.experience = experience;
    }

    /**
     * The long description when the experience has one, otherwise the short one.
     */
    @Override
    public View createView() {
        inflate(R.layout.detail_component_header);
        ((TextView) view.findViewById(R.id.detail_header_title)).setText(experience.core.getTitle());
        String longDescription = experience.core.getLongDescription();
        ((TextView) view.findViewById(R.id.detail_header_description)).setText(longDescription.isEmpty()
                ? experience.core.getShortDescription() : longDescription);
        if (experience.core.getImageUrl() != null) {
            imageLoader.load(experience.core.getImageUrl(), (ImageView) view.findViewById(R.id.detail_header_image));
        }
        return view;
    }
}
