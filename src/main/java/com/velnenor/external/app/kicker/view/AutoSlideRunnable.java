package com.velnenor.external.app.kicker.view;

/**
 * Moves LoopViewPager one page on and schedules itself again, until stopAutoSlide sets the delay
 * to 0.
 */
public class AutoSlideRunnable implements Runnable {

    private final LoopViewPager pager;

    public AutoSlideRunnable(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.delayMillis > 0) {
            if (pager.loopAdapter != null && pager.loopAdapter.getCount() > 0) {
                pager.nextPage();
            }
            pager.handler.postDelayed(this, pager.delayMillis);
        }
    }
}
