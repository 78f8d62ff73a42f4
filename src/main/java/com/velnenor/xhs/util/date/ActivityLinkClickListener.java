/*
 * Dialog button handler that hands its stored activity and link to AppIntentLauncher.launch when
 * clicked. The dialog and the index of the pressed button are not used.
 */
package com.velnenor.xhs.util.date;

import android.app.Activity;
import android.content.DialogInterface;

import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;

final class ActivityLinkClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final AndroidIntentLink link;

    ActivityLinkClickListener(Activity activity, AndroidIntentLink link) {
        this.activity = activity;
        this.link = link;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppIntentLauncher.launch(this.activity, this.link);
    }
}
