/*
 * Shows a download button for an album offer and, on a tap, chooses how to present its albums. The
 * albums come from the offer's first module, which must be an AlbumList. The number of albums
 * picks the path.
 */
package com.velnenor.xhs.activities.newmodel.detail.components.addons;

import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.detail.DetailLauncher;
import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;
import com.velnenor.xhs.dialogs.albumpicker.AlbumPickerCarouselDialog;
import com.velnenor.xhs.dialogs.albumpicker.AlbumPickerListDialog;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.Offer;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.AlbumList;

import java.util.List;

/**
 * The album offer: one album opens its tracks, two to five the carousel picker, more the list
 * picker.
 */
public class AlbumListComponent extends DetailComponent implements View.OnClickListener {

    private final Experience experience;
    private final Offer offer;

    public AlbumListComponent(Experience experience, Offer offer) {
        this.experience = experience;
        this.offer = offer;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public View createView() {
        return createActionButton(activity.getString(R.string.download_button), this);
    }

    @Override
    public void onClick(View v) {
        List<Album> albums = ((AlbumList) offer.getModulesList().get(0)).getAlbums();
        // For example, 1 album opens that album directly, 3 open the carousel and 6 open the list
        // picker; an empty list takes the carousel branch, since 0 is at most 5.
        if (albums.size() == 1) {
            DetailLauncher.open(activity, experience, albums.get(0));
        } else if (albums.size() <= 5) {
            // Both pickers get only the experience id, and both are shown under the same fragment
            // tag.
            AlbumPickerCarouselDialog.newInstance(experience.id).show(activity.getSupportFragmentManager(), "albumPicker");
        } else {
            AlbumPickerListDialog.newInstance(experience.id).show(activity.getSupportFragmentManager(), "albumPicker");
        }
    }
}
