/*
 * Backs the album picker's list with the list passed in. Positions are indices into that list, so
 * the count, the item and the id all come straight from it.
 */
package com.velnenor.xhs.dialogs.albumpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Album;

import java.util.List;

/**
 * Rows of the album list: cover, title and artist. A recycled row is rebound.
 */
final class AlbumListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is stored as given, not copied, so the adapter shows whatever the list holds when
     * it is next asked.
     */
    private final List<Album> albums;

    AlbumListAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names the same album only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // The row is inflated with attachToRoot false: the parent only supplies layout params, and
        // the list adds the row itself.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.dialog_album_picker_list_adapter_item, parent, false);
        }
        // All three fields are set on every call, so a recycled row never keeps the cover or text
        // of the album it showed before.
        Album album = albums.get(position);
        ((SimpleDraweeView) row.findViewById(R.id.album_picker_list_adapter_thumb)).setImageURI(album.getAlbumCover());
        ((TextView) row.findViewById(R.id.album_picker_list_adapter_album_name)).setText(album.getAlbumTitle());
        ((TextView) row.findViewById(R.id.album_picker_list_adapter_artist)).setText(album.getArtist());
        return row;
    }
}
