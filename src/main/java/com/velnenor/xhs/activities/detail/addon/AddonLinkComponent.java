/*
 * Shows one ADDON_ANDROID_LINK module as a tappable card with a title, an HTML description and an
 * image. When the card is tapped, it hands the module's intent link to the host. bind stores the
 * module in link and onClick reads that field, so a tap after a rebind opens the link of the
 * latest module.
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
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonAndroidLink;

public final class AddonLinkComponent extends AddonComponent implements View.OnClickListener {

    private AddonAndroidLink link;

    public AddonLinkComponent(View view, DetailHost host) {
        super(view, host);
    }

    public static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(R.layout.addon_link_components, parent,
                        false);
    }

    @Override
    public final void bind() {

        Experience experience = host.getExperience();

        // The module is looked up by addonIndex, so setIndexAndBind must run first. The cast
        // assumes the module at that index is an AddonAndroidLink.
        link = (AddonAndroidLink) experience.getModuleOfType(
                ModulesType.ADDON_ANDROID_LINK, addonIndex);

        TextView textView = (TextView) view.findViewById(R.id.link_title);
        textView.setText(link.getTitle());
        textView = (TextView) view.findViewById(R.id.link_description);
        // The description is parsed as HTML, so markup in it renders as styling rather than as raw
        // tags.
        textView.setText(Html.fromHtml(link.getDescription()));
        SimpleDraweeView simpleDraweeView =
                (SimpleDraweeView) view.findViewById(R.id.loading_image_view_container)
                        .findViewById(R.id.image_view);
        simpleDraweeView.setImageURI(link.getImageUrl());
        // The whole card view is the click target, not only the image.
        view.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {
        host.openIntentLink(link.getAndroidIntentLink());
    }
}
