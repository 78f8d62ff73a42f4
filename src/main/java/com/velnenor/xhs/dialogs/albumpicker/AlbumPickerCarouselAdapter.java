/*
 * Feeds album pages to a ViewPager carousel, one inflated view per album showing its cover, title
 * and artist. instantiateItem builds a page on the first request for a position and starts the
 * cover download through ImageLoader, with a listener that drives the image view and spinner. It
 * then caches the view by position. destroyItem only detaches the view from the pager, so a later
 * request for the same position reattaches the cached view without loading the image again.
 */
package com.velnenor.xhs.dialogs.albumpicker;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.cache.ImageLoader;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Album;
import com.velnenor.xhs.util.image.ImageDisplayMode;
import com.velnenor.xhs.util.image.ImageViewLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumPickerCarouselAdapter extends PagerAdapter {

    /**
     * Views keyed by page position; entries are never removed, so up to getCount() views stay
     * alive for as long as the adapter does.
     */
    private final Map<Integer, View> viewCache = new HashMap<>();
    private final List<Album> albums = new ArrayList<>();
    private Context context;

    public AlbumPickerCarouselAdapter(Context context, List<Album> albums) {
        this.context = context;
        // The albums are added to the adapter's own list, so adding or removing items in the
        // caller's list later does not change the page count.
        this.albums.addAll(albums);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View vw = (View) object;
        container.removeView(vw);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view skips inflation and the image load entirely but is still stored and added
        // to the container below.
        View view = viewCache.get(position);

        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_album_picker_carousel_adapter_item, container, false);
            ImageView albumCoverImageView = (ImageView) view.findViewById(R.id.album_picker_adapter_image_view);

            Album album = albums.get(position);

            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.album_picker_adapter_spinner);
            ImageLoader.getInstance(context)
                    .load(album.getAlbumCover(), new ImageViewLoadListener(albumCoverImageView,
                            progressBar, ImageDisplayMode.DEFAULT));

            TextView albumName = (TextView) view.findViewById(R.id.album_picker_adapter_album_name);
            albumName.setText(album.getAlbumTitle());

            TextView artist = (TextView) view.findViewById(R.id.album_picker_adapter_artist);
            artist.setText(album.getArtist());
        }

        // The put repeats for cached views; it only replaces the entry with the same view.
        viewCache.put(position, view);

        container.addView(view);
        return view;
    }
}
