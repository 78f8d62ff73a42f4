/*
 * Shows a swipeable pager of photos whose URLs come from the launching intent's "photo_list"
 * extra, opening at the "page" extra (default 0). For right-to-left locales the list is reversed
 * and the start index mirrored, so swiping follows reading order while the same photo still
 * appears first. The pager adapter receives the final list.
 */
package com.velnenor.xhs.music.components.photolist;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.music.util.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoListActivity extends BaseLoyaltyLevelActivity {

    /**
     * Overridden empty and final, so loyalty level calls do nothing on this screen and subclasses
     * cannot change that.
     */
    @Override
    protected final void setLoyaltyLevelEnabled(boolean enabled) {
    }

    @Override
    protected final void setLoyaltyLevelVisible(boolean enabled) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.music_photo_list_screen_slide);

        List<String> photoUrls = getIntent().getStringArrayListExtra("photo_list");
        int page = getIntent().getIntExtra("page", 0);

        // A missing list fails at once rather than leaving an empty pager.
        if (photoUrls == null) {
            throw new IllegalArgumentException("List of strings with photo URLs not sent.");
        }

        if (LocaleUtil.isRightToLeft(getResources().getConfiguration().locale)) {
            // Flip pictures.
            List<String> reversedList = new ArrayList<String>(photoUrls.size());
            int i = 0;
            for (int j = photoUrls.size() - 1; j >= 0; j--) {
                // Inserting at index i, which always equals the current size, appends, so [a, b,
                // c] becomes [c, b, a].
                reversedList.add(i, photoUrls.get(j));
                i++;
            }
            photoUrls = reversedList;

            // Set viewing direction to reversed reading order.
            page = photoUrls.size() - 1 - page;
        }

        ViewPager pager = (ViewPager) findViewById(R.id.photo_list_view_pager);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, getSupportFragmentManager(), photoUrls);
        pager.setAdapter(adapter);
        // Passing false jumps to the start page without a smooth-scroll animation.
        pager.setCurrentItem(page, false);

    }

}
