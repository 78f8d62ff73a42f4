/*
 * Shows a new-group dialog built from the kicker_newgroup_dialog layout with OK and cancel
 * buttons. The confirm listener receives the inflated layout along with this fragment, and the
 * cancel listener receives the fragment. The host activity is kept as the CommandFinishedListener.
 */
package com.velnenor.external.app.kicker.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.util.UiUtils;

public class NewGroupDialogFragment extends DialogFragment {

    CommandFinishedListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the dialog, not a container, hosts the view.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.kicker_newgroup_dialog, null);
        builder.setView(layout)
                .setTitle(R.string.new_group_dialog_title)
                .setPositiveButton(R.string.OK_lbl, new NewGroupConfirmListener(this, layout))
                .setNegativeButton(R.string.cancel_lbl, new NewGroupCancelListener(this));
        // Create the AlertDialog object and return it
        AlertDialog newGroupDialog = builder.create();
        // On tablets a touch outside does not dismiss the dialog; on phones the default applies.
        if (UiUtils.isTablet) {
            newGroupDialog.setCanceledOnTouchOutside(false);
        }
        return newGroupDialog;
    }

    /**
     * Keeps the host {@link android.app.Activity} as the listener; it must implement
     * {@link CommandFinishedListener}.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that is not a CommandFinishedListener fails at attach time, with its own name
            // in the message, rather than later when the listener is used.
            listener = (CommandFinishedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement NewGroupDialogListener");
        }
    }
}
