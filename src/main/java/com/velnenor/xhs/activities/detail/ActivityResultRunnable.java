/*
 * Captures an activity result as a Runnable so it can be posted and delivered later; run hands the
 * stored request code, result code and data unchanged to the DetailComponent's
 * handleActivityResult.
 */
package com.velnenor.xhs.activities.detail;

import android.content.Intent;

import com.velnenor.xhs.activities.detail.cards.DetailComponent;

final class ActivityResultRunnable implements Runnable {
    final DetailActivity activity;
    final DetailComponent callback;
    final int requestCode;
    final Intent resultData;
    final int resultCode;

    ActivityResultRunnable(DetailActivity activity, DetailComponent callback, int requestCode, int resultCode, Intent resultData) {
        this.activity = activity;
        this.callback = callback;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.resultData = resultData;
    }

    @Override
    public final void run() {
        callback.handleActivityResult(requestCode, resultCode, resultData);
    }
}
