package com.velnenor.external.app.kicker.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Registered by LoopViewPager with its superclass. Once a swipe settles on one of the two extra end
 * pages it jumps, without animation, to the page showing the same content; the listener set by the
 * pager's user is told real positions only.
 */
public class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

    private final LoopViewPager pager;
    private int innerPosition = -1;

    public InternalPageChangeListener(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        innerPosition = position;
        if (pager.loopAdapter != null && pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageSelected(pager.loopAdapter.getVirtualPosition(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.loopAdapter != null && pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrolled(pager.loopAdapter.getVirtualPosition(position),
                    positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE && pager.loopAdapter != null) {
            int last = pager.loopAdapter.getCount() - 1;
            if (innerPosition == 0 || innerPosition == last) {
                pager.setCurrentItem(pager.loopAdapter.getVirtualPosition(innerPosition), false);
            }
        }
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
