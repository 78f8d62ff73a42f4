package com.velnenor.xhs.activities.newmodel.detail;

import android.content.Intent;

import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;

/**
 * Hands an activity result to the component that started the request.
 */
final class ActivityResultRunnable implements Runnable {
    private final SuperDetailActivity activity;
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    ActivityResultRunnable(SuperDetailActivity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public void run() {
        // The screen may be gone by the time this runs.
        if (activity.detailComponents != null) {
            DetailComponent component = activity.detailComponents.requestCodes.get(requestCode);
            if (component != null) {
                component.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
