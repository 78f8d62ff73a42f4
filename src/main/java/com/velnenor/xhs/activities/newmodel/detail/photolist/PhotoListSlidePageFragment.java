/*
 * One pager page that loads a single photo URL into an ImageView. newInstance checks its inputs
 * and stores the URL in the arguments, and onCreate reads it back and logs a view event.
 * onCreateView shows a placeholder bitmap, scaled down against the screen size, until ImageLoader
 * fills in the photo; the page's spinner is passed to the loader along with the image view.
 */
package com.velnenor.xhs.activities.newmodel.detail.photolist;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.cache.ImageLoader;
import com.velnenor.xhs.util.analytics.tracking.Analytics;
import com.velnenor.xhs.util.analytics.tracking.AnalyticsConfig;
import com.velnenor.xhs.util.ui.ImageScaleType;
import com.velnenor.xhs.util.ui.ImageViewTarget;
import com.velnenor.xhs.util.common.DimensionConverter;

public class PhotoListSlidePageFragment extends Fragment {

    private String photoUrl;
    private ImageLoader imageLoader;

   /**
     * Creates a new instance of {@link PhotoListSlidePageFragment}.
     *
     * @param pageNumber Index of page.
     * @param photoUrl Url to image.
     * @return New instance.
     */
    public static PhotoListSlidePageFragment newInstance(int pageNumber, String photoUrl) {
        PhotoListSlidePageFragment fragment = new PhotoListSlidePageFragment();
        Bundle args = new Bundle();
        // Rejects a negative page number and a null or blank URL; only the URL is stored in the
        // arguments.
        if (pageNumber < 0 || photoUrl == null || photoUrl.trim().length() <= 0) {
            throw new IllegalArgumentException("Missing page number or photo URL.");
        }
        args.putString("photo_url", photoUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance(getActivity());
        // Read from the arguments Bundle, which the framework keeps when it re-creates the
        // fragment.
        photoUrl = getArguments().getString("photo_url");
        Analytics analytics = Analytics.getInstance(AnalyticsConfig.DEFAULT);
        // The event label is the URL appended to a fixed prefix; one event is sent each time
        // onCreate runs.
        analytics.trackEvent("Xperialounge_global_201206", "detail_activity_component_clicked", "addon_photo_list_viewed_with_url" + photoUrl, 0L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater inflaterV = LayoutInflater.from(getActivity());
        View slidePageLayout = inflaterV.inflate(R.layout.addon_component_photo_list_page, container, false);

        ImageView imageView = (ImageView) slidePageLayout.findViewById(R.id.photo_list_image_view);
        Resources res = getResources();
        int width = res.getDisplayMetrics().widthPixels;
        int height = res.getDisplayMetrics().heightPixels;

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // The first decode reads only the placeholder's dimensions without allocating a bitmap, so
        // that a sample size can be chosen.
        bitmapOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(res, R.drawable.music_placeholder_large_dark, bitmapOptions);
        // The sample size is computed against the screen width and height, and must be set before
        // the second decode runs with inJustDecodeBounds back to false.
        bitmapOptions.inSampleSize = DimensionConverter.calculateInSampleSize(bitmapOptions, width, height);
        bitmapOptions.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.music_placeholder_large_dark, bitmapOptions));
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.music_placeholder_large_dark, bitmapOptions));

        // The placeholder stays until the loader delivers the photo, which is then fitted inside
        // the view.
        imageLoader.load(photoUrl, new ImageViewTarget(imageView, (ProgressBar) slidePageLayout.findViewById(R.id.spinner), ImageScaleType.FIT_CENTER));

        return slidePageLayout;
    }
}
