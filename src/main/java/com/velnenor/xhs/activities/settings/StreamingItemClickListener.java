/*
 * Applies the tapped stream quality through a static setter on StreamingSettingsActivity, using
 * its list position, and then closes the activity. Positions must therefore match the order of the
 * quality rows.
 */
package com.velnenor.xhs.activities.settings;

import android.view.View;
import android.widget.AdapterView;

/**
 * ClickListener for the streaming list items.
 */
final class StreamingItemClickListener implements AdapterView.OnItemClickListener {

    final StreamingSettingsActivity activity;

    StreamingItemClickListener(StreamingSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StreamingSettingsActivity.setStreamQuality(position);
        activity.finish();
    }
}
