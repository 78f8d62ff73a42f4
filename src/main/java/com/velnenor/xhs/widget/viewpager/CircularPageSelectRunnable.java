/*
 * Runs after a selection and, without animation, moves from either edge page to the page one in
 * from the opposite end.
 */
package com.velnenor.xhs.widget.viewpager;

final class CircularPageSelectRunnable implements Runnable {

    final CircularPageChangeListener outer;
    final int index;

    CircularPageSelectRunnable(CircularPageChangeListener outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    @Override
    public final void run() {
        int lastPos = outer.mViewPager.getAdapter().getCount() - 1;
        // With 5 adapter pages lastPos is 4: landing on 0 jumps to 3, landing on 4 jumps to 1.
        if (index == 0) {
            outer.mViewPager.superSetCurrentItem(lastPos - 1, false);
        } else if (index == lastPos) {
            outer.mViewPager.superSetCurrentItem(1, false);
        }
    }
}
