/*
 * Turns notifications off on the settings screen and checks that the choice survives a simulated
 * restart and is sent in the next /items request. Settings is opened from the main screen's
 * toolbar menu. After returning, the SettingsManager singleton is cleared by reflection so
 * settings are read again from storage. A refresh is then run by calling the swipe layout's
 * private listener directly.
 */
package com.velnenor.xhs.activities.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.settings.SettingsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NotificationSettingTest {
    @Rule
    public Backend backend = new Backend();

    /** Starts the app, accepts the terms with "Later" and opens Settings from the toolbar menu. */
    private Host openSettings() {
        Host host = new Host();
        host.startMain(() -> true);
        // Robolectric's clickMenuItem takes a menu item id, so 2 is an id, not a position.
        shadowOf(host.top()).clickMenuItem(2);
        host.follow();
        assertTrue(host.top() instanceof SettingsActivity);
        return host;
    }

    /** A new process: the settings are read again from what was saved. */
    private static void restart() throws Exception {
        Field instance = SettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** What the list's SwipeRefreshLayout calls when a pull is let go. */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void notificationsOffIsKeptAcrossARestartAndSentInTheNextRequest() throws Exception {
        Host host = openSettings();
        CompoundButton notifications = host.top().findViewById(R.id.ui_activity_settings_notifications_summary);
        // Notifications start on, so one click turns them off.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        host.back();
        assertTrue(host.top() instanceof MainActivity);

        restart();
        // Counted before the refresh, so only a new request satisfies the wait.
        int before = backend.server.posted("/items").size();
        pullToRefresh(host.top().findViewById(R.id.swipeRefreshLayout));
        host.pumpUntil(() -> backend.server.posted("/items").size() > before, 10000);
        List<String> items = backend.server.posted("/items");
        // pumpUntil's result was ignored, so the new request is asserted here.
        assertTrue(items.size() > before);
        // The newest body must carry the saved off value.
        assertTrue(items.get(items.size() - 1).contains("\"notificationsEnabled\":false"));
    }
}
