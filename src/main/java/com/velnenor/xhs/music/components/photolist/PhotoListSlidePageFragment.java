/*
 * Displays one page of the photo pager. newInstance validates the URL and stores it in the
 * fragment arguments; onCreate reads it back, sends an analytics event naming it and starts a
 * PhotoLoadTask with this fragment and its activity. onCreateView only inflates the page layout.
 * The page number is validated but never stored.
 */
package com.velnenor.xhs.music.components.photolist;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.analytics.tracking.core.AnalyticsCategory;
import com.velnenor.xhs.analytics.tracking.core.AnalyticsTracker;

public class PhotoListSlidePageFragment extends Fragment {

    String photoUrl;
    final static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    public static PhotoListSlidePageFragment newInstance(int pageNumber, String photoUrl) {
        PhotoListSlidePageFragment pageFragment = new PhotoListSlidePageFragment();
        Bundle args = new Bundle();
        // Rejects a negative page, a null URL or one that is blank after trimming; for example "
        // " trims to length 0.
        if (pageNumber < 0 || photoUrl == null || photoUrl.trim().length() <= 0) {
            throw new IllegalArgumentException("Missing page number or photo URL.");
        }
        // Kept in the arguments bundle rather than a field so the framework restores it when it
        // recreates the fragment.
        args.putString("photo_url", photoUrl);
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are non-null only when the fragment was built through newInstance.
        photoUrl = this.getArguments().getString("photo_url");

        AnalyticsTracker.getInstance(AnalyticsCategory.DEFAULT).sendEvent("Xperialounge_global_201206",
                "music", "music_photo_viewed_with_url" + photoUrl, 0L);
        // The load task starts in onCreate, before onCreateView has produced the page view.
        new PhotoLoadTask(this, getActivity()).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // attachToRoot is false because the pager adds the page view to its container itself.
        return layoutInflater.inflate(R.layout.music_photo_list_page, container, false);
    }
}
