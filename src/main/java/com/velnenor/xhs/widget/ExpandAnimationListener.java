package com.velnenor.xhs.widget;

/**
 * Listener interface to get feedback about the animation process.
 */
public interface ExpandAnimationListener {

    /**
     * Pixels the text view moved on screen since the previous step; positive when it moved up.
     */
    void onAnimationStep(int deltaY);

    void onAnimationStarted();

    void onAnimationFinished();

}
