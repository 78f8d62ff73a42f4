/*
 * Shows a full-screen pager over the photo URLs sent in the launching intent, opening at the page
 * given by the "page" extra. The "category" extra picks the theme before the layout is set, and
 * the lounge category is used when it is missing. In right-to-left locales the list is reversed
 * and the start page mirrored, so the photos run in reading order while the same photo still opens
 * first.
 */
package com.velnenor.xhs.activities.detail.photolist;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.experiencemodel.model.Category;
import com.velnenor.xhs.util.date.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds {@link PhotoPageFragment} to show the photos.
 */
public class PhotoListActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Category category = (Category) getIntent().getSerializableExtra("category");
        if (category == null) {
            category = Category.LOUNGE;
        }
        // The theme is set before setContentView so that the inflated layout picks it up.
        setTheme(category.getStyleResId());
        setContentView(R.layout.activity_detail_photo_list);

        List<String> photoList = getIntent().getStringArrayListExtra("photo_list");
        int offset = getIntent().getIntExtra("page", 0);

        // A missing photo list is treated as a caller error, and the launch ends with an
        // exception.
        if (photoList == null) {
            throw new IllegalArgumentException("List of strings with photo URLs not sent.");
        }

        if (DisplayUtils.isRightToLeft(getResources().getConfiguration().locale)) {
            List<String> reversList = new ArrayList<>(photoList.size());
            for (int i = photoList.size() - 1, x = 0; i >= 0; i--, x++) {
                reversList.add(x, photoList.get(i));
            }
            photoList = reversList;

            // Example: with 5 photos and page 1, the reversed list opens at page 4 - 1 = 3, which
            // holds the same photo.
            offset = (photoList.size() - 1) - offset;
        }

        final ViewPager pager = (ViewPager) findViewById(R.id.activity_photo_list_view_pager);
        pager.setAdapter(new PhotoListPagerAdapter(this, getSupportFragmentManager(), photoList));
        // Passing false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(offset, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity.launchStart(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
