/*
 * Handles the action button on ContentNotAvailableActivity. It opens the activity's parent intent,
 * then finishes the activity so it leaves the back stack.
 */
package com.velnenor.xhs.activities.detail;

import android.view.View;

final class ContentNotAvailableClickListener implements View.OnClickListener {

    final ContentNotAvailableActivity activity;

    ContentNotAvailableClickListener(ContentNotAvailableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(activity.getSupportParentActivityIntent());
        activity.finish();
    }
}
