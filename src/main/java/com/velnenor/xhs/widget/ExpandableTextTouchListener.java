/*
 * Turns a touch release on a collapsed, overflowing ExpandableTextView into a click when the
 * release lies below the top edge of the expand indicator.
 */
package com.velnenor.xhs.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Helper class to detect touches in ExpandableTextView.
 */
final class ExpandableTextTouchListener implements View.OnTouchListener {

    final ExpandableTextView mTextView;

    ExpandableTextTouchListener(ExpandableTextView textView) {
        mTextView = textView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Only Y is checked, so a release anywhere across the width below the indicator's top
        // counts; other events return false and pass on.
        if (event != null
                && event.getAction() == MotionEvent.ACTION_UP
                && mTextView.isOverflowing
                && !mTextView.expanded
                && mTextView.expandIndicator != null
                && (int) event.getY() > mTextView.expandIndicator.getBounds().top) {
            mTextView.performClick();
            return true;
        }
        return false;
    }

}
