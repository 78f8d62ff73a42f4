package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;

/**
 * Cancel of the new group dialog closes it without creating a group.
 */
public class NewGroupCancelListener implements DialogInterface.OnClickListener {

    private final NewGroupDialogFragment fragment;

    public NewGroupCancelListener(NewGroupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getDialog().cancel();
    }
}
