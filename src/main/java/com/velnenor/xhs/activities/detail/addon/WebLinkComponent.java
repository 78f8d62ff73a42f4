/*
 * Shows one add-on web link, picked by addonIndex, as a card with a title, an HTML description and
 * an image, and opens the link's URL through the host when the card is tapped.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonWebLink;

public final class WebLinkComponent extends AddonComponent implements View.OnClickListener {
    private AddonWebLink webLink;

    public WebLinkComponent(View v, DetailHost host) {
        super(v, host);
    }

    /**
     * Not attached to parent; the caller adds the returned view.
     */
    public static View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.addon_link_components,
                parent, false);
    }

    @Override
    public final void bind() {
        this.webLink = (AddonWebLink) this.host.getExperience().getModuleOfType(ModulesType.ADDON_WEB_LINK,
                this.addonIndex
        );
        ((TextView) this.view.findViewById(R.id.link_title)).setText(this.webLink.getTitle());
        TextView textView = (TextView) this.view.findViewById(R.id.link_description);
        // The description is parsed as HTML, so its markup is rendered rather than shown as text.
        textView.setText(Html.fromHtml(this.webLink.getDescription()));
        ((SimpleDraweeView) this.view.findViewById(R.id.loading_image_view_container).findViewById(R
                .id.image_view)).setImageURI(this.webLink.getImageUrl());
        // The whole card is the click target; webLink is only set in bind, so onClick relies on
        // bind having run first.
        this.view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        this.host.openWebLink(this.webLink.getUrl());
    }
}
