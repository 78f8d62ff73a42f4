/*
 * Opens the full-size photo gallery of an add-on image strip at the tapped image. It reads the
 * owner's current addonImages, collects each full image URL in list order, and starts
 * PhotoListActivity through the host with the page index, the category and request code 395,
 * passing the owning component along.
 */
package com.velnenor.xhs.activities.detail.addon;

import android.content.Intent;
import android.view.View;

import com.velnenor.xhs.activities.detail.photolist.PhotoListActivity;
import com.velnenor.xhs.experiencemodel.model.modules.addon.AddonImage;

import java.util.ArrayList;

final class ImageClickListener implements View.OnClickListener {
    final AddonImageListComponent owner;
    final int position;

    ImageClickListener(AddonImageListComponent addonImageListComponent, int i) {
        this.owner = addonImageListComponent;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AddonImageListComponent component = this.owner;
        int i = this.position;
        ArrayList<String> arrayList = new ArrayList<>();
        for (AddonImage addonImage : component.addonImages) {
            arrayList.add(addonImage.getImageUrl());
        }
        Intent intent = new Intent(component.host.getContext(), PhotoListActivity.class);
        intent.putStringArrayListExtra("photo_list", arrayList);
        intent.putExtra("page", i);
        intent.putExtra("category", component.host.getCategory());
        component.host.startComponentForResult(component, intent, 395);
    }
}
