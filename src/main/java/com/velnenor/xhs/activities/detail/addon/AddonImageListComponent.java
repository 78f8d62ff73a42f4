/*
 * Shows one add-on image list as a titled horizontal strip of thumbnails loaded with Fresco. bind
 * picks the list module for this component's addonIndex and rebuilds the strip; in right-to-left
 * locales it reverses the order and posts a ScrollToEndRunnable. Each thumbnail gets an
 * ImageClickListener that holds its index in addonImages and reads that list later to open the
 * full-size gallery.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.experiencemodel.model.modules.ModulesType;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonImage;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonImageList;
import com.velnenor.xhs.util.date.DisplayUtils;

import java.util.List;

public final class AddonImageListComponent extends AddonComponent {
    /**
     * Read by ImageClickListener at tap time, so it must hold the list the strip was built from.
     */
    List<AddonImage> addonImages;
    private int thumbnailSize;

    public AddonImageListComponent(View v, DetailHost host) {
        super(v, host);
    }

    @Override
    public final void bind() {
        AddonImageList addonImageList = (AddonImageList) this.host.getExperience().getModuleOfType(
                ModulesType.ADDON_IMAGE_LIST, this.addonIndex);
        this.addonImages = addonImageList.getImageList();
        TextView textView = (TextView) this.view.findViewById(R.id.image_list_title_text);
        if (addonImageList.getTitle() == null || addonImageList.getTitle().isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(addonImageList.getTitle());
            textView.setVisibility(View.VISIBLE);
        }
        // 100 dp converted to pixels, used as both width and height when decoding each thumbnail.
        this.thumbnailSize = (int) (DisplayUtils.dpToPx(this.host.getContext(),
                (float) 100));
        // With a null image list the strip is left untouched and its visibility unchanged.
        if (this.addonImages != null) {
            LinearLayout linearLayout = (LinearLayout) this.view.findViewById(R.id.component_image_list_layout);
            // Cleared first so binding again does not append duplicate thumbnails.
            linearLayout.removeAllViews();
            // Right-to-left locales add the images in reverse and start scrolled to the end.
            if (DisplayUtils.isRtl(this.host.getContext().getResources().getConfiguration().locale)) {
                // Images 0, 1, 2 are added as 2, 1, 0; each still carries its own index, so a tap
                // opens the matching gallery page.
                for (int i = this.addonImages.size() - 1; i >= 0; i--) {
                    addImageView(i, linearLayout);
                }
                HorizontalScrollView scrollView = (HorizontalScrollView) this.view.findViewById(R.id
                        .addon_component_image_list_scroll_view);
                // Posted rather than run now, so the strip has been laid out and has its width
                // when the scroll happens.
                scrollView.post(new ScrollToEndRunnable(this, scrollView));
            } else {
                for (int i2 = 0; i2 < this.addonImages.size(); i2++) {
                    addImageView(i2, linearLayout);
                }
            }
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addImageView(int index, LinearLayout linearLayout) {
        AddonImage addonImage = this.addonImages.get(index);
        // Inflated against the component view's parent for layout parameters but not attached; it
        // is added to the strip below.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(this.view.getContext())
                .inflate(R.layout.addon_component_image_list_item, (ViewGroup) this.view.getParent(), false);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) frameLayout.findViewById(R.id
                .image_overlay);
        // The click goes on the overlay view, not on the image view that is looked up next.
        simpleDraweeView.setOnClickListener(new ImageClickListener(this, index));
        simpleDraweeView = (SimpleDraweeView) frameLayout.findViewById(R.id
                .addon_image_item_image_view);
        // The resize options ask Fresco to decode at thumbnail size instead of full size.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(addonImage.getThumbnailUrl())).setResizeOptions(new ResizeOptions(this
                .thumbnailSize, this.thumbnailSize)).build();
        // Passing the old controller lets Fresco reuse it when the view is bound again.
        simpleDraweeView.setController(((PipelineDraweeControllerBuilder) Fresco
                .newDraweeControllerBuilder().setOldController(simpleDraweeView.getController()))
                .setImageRequest(imageRequest).build());
        linearLayout.addView(frameLayout);
    }
}
