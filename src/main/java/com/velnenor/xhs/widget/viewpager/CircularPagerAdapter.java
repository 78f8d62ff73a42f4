package com.velnenor.xhs.widget.viewpager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wireframe for a ViewPager adapter implementation where item with position 0
 * acts as a sentinel for the last item and item with the highest position
 * acts as a sentinel for the first item.
 */
public abstract class CircularPagerAdapter extends PagerAdapter {

    /**
     * More than one real item adds two sentinel pages, so 3 items give 5 pages. With 0 or 1 items
     * no sentinels are added.
     */
    @Override
    public int getCount() {
        int realCount = getRealCount();

        if (realCount > 1) {
            realCount += 2;
        }

        return realCount;
    }

    public abstract int getRealCount();

    /**
     * With 3 real items, page positions 0 to 4 map to items 2, 0, 1, 2, 0.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ViewPager viewPager = (ViewPager) container;

        int virtualPosition;
        int segmentSize = getRealCount();
        // With a single item only position 0 exists, and segmentSize - 1 maps it to item 0.
        if (position == 0) {
            // skip back to last
            virtualPosition = segmentSize - 1;
        } else if (position == segmentSize + 1) {
            // skip back to first
            virtualPosition = 0;
        } else {
            virtualPosition = position - 1;
        }

        View view = createItemView(container, virtualPosition);
        viewPager.addView(view);

        return view;
    }

    public abstract View createItemView(ViewGroup container, int position);
}
