/*
 * Passes a tap on an album picker row to the dialog's static openSelectedAlbum, with the row's
 * position as the album index.
 */
package com.velnenor.xhs.dialogs.albumpicker;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the album of the chosen row.
 */
final class AlbumItemSelectedListener implements AdapterView.OnItemClickListener {
    final AlbumPickerListDialog dialog;

    AlbumItemSelectedListener(AlbumPickerListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position goes through unchanged; AlbumListAdapter uses positions as list indices.
        AlbumPickerListDialog.openSelectedAlbum(dialog, position);
    }
}
