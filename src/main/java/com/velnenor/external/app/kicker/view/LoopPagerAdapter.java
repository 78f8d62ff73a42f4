package com.velnenor.external.app.kicker.view;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps the real adapter with one extra page at each end: inner page 0 shows the last real page
 * and inner page count+1 the first, so LoopViewPager can jump from an end back into the middle
 * without a visible change. Virtual positions are the real adapter's positions.
 */
public class LoopPagerAdapter extends PagerAdapter {

    private final LoopViewPager pager;
    private final PagerAdapter adapter;

    public LoopPagerAdapter(LoopViewPager pager, PagerAdapter adapter) {
        this.pager = pager;
        this.adapter = adapter;
    }

    /**
     * The inner page that shows the given real position.
     */
    public static int getRealPosition(int position) {
        return position + 1;
    }

    /**
     * The real position shown by an inner page, e.g. with 3 real pages inner 0 gives 2 and inner 4
     * gives 0.
     */
    public final int getVirtualPosition(int innerPosition) {
        int realCount = adapter.getCount();
        if (realCount == 0) {
            return 0;
        }
        return ((innerPosition - 1) % realCount + realCount) % realCount;
    }

    @Override
    public int getCount() {
        int realCount = adapter.getCount();
        return realCount == 0 ? 0 : realCount + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, getVirtualPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, getVirtualPosition(position), object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }
}
