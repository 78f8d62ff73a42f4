/*
 * Supplies one page per album to a ViewPager, showing a cover image, title and artist for each
 * position. Pages are built lazily in instantiateItem and kept in a cache keyed by position. When
 * destroyItem removes a page from the container, the same view is re-added from the cache later
 * instead of being inflated again. The album list is copied at construction, so later changes to
 * the caller's list do not change the page count.
 */
package com.velnenor.xhs.albumpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pager adapter showing the albums of the carousel.
 */
public final class AlbumCarouselAdapter extends PagerAdapter {

    private Context context;
    /**
     * Maps a page position to its inflated view. Entries are never removed, so each page is
     * inflated at most once for the adapter's life.
     */
    private final Map<Integer, View> viewCache = new HashMap<>();
    private final List<Album> albums = new ArrayList<>();

    AlbumCarouselAdapter(Context context, List<Album> albumList) {
        this.context = context;
        albums.addAll(albumList);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        View view = (View) obj;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view is reused as it is. Its cover, title and artist are set only when it is
        // first inflated.
        View item = viewCache.get(position);
        if (item == null) {
            // attachToRoot is false because the view is attached explicitly by addView below.
            item = LayoutInflater.from(context).inflate(R.layout.dialog_album_picker_carousel_adapter_item, container, false);
            Album album = albums.get(position);

            SimpleDraweeView albumCover = (SimpleDraweeView) item.findViewById(R.id.album_picker_adapter_image_view);
            albumCover.setImageURI(album.getAlbumCover());

            TextView albumName = (TextView) item.findViewById(R.id.album_picker_adapter_album_name);
            albumName.setText(album.getAlbumTitle());

            TextView albumArtist = (TextView) item.findViewById(R.id.album_picker_adapter_artist);
            albumArtist.setText(album.getArtist());
        }
        viewCache.put(position, item);
        container.addView(item);
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == obj;
    }

}
