/*
 * Shows a pager of photos whose URLs come from the intent's "photo_list" extra, starting at the
 * "page" extra, which defaults to 0. For right-to-left locales the list is reversed and the start
 * page mirrored, and resume and pause are reported to ActivityLifecycleRegistry.
 */
package com.velnenor.xhs.activities.newmodel.detail.photolist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.common.ActivityLifecycleRegistry;
import com.velnenor.xhs.util.common.DimensionConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_photo_list);

        int page = getIntent().getIntExtra("page", 0);
        List<String> urls = getIntent().getStringArrayListExtra("photo_list");

        // A missing list is treated as a caller error, so this throws instead of showing an empty
        // pager.
        if (urls == null) {
            throw new IllegalArgumentException("List of strings with photo URLs not sent.");
        }
        Locale current = getResources().getConfiguration().locale;
        if (DimensionConverter.isRightToLeft(current)) {
            List<String> copyList = new ArrayList<String>(urls.size());
            for (int i = urls.size() - 1, j = 0; i >= 0; --i, ++j) {
                copyList.add(j, urls.get(i));
            }
            urls = copyList;
            // Mirrors the start page so it still points at the same photo: with 5 URLs and page 1,
            // the photo moves to index 5 - 1 - 1 = 3 in the reversed list.
            page = urls.size() - 1 - page;
        }
        ViewPager pager = (ViewPager) findViewById(R.id.activity_photo_list_view_pager);
        pager.setAdapter(new PhotoListPagerAdapter(this, getSupportFragmentManager(), urls));
        // Passing false jumps straight to the page without a scroll animation.
        pager.setCurrentItem(page, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLifecycleRegistry.getInstance().activityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLifecycleRegistry.getInstance().activityPaused(this);
    }
}
