package com.velnenor.xhs.activities.newmodel.detail;

import android.content.Context;
import android.content.Intent;

import com.velnenor.xhs.activities.detail.album.AlbumTracksActivity;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Album;

/**
 * Opens the detail views of a new-model experience's parts.
 */
public final class DetailLauncher {

    private DetailLauncher() {
    }

    /**
     * Opens the track list of the album, found by the experience's id and the album's title.
     */
    public static void open(Context context, Experience experience, Album album) {
        Intent intent = new Intent(context, AlbumTracksActivity.class);
        intent.putExtra("experienceId", experience.id);
        intent.putExtra("albumName", album.getAlbumTitle());
        context.startActivity(intent);
    }
}
