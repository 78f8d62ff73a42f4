/*
 * Opens the messages screen when the toolbar's messages icon is tapped. CLEAR_TOP reuses an
 * instance already in the task by removing the activities above it, instead of stacking another
 * copy.
 */
package com.velnenor.xhs.util.date;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velnenor.xhs.activities.messages.MessagesActivity;

final class MessagesClickListener implements View.OnClickListener {
    final ToolbarController controller;
    final AppCompatActivity activity;

    MessagesClickListener(ToolbarController controller, AppCompatActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, MessagesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
