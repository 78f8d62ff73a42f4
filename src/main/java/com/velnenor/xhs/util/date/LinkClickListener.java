package com.velnenor.xhs.util.date;

import android.content.Context;
import android.content.DialogInterface;

import com.velnenor.xhs.experiencemodel.model.modules.AndroidIntentLink;

/**
 * Dialog button handler that passes the stored link to AppIntentLauncher.openInPlayStore. The dialog
 * and the button index are ignored.
 */
final class LinkClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final AndroidIntentLink link;

    LinkClickListener(Context context, AndroidIntentLink link) {
        this.context = context;
        this.link = link;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppIntentLauncher.openInPlayStore(context, link);
    }
}
