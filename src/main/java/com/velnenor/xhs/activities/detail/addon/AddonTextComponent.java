/*
 * Binds one add-on text module, picked by addonIndex, to a title and an expandable HTML body whose
 * links report clicks for the experience. ExpandableTextCallback handles the arrow and the
 * analytics on expand and collapse, and reads the addonText field kept here.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonText;
import com.velnenor.xhs.util.analytics.LinkClickedListener;
import com.velnenor.xhs.widget.ExpandableTextView;
import com.velnenor.xhs.widget.LinkClickMovementMethod;

public final class AddonTextComponent extends AddonComponent {
    AddonText addonText;

    public AddonTextComponent(View v, DetailHost host) {
        super(v, host);
    }

    @Override
    public final void bind() {
        this.addonText = (AddonText) this.host.getExperience().getModuleOfType(ModulesType.ADDON_TEXT,
                this.addonIndex);
        TextView textView = (TextView) this.view.findViewById(R.id.addon_text_title);
        if (this.addonText.getTitle() == null || this.addonText.getTitle().isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(this.addonText.getTitle());
            textView.setVisibility(View.VISIBLE);
        }
        ExpandableTextView expandableTextView = (ExpandableTextView) this.view.findViewById(R.id.addon_text_description);
        // Null or empty body text leaves the view's existing text in place.
        if (this.addonText.getText() != null && !this.addonText.getText().isEmpty()) {
            expandableTextView.setText(Html.fromHtml(this.addonText.getText()));
        }
        // The movement method makes the HTML links react to taps and routes them through a
        // LinkClickedListener for this experience.
        expandableTextView.setMovementMethod(LinkClickMovementMethod.getInstance(new LinkClickedListener(this.host
                .getExperience())));
        expandableTextView.addExpandListener(new ExpandableTextCallback(this));
    }
}
