/*
 * Handles a tap on the album list. It looks up the tapped album in the fragment's album list and
 * opens that album's tracks for the fragment's experience. It then dismisses the dialog and
 * finishes the hosting activity.
 */
package com.velnenor.xhs.albumpicker;

import android.view.View;
import android.widget.AdapterView;

import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;

final class AlbumListItemSelectedListener implements AdapterView.OnItemClickListener {

    final AlbumPickerListFragment fragment;

    AlbumListItemSelectedListener(AlbumPickerListFragment dialog) {
        fragment = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Acts only when the list holds at least one album and the position is no greater than
        // the last index.
        if (fragment.albumList != null && fragment.albumList.getAlbums() != null && fragment.albumList.getAlbums().size() - 1 >= 0
                && position <= fragment.albumList.getAlbums().size() - 1) {
            // Reads from the fragment's album list, which is the same list given to the list
            // adapter, so the position matches the row that was tapped.
            Album selectedAlbum = fragment.albumList.getAlbums().get(position);
            DetailIntentFactory.openAlbumTracks(fragment.getActivity(), fragment.experience, selectedAlbum);
            fragment.dismiss();
            // Both the dialog and its hosting activity are closed once the tracks screen has been
            // requested.
            fragment.getActivity().finish();
        }
    }

    /**
     * This method is not part of OnItemClickListener, so nothing calls it through that interface.
     */
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
