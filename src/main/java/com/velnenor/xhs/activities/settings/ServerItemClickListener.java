/*
 * Records the server code of the tapped row on the activity and opens the next dialog.
 */
package com.velnenor.xhs.activities.settings;

import android.view.View;
import android.widget.AdapterView;

import com.sonyericsson.xhs.R;

/**
 * ClickListener for the server list items.
 */
final class ServerItemClickListener implements AdapterView.OnItemClickListener {

    final ServerSettingsActivity activity;

    ServerItemClickListener(ServerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] serverCodes =
                activity.getResources().getStringArray(R.array.settingsServerCodes);
        // The row position indexes the settingsServerCodes array, so that array needs one entry
        // per list row in the same order, or the lookup throws.
        activity.serverCode = serverCodes[position];

        // The code "CS" leads to the custom host dialog; every other code goes to the channel name
        // dialog.
        if (serverCodes[position].equals("CS")) {
            activity.showCustomServerDialog();
        } else {
            activity.showChannelNameDialog();
        }
    }
}
