/*
 * Exercises the server-selection screen opened above Settings. Choosing a row opens a text dialog,
 * OK saves the entry and returns to Settings, and leaving Settings reloads the client config. One
 * test points the app at a second BackendServer and waits for it to receive a posted /items
 * request. The other picks the first row with a channel name and checks the config URL prefix and
 * the saved channel preference.
 */
package com.velnenor.xhs.activities.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.service.clientconfig.ServerUrls;

import backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ServerSettingsActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Starts the app, accepts the terms, opens Settings from the toolbar menu and the server screen
     * on top of it, so that leaving Settings runs its reload of the client config.
     */
    private static Host openServerSettings() {
        Host host = new Host();
        host.startMain(() -> true);
        // Menu item 2 of the main activity opens Settings; follow is called after each action that
        // starts an activity, before top() is read.
        shadowOf(host.top()).clickMenuItem(2);
        host.follow();
        // The server screen is started from Settings, so finishing it lands back on Settings.
        host.start(new Intent(host.top(), ServerSettingsActivity.class));
        return host;
    }

    /** Picks a row of the server list and answers its dialog with text and OK. */
    private static void choose(Host host, int position, String text) {
        ListView servers = host.top().findViewById(android.R.id.list);
        // The child view at that position is passed as the clicked view, with the position also
        // used as id, so the list's item-click listener sees the row shown there.
        servers.performItemClick(servers.getChildAt(position), position, position);
        // The dialog opened by the click is the latest one recorded; its view is cast to EditText,
        // so the dialog's content is expected to be a single text field.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits up to one second until the server screen is finishing or Settings is already on
        // top; follow then brings Settings to top().
        host.pumpUntil(() -> host.top().isFinishing() || host.top() instanceof SettingsActivity, 1000);
        host.follow();
    }

    @Test
    public void aCustomServerChosenIsWhereTheAppLoadsFromNext() throws Exception {
        // Port 0 lets the system pick a free port; the second server shares the rule's data so it
        // can answer the same requests, and the finally block stops it even when an assertion
        // fails.
        BackendServer other = new BackendServer(0, backend.data).start();
        try {
            Host host = openServerSettings();
            choose(host, 2, other.base()); // Staging, Production, Custom server
            assertTrue(host.top() instanceof SettingsActivity);
            host.back();
            // Back leaves Settings, which triggers the reload; the app then loading from the
            // custom base shows up as a posted /items request on the second server, polled for up
            // to 15 seconds.
            host.pumpUntil(() -> !other.posted("/items").isEmpty(), 15000);
            assertFalse(other.posted("/items").isEmpty());
        } finally {
            other.stop();
        }
    }

    @Test
    public void stagingAndProductionKeepTheResourceHostAndSaveTheChannel() {
        Host host = openServerSettings();
        choose(host, 0, "otherchannel");
        // After row 0 the client config URL must begin with the
        // production_server_static_resources_uri string, and the typed text must be stored under
        // ChannelName in the settings preferences.
        String host0 = RuntimeEnvironment.getApplication().getString(R.string.production_server_static_resources_uri);
        assertTrue(ServerUrls.getInstance().clientConfigUrl.startsWith(host0));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("XperiaCEF_SettingsPrefs", 0)
                .getString("ChannelName", "").equals("otherchannel"));
    }
}
