/*
 * Stops the backend server once the first application-opened event has arrived. It then opens a
 * card so that the experience-opened event cannot be sent, and waits until that event shows up in
 * the storedLogEventInternalLogger preference. A new server is started on the same port with the
 * same data, and the test goes back and waits for the event to arrive. The event must arrive once,
 * carry the timestamp it was stored with, and be gone from the preference.
 */
package com.velnenor.xhs.util.analytics;

import static com.velnenor.xhs.util.analytics.OpenedEventsTest.events;
import static com.velnenor.xhs.util.analytics.OpenedEventsTest.openFirstCard;
import static com.velnenor.xhs.util.analytics.OpenedEventsTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.net.Uri;

import backend.BackendServer;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Events that fail to go out while the logger is down are kept and sent with the next success.
 * (One class a start: the client config, and with it the logger port, is kept in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LogKeptOfflineTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * The preferences file in which the app keeps unsent events under the key
     * storedLogEventInternalLogger.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("XperiaCEF_SettingsPrefs", 0);

    @Test
    public void eventsKeptWhileTheServerIsDownGoOutWithTheNextSuccess() throws Exception {
        Host host = startToMain();
        // Waits for one successful send before the port is read and the server is stopped.
        host.pumpUntil(() -> !events(backend, "xl::application::opened").isEmpty(), 10000);
        // The port is kept because the logger address in the client config lives in statics; a
        // server on any other port would not receive the resend.
        int port = Uri.parse(backend.server.base()).getPort();
        backend.server.stop();

        openFirstCard(host);
        // The default "" makes contains false until the key is written, so this waits for the
        // failed send to be stored.
        host.pumpUntil(() -> prefs.getString("storedLogEventInternalLogger", "").contains("xl::experience::opened"), 10000);
        // Read while the server is down, so it can later show that the sent event is this stored
        // one and not a new one.
        long kept = keptTimestamp("xl::experience::opened");
        assertTrue(events(backend, "xl::experience::opened").isEmpty());

        // The same port and data directory keep the app's logger address and the served files
        // valid.
        backend.server = new BackendServer(port, backend.data).start();
        host.back();
        host.pumpUntil(() -> !events(backend, "xl::experience::opened").isEmpty(), 10000);
        List<JSONObject> sent = events(backend, "xl::experience::opened");
        // Exactly one event: the stored copy is not sent twice, and going back opens no new
        // experience.
        assertEquals(1, sent.size());
        assertEquals(kept, sent.get(0).getLong("timestamp"));
        // Once sent, the event type is removed from the stored value.
        assertFalse(prefs.getString("storedLogEventInternalLogger", "").contains("xl::experience::opened"));
    }

    /**
     * Parses the stored value as a JSON array and returns the timestamp of the first event of this
     * type; a missing key becomes "[]", which ends in the AssertionError.
     */
    private long keptTimestamp(String type) throws Exception {
        JSONArray kept = new JSONArray(prefs.getString("storedLogEventInternalLogger", "[]"));
        for (int i = 0; i < kept.length(); i++) {
            if (type.equals(kept.getJSONObject(i).getString("type"))) {
                return kept.getJSONObject(i).getLong("timestamp");
            }
        }
        throw new AssertionError(type + " not kept");
    }
}
