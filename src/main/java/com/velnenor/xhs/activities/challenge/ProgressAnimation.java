/*
 * Uses Animation only for its timing. On each frame the bar's progress is set to the target value
 * times the interpolated time, rounded to the nearest integer.
 */
package com.velnenor.xhs.activities.challenge;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Moves a tab's circular progress bar from 0 to the user's standing over the animation's
 * duration.
 */
final class ProgressAnimation extends Animation {
    final Fragment fragment;
    final ProgressBar progressBar;
    final int progress;

    ProgressAnimation(Fragment fragment, ProgressBar progressBar, int progress) {
        this.fragment = fragment;
        this.progressBar = progressBar;
        this.progress = progress;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // For example, with progress 80, an interpolated time of 0.25 gives 20, and 1.0 gives 80.
        progressBar.setProgress(Math.round(progress * interpolatedTime));
    }
}
