/*
 * Follows the on-screen position of an ExpandableTextView while an animator runs and forwards it
 * to the view's Context when that Context implements ExpandAnimationListener. Start and end events
 * are passed on, and the end also calls ExpandableTextView.stopAnimating before
 * onAnimationFinished.
 */
package com.velnenor.xhs.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class ExpandAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    final ExpandableTextView mTextView;

    /**
     * Reused buffer for getLocationOnScreen; index 1 holds the Y coordinate.
     */
    int[] mLocation;
    float mLastY;
    ExpandAnimationListener mListener;
    boolean mMoved;

    ExpandAnimator(ExpandableTextView textView) {
        mTextView = textView;
        mLocation = new int[2];
        mMoved = false;
        textView.getLocationOnScreen(mLocation);
        // Seeding with the current Y keeps the first update from reporting the whole distance from
        // zero.
        mLastY = mLocation[1];
        if (textView.getContext() instanceof ExpandAnimationListener) {
            mListener = (ExpandAnimationListener) textView.getContext();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ExpandableTextView.stopAnimating(mTextView);
        if (mListener != null) {
            mListener.onAnimationFinished();
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (mListener != null) {
            mListener.onAnimationStarted();
        }
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        mTextView.getLocationOnScreen(mLocation);
        if (mLastY != mLocation[1]) {
            mMoved = true;
            if (mListener != null) {
                // The delta is old minus new Y, so moving up from 500 to 480 reports 20.
                mListener.onAnimationStep((int) mLastY - mLocation[1]);
            }
            mLastY = mLocation[1];
        }
    }

}
