/*
 * Binds albums to ListView rows that show a cover thumbnail, title and artist. Row views the list
 * hands back through convertView are reused. The adapter keeps a reference to the caller's list
 * rather than a copy, so its count and rows follow that list.
 */
package com.velnenor.xhs.albumpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;

import java.util.ArrayList;
import java.util.List;

public final class AlbumListAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor's argument, and the caller's list is
     * used directly.
     */
    private List<Album> albums = new ArrayList<>();

    AlbumListAdapter(List<Album> albumList) {
        albums = albumList;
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
        // The row id is just the position, so ids do not stay with an album if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A recycled convertView is rebound in place. A new row is inflated from the parent's
        // context only when none is given.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                row = inflater.inflate(R.layout.dialog_album_picker_list_adapter_item, parent, false);
            }
        }

        Album album = albums.get(position);

        // If no inflater could be obtained, the row stays null and null is returned. The album
        // lookup above still runs, so an out-of-range position throws either way.
        if (row != null) {
            SimpleDraweeView albumThumb = (SimpleDraweeView) row.findViewById(R.id.album_picker_list_adapter_thumb);
            albumThumb.setImageURI(album.getAlbumCover());

            TextView albumName = (TextView) row.findViewById(R.id.album_picker_list_adapter_album_name);
            albumName.setText(album.getAlbumTitle());

            TextView albumArtist = (TextView) row.findViewById(R.id.album_picker_list_adapter_artist);
            albumArtist.setText(album.getArtist());
        }
        return row;
    }
}
