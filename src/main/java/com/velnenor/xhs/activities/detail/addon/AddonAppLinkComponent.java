/*
 * Fills an add-on card for an app link from the experience's ADDON_APP_INTENT module, at the index
 * set by the base class. The card has three text fields, an app icon, a store icon and a store
 * button. bind stores the module in the package-visible application field, and StoreClickListener
 * reads that field when the button is clicked, so a click uses the module from the most recent
 * bind. Each part is either filled or reset to empty or null, so a recycled view does not keep
 * values from an earlier bind.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonApplicationLink;
import com.velnenor.xhs.util.date.DisplayUtils;

public final class AddonAppLinkComponent extends AddonComponent {

    /**
     * Set by each bind and read by StoreClickListener at click time; it is null until bind first
     * runs.
     */
    AddonApplicationLink application;

    public AddonAppLinkComponent(View view, DetailHost host) {
        super(view, host);
    }

    @Override
    public final void bind() {

        final Experience experience = host.getExperience();
        // addonIndex must already be set, normally through setIndexAndBind. The cast assumes the
        // module at that index is an AddonApplicationLink.
        application = (AddonApplicationLink) experience.getModuleOfType(
                ModulesType.ADDON_APP_INTENT,
                addonIndex);
        // Each field is set only when non-null and non-empty. Otherwise the field is cleared.
        if (application.getTitle() != null && !application.getTitle().isEmpty()) {
            TextView textView = (TextView) view.findViewById(R.id.addon_app_link_card_title);
            textView.setText(application.getTitle());
        } else {
            ((TextView) view.findViewById(R.id.addon_app_link_card_title)).setText("");
        }
        if (application.getApplicationTitle() != null
                && !application.getApplicationTitle().isEmpty()) {
            TextView textView = (TextView) view.findViewById(R.id.addon_app_link_name);
            textView.setText(application.getApplicationTitle());
        } else {
            ((TextView) view.findViewById(R.id.addon_app_link_name)).setText("");
        }
        if (application.getDescription() != null && !application.getDescription().isEmpty()) {
            TextView textView = (TextView) view.findViewById(R.id.application_description);
            textView.setText(application.getDescription());
        } else {
            ((TextView) view.findViewById(R.id.application_description)).setText("");
        }

        if (application.getIconUrl() != null && !application.getIconUrl().isEmpty()) {
            SimpleDraweeView iconView = (SimpleDraweeView) view.findViewById(
                    R.id.addon_app_link_icon);
            // The icon is requested at 80 dp square, converted to pixels; at density 2.0 that is
            // 160 by 160. ResizeOptions asks Fresco to decode near that size rather than at the
            // source image size.
            int size = (int) DisplayUtils.dpToPx(host.getContext(), 80.0F);
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(application.getIconUrl()))
                            .setResizeOptions(new ResizeOptions(
                                    size,
                                    size))
                            .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it on a recycled view instead of
            // starting from a fresh one.
            builder.setOldController(iconView.getController());
            builder.setImageRequest(request);
            iconView.setController(builder.build());
        } else {
            ((SimpleDraweeView) view.findViewById(R.id.addon_app_link_icon)).setController(null);
        }

        if (application.getStoreIconUrl() != null && !application.getStoreIconUrl().isEmpty()) {
            SimpleDraweeView iconView = (SimpleDraweeView) view.findViewById(
                    R.id.addon_app_link_store_icon);
            // Same steps as the app icon but at 20 dp, which is 40 px square at density 2.0.
            int size = (int) DisplayUtils.dpToPx(host.getContext(), 20.0F);
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(application.getStoreIconUrl()))
                            .setResizeOptions(new ResizeOptions(
                                    size,
                                    size))
                            .build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setOldController(iconView.getController());
            builder.setImageRequest(request);
            iconView.setController(builder.build());
        } else {
            ((SimpleDraweeView) view.findViewById(R.id.addon_app_link_store_icon))
                    .setController(null);
        }

        // Without a store URL the button is hidden and its listener removed. The listener reads
        // the current application's URL when clicked.
        Button buttonView = (Button) view.findViewById(R.id.addon_app_link_button);
        if (application.getStoreUrl() != null && !application.getStoreUrl().isEmpty()) {
            buttonView.setVisibility(View.VISIBLE);
            // A new listener is created on every bind and replaces any earlier one on the button.
            buttonView.setOnClickListener(new StoreClickListener(this));
        } else {
            buttonView.setOnClickListener(null);
            buttonView.setVisibility(View.GONE);
        }

    }


}
