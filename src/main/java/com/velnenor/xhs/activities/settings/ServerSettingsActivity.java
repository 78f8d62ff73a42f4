/*
 * Lets the user pick a server from a list and edit a custom server URL or channel name in
 * text-input dialogs. The list and dialog listeners call back into this activity, which keeps the
 * pending channel name and server code in fields. saveServerSettings then persists both, flags a
 * reload and rebuilds the server URLs.
 */
package com.velnenor.xhs.activities.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.storage.ServerEndpoints;
import com.velnenor.xhs.util.date.DisplayUtils;

/**
 * Activity for selecting server.
 * Also lets the user enter a custom server URL and channel name.
 */
public class ServerSettingsActivity extends BaseActivity {

    /**
     * Starts from the saved app settings at creation, and the channel dialog is pre-filled from
     * it.
     */
    String channelName;
    /**
     * Null until it is assigned; saveServerSettings writes whatever it holds.
     */
    String serverCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_server);

        channelName = SettingsManager.getInstance().appSettings.channelName;

        ListView listView = (ListView) findViewById(android.R.id.list);
        String[] servers = getResources().getStringArray(R.array.settings_server);

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.ui_activity_settings_listitem, R.id.text1, servers);
        listView.setOnItemClickListener(new ServerItemClickListener(this));
        listView.setAdapter(adapter);

        View view = findViewById(R.id.activity_server_container);
        if (isAtLeastOreo() && view != null) {
            view.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, DisplayUtils.getNavigationBarHeight(this));
        }
    }

    /**
     * Shared by both input dialogs: input is the EditText shown as the dialog content, and each
     * button runs its listener when tapped. The button labels are fixed English text.
     */
    void showInputDialog(String title, String message, EditText input, DialogInterface.OnClickListener okCallback, DialogInterface.OnClickListener cancelCallback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setView(input);
        dialog.setPositiveButton("OK", okCallback);
        dialog.setNegativeButton("Cancel", cancelCallback);
        dialog.show();
    }

    void showCustomServerDialog() {
        EditText input = new EditText(this);
        // Pre-filled with the current custom URL. ServerEditDialogListener receives the same
        // EditText so it can read the typed value, while Cancel does nothing.
        input.setText(ServerEndpoints.customServerUrl);
        showInputDialog("Custom Server URL", "Set your very own Server URL!", input,
                new ServerEditDialogListener(this, input), new DialogNoOpListener(this));
    }

    void showChannelNameDialog() {
        EditText input = new EditText(this);
        input.setText(channelName);
        // Cancel here is bound to ServerResetDialogListener rather than a no-op, so dismissing
        // this dialog is also routed back to this activity.
        showInputDialog("Custom the Channel Name",
                "Set the channelName but make sure it is supported by server. \n If no value is provided then the \"default\" channel name is used, that is xperialounge",
                input, new ServerNameDialogListener(this, input), new ServerResetDialogListener(this));
    }

    /**
     * Persists the selected server code and channel name and re-initializes the server URLs.
     */
    void saveServerSettings() {
        String code = serverCode;
        // Both values go to the same preferences file in private mode (0); apply updates the
        // in-memory preferences at once and writes to disk in the background.
        SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit()
                .putString("ServerCode", code).apply();
        String channel = channelName;
        SonyXperiaCefApplication.getAppContext().getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit()
                .putString("ChannelName", channel).apply();
        // The pending-reload flag makes SettingsActivity.runGuarded reinitialize the URLs again
        // and request the client configuration before its done callback.
        SettingsFlags.markReloadPending();
        ServerUrls.initialize();
    }
}
