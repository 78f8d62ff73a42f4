/*
 * Builds a titled strip of thumbnails for an image list addon, with one inflated item per image,
 * each loaded through the shared image loader.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonImage;
import com.velnenor.xhs.experiencenewmodel.model.modules.addon.AddonImageList;

/**
 * An image list addon: its title and a strip of the images' thumbnails.
 */
public class ImageListComponent extends DetailComponent {

    private final AddonImageList imageList;

    public ImageListComponent(AddonImageList imageList) {
        this.imageList = imageList;
    }

    @Override
    public View createView() {
        // Returns null when there are no images, so the screen must cope with a component that has
        // no view; view also stays unset.
        if (!imageList.hasImages()) {
            return null;
        }
        inflate(R.layout.addon_component_image_list);
        ((TextView) view.findViewById(R.id.image_list_title_text)).setText(imageList.getTitle());
        ViewGroup strip = (ViewGroup) view.findViewById(R.id.component_image_list_layout);
        for (AddonImage image : imageList.getImageList()) {
            // Inflated with the strip as parent but not attached, so the item gets the strip's
            // layout params; it is added explicitly below.
            View item = LayoutInflater.from(activity).inflate(R.layout.addon_component_image_list_item, strip, false);
            imageLoader.load(image.getThumbnailUrl(), (ImageView) item.findViewById(R.id.addon_image_item_image_view));
            strip.addView(item);
        }
        return view;
    }
}
