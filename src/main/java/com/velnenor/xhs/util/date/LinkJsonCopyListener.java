/*
 * Dialog button handler that shares an AndroidIntentLink as JSON through ShareHelper's chooser.
 * The stored title is passed twice, once as is and once with " intent json" appended, and the last
 * argument is null. The dialog and the pressed button index are ignored.
 */
package com.velnenor.xhs.util.date;

import android.app.Activity;
import android.content.DialogInterface;

import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;
import com.velnenor.xhs.util.share.ShareHelper;

final class LinkJsonCopyListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final AndroidIntentLink link;
    final String title;

    LinkJsonCopyListener(Activity activity, String title, AndroidIntentLink link) {
        this.activity = activity;
        this.title = title;
        this.link = link;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ShareHelper.startShareChooser(this.activity,
                this.title,
                this.title + " intent json",
                this.link.toJson(),
                null);
    }
}
