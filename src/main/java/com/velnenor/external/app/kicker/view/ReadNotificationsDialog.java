/*
 * Shows a list of group notifications in a dialog with OK and Cancel buttons and no title bar. The
 * list data and title come through the two-argument constructor. onCreateDialog inflates the
 * layout and gives this dialog to the button listeners and to a NotificationsAdapter. It also
 * removes the window title before returning the dialog. The selected positions list is shared
 * state those helpers can reach through the dialog.
 */
package com.velnenor.external.app.kicker.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.model.GroupNotificationData;

import java.util.ArrayList;
import java.util.List;

public class ReadNotificationsDialog extends DialogFragment {

    List<GroupNotificationData> notifications = new ArrayList<GroupNotificationData>();

    NotificationsAdapter adapter;

    /**
     * Starts empty in both constructors and is never reassigned here.
     */
    ArrayList<Integer> selectedPositions;

    String title;

    /**
     * The no-argument form lets the fragment framework recreate the dialog; the list then stays
     * empty and the title null.
     */
    public ReadNotificationsDialog() {
        this.selectedPositions = new ArrayList<Integer>();
    }

    public ReadNotificationsDialog(List<GroupNotificationData> notifications, String title) {
        this.notifications = notifications;
        this.selectedPositions = new ArrayList<Integer>();
        this.title = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.kicker_fb_notifications_dialog, null);
        builder.setView(view);
        builder.setPositiveButton(R.string.OK_lbl, new PositiveClickListener(this));
        builder.setNegativeButton(R.string.cancel_lbl, new NegativeClickListener(this));

        // If the list view is missing from the layout, the failure is logged here and the dialog
        // is still built without an adapter.
        try {
            ListView list = (ListView) view.findViewById(R.id.fb_notifications_listView);
            adapter = new NotificationsAdapter(this);
            list.setAdapter(adapter);

        } catch (NullPointerException e) {
            Log.e("ReadNotificationsDialog", "Error during list view loading.");
            e.printStackTrace();
        }

        Dialog dialog = builder.create();
        // Removes the title area so only the inflated view and the two buttons show.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
}
