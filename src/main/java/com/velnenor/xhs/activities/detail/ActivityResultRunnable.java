package com.velnenor.xhs.activities.detail;

import android.content.Intent;

import com.velnenor.xhs.activities.detail.cards.DetailComponent;

/**
 * Holds one activity result until run, then passes it to the given DetailComponent.
 */
final class ActivityResultRunnable implements Runnable {
    final DetailActivity activity;
    final DetailComponent callback;
    final int requestCode;
    final Intent resultData;
    final int resultCode;

    /**
     * Argument order is request code, result code, data, and run forwards them in that same order.
     */
    ActivityResultRunnable(DetailActivity detailactivity, DetailComponent detailcomponent, int i, int j, Intent intent1) {
        activity = detailactivity;
        callback = detailcomponent;
        requestCode = i;
        resultCode = j;
        resultData = intent1;
    }

    @Override
    public final void run() {
        callback.handleActivityResult(requestCode, resultCode, resultData);
    }
}
