/*
 * Runs when the new group dialog's OK button is tapped. It reads the name from the layout the
 * dialog was built with and passes it to the fragment's listener, which creates the group. The
 * dialog closes whether or not a group was requested.
 */
package com.velnenor.external.app.kicker.view;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sonyericsson.xhs.R;

/**
 * OK of the new group dialog: a non-empty name is handed to the host to create the group.
 */
public class NewGroupConfirmListener implements DialogInterface.OnClickListener {

    private final NewGroupDialogFragment fragment;
    private final LinearLayout layout;

    public NewGroupConfirmListener(NewGroupDialogFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EditText nameView = (EditText) layout.findViewById(R.id.kicker_new_group_name);
        // Trimmed so that a name of only spaces, such as "   ", becomes empty and is turned down
        // by the length check.
        String name = nameView.getText().toString().trim();
        // With no listener set, or an empty name, creation is skipped without a message and the
        // dialog still closes.
        if (name.length() > 0 && fragment.listener != null) {
            fragment.listener.createGroup(name);
        }
        dialog.dismiss();
    }
}
