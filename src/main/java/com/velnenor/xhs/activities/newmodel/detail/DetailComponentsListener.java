package com.velnenor.xhs.activities.newmodel.detail;

import android.content.Intent;

import com.velnenor.xhs.activities.newmodel.detail.components.ComponentHost;
import com.velnenor.xhs.activities.newmodel.detail.components.DetailComponent;
import com.velnenor.xhs.activities.newmodel.detail.components.ShareTarget;

/**
 * What the components of the detail screen ask of it.
 */
final class DetailComponentsListener implements ComponentHost {
    private final SuperDetailActivity activity;

    DetailComponentsListener(SuperDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The request code is kept, so the result goes back to this component.
     */
    @Override
    public void startComponentForResult(DetailComponent component, Intent intent, int requestCode) {
        activity.detailComponents.requestCodes.put(requestCode, component);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void share(ShareTarget target) {
        activity.onShare(target);
    }
}
