/*
 * Shows a text addon as a title and a body text, with no click handling, and is not interactive.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons;

import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonText;

/**
 * A text addon: its title and text.
 */
public class TextComponent extends DetailComponent {

    private final AddonText addonText;

    /**
     * The experience argument is not stored; only the addon's title and text are used.
     */
    public TextComponent(Experience experience, AddonText addonText) {
        this.addonText = addonText;
    }

    @Override
    public View createView() {
        // Each call inflates a fresh layout and replaces view.
        inflate(R.layout.addon_text_layout);
        ((TextView) view.findViewById(R.id.addon_text_title)).setText(addonText.getTitle());
        ((TextView) view.findViewById(R.id.addon_text_description)).setText(addonText.getText());
        return view;
    }
}
