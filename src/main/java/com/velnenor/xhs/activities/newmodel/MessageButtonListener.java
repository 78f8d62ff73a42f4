package com.velnenor.xhs.activities.newmodel;

import android.view.MenuItem;
import android.view.View;

/**
 * The messages item has its own action view; a tap on it counts as selecting the item.
 */
final class MessageButtonListener implements View.OnClickListener {
    private final BaseActivityNewModel activity;
    private final MenuItem item;

    MessageButtonListener(BaseActivityNewModel activity, MenuItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(item);
    }
}
