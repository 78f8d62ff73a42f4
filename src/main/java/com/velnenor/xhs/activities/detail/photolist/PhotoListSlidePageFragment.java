/*
 * One page of a photo slider: the factory stores the URL in the arguments, onCreate reads it back
 * and logs a view event, and onCreateView shows a placeholder down-sampled to screen size before
 * handing the URL to the drawee view to load.
 */
package com.velnenor.xhs.activities.detail.photolist;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sonyericsson.xhs.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.DisplayUtils;

public class PhotoListSlidePageFragment extends Fragment {
    private String photoUrl;

    /**
     * Needs a non-negative page number and a URL with at least one non-whitespace character,
     * otherwise it throws; the page number is checked but not stored.
     */
    public static PhotoListSlidePageFragment newInstance(int pageNumber, String imageUrl) {
        PhotoListSlidePageFragment fragment = new PhotoListSlidePageFragment();
        Bundle args = new Bundle();
        if (pageNumber >= 0 && imageUrl != null && imageUrl.trim().length() > 0) {
            args.putString("photo_url", imageUrl);
            fragment.setArguments(args);
        } else {
            throw new IllegalArgumentException("Missing page number or photo URL.");
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on arguments set by newInstance; an instance created any other way would have
        // none.
        photoUrl = getArguments().getString("photo_url");

        // Sent on every onCreate, including recreation, with the URL appended to the label.
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "detail_activity_component_clicked", "addon_photo_list_viewed_with_url" + photoUrl, 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.addon_component_photo_list_page, container, false);
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.photo_list_image_view);

        // Get the dimensions of the display, since the view is not laid out yet
        Resources res = getResources();
        int width = res.getDisplayMetrics().widthPixels;
        int height = res.getDisplayMetrics().heightPixels;

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // This first decode reads only the placeholder's dimensions and allocates no pixels.
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, R.drawable.music_placeholder_large_dark, decodeOptions);
        // Sample size from the bounds and screen size; an inSampleSize of 2, for example, decodes
        // at half width and half height, a quarter of the pixels.
        decodeOptions.inSampleSize = DisplayUtils.calculateInSampleSize(decodeOptions, width, height);
        // Turns bounds-only mode off so the next decode produces a real bitmap.
        decodeOptions.inJustDecodeBounds = false;

        // The placeholder stays visible until Fresco delivers the photo.
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.music_placeholder_large_dark, decodeOptions));
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.music_placeholder_large_dark, decodeOptions));

        // photo_list_image_view is a SimpleDraweeView, as for PhotoPageFragment.
        ((SimpleDraweeView) imageView).setImageURI(photoUrl);

        return rootView;
    }
}
