/*
 * Shows one photo in the pager. newInstance checks its inputs and stores only the URL in the
 * arguments. onCreate reads the URL back and sends an analytics event with it. onCreateView
 * inflates the page, fills its image view with a bundled placeholder decoded at a sample size
 * reduced for the screen, then gives the URL to that view, which must be a SimpleDraweeView.
 */
package com.velnenor.xhs.activities.detail.photolist;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.date.DisplayUtils;

/**
 * Fragment is used in {@link PhotoListActivity} to show a photo.
 */
public final class PhotoPageFragment extends Fragment {

    private String photoUrl;

    /**
     * Create a new instance with given position and photoUrl.
     * @return a new instance.
     */
    public static PhotoPageFragment newInstance(int position, String photoUrl) {
        PhotoPageFragment f = new PhotoPageFragment();
        Bundle args = new Bundle();
        // A negative position, a null URL, or a URL that is blank after trimming is rejected; the
        // position is only checked and is never stored.
        if (position < 0 || photoUrl == null || photoUrl.trim().length() <= 0) {
            throw new IllegalArgumentException("Missing page number or photo URL.");
        }
        args.putString("photo_url", photoUrl);
        f.setArguments(args);

        return f;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The URL is read from the arguments, which the framework restores when it recreates the
        // fragment.
        photoUrl = getArguments().getString("photo_url");

        XLTrackersManager.getTracker().trackSendEvent(
                "Xperialounge_global_201206",
                "detail_activity_component_clicked",
                "addon_photo_list_viewed_with_url" + photoUrl,
                0L);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.addon_component_photo_list_page, container, false);
        ImageView pageImage = (ImageView) v.findViewById(R.id.photo_list_image_view);

        // Work out the sample size.
        final Resources res = getResources();
        // The view is freshly inflated and not yet laid out (its sizes are 0), so the full-screen
        // page is sized by the display.
        final int targetWidth = res.getDisplayMetrics().widthPixels;
        final int targetHeight = res.getDisplayMetrics().heightPixels;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the placeholder's dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, R.drawable.music_placeholder_large_dark, options);
        // DisplayUtils works out the sample size from those dimensions and the screen size; the
        // decode below then loads the pixels at that reduced size.
        options.inSampleSize = DisplayUtils.calculateInSampleSize(options, targetWidth, targetHeight);
        options.inJustDecodeBounds = false;
        // Decode the image.
        pageImage.setImageBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.music_placeholder_large_dark, options));

        // Decode the image.
        pageImage.setImageBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.music_placeholder_large_dark, options));

        // The cast relies on the layout's photo view being a SimpleDraweeView, which is then given
        // the photo URL to load.
        SimpleDraweeView draweeView = (SimpleDraweeView) pageImage;
        draweeView.setImageURI(photoUrl);

        return v;
    }
}
