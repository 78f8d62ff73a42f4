/*
 * Checks which device identifiers ride along with logger events. Right after start, the
 * application-opened event carries just two identifiers. The test then writes the user guid on
 * SettingsManager and every DeviceIdentity field directly, opens a card, and expects all six
 * values under their JSON names. After it sets limitAdTracking, the next experience-opened event
 * must lack googleAdvertisingId. The events are found with OpenedEventsTest's helpers.
 */
package com.velnenor.xhs.util.analytics;

import static com.velnenor.xhs.util.analytics.OpenedEventsTest.events;
import static com.velnenor.xhs.util.analytics.OpenedEventsTest.openFirstCard;
import static com.velnenor.xhs.util.analytics.OpenedEventsTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.telephony.DeviceIdentity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The device identifiers go with the events only for a signed-in user who accepted the terms, and
 * the advertising id only without limit ad tracking.
 * (One class a start: the client config, and with it the logger port, is kept in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LogIdentifiersTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void deviceIdentifiersGoOnlyWithASignedInUser() throws Exception {
        Host host = startToMain();
        host.pumpUntil(() -> !events(backend, "xl::application::opened").isEmpty(), 10000);
        // Exactly two keys; OpenedEventsTest shows that applicationId and uiSessionId are among
        // the identifiers of this event.
        assertEquals(2, events(backend, "xl::application::opened").get(0).getJSONObject("identifiers").length());

        SettingsManager sm = SettingsManager.getInstance();
        // device is the singleton's own DeviceIdentity object, so the assignments below change
        // what the app reads for the next event.
        DeviceIdentity device = sm.deviceInfo;
        sm.guid = "user-guid";
        device.imei = "356938035643809";
        device.settingsAndroidId = "settings-android-id";
        // Names are remapped on the way out: settingsAndroidId is sent as androidId, and androidId
        // is sent as xsAndroidId.
        device.androidId = "xs-android-id";
        // Likewise, the device guid goes out as xsGuid, while SettingsManager's guid goes out as
        // guid.
        device.guid = "xs-guid";
        device.googleAdId = "ad-id";
        device.limitAdTracking = false;
        openFirstCard(host);
        // Waiting for exactly one event makes get(0) the event of this open.
        host.pumpUntil(() -> events(backend, "xl::experience::opened").size() == 1, 10000);
        JSONObject ids = events(backend, "xl::experience::opened").get(0).getJSONObject("identifiers");
        assertEquals("356938035643809", ids.getString("imei"));
        assertEquals("settings-android-id", ids.getString("androidId"));
        assertEquals("xs-android-id", ids.getString("xsAndroidId"));
        assertEquals("ad-id", ids.getString("googleAdvertisingId"));
        assertEquals("user-guid", ids.getString("guid"));
        assertEquals("xs-guid", ids.getString("xsGuid"));

        // The flag changes between the two opens, so only the second event should drop the
        // advertising id.
        device.limitAdTracking = true;
        // Back returns to the main screen so openFirstCard can tap the card again.
        host.back();
        openFirstCard(host);
        // A size of 2 puts the second open's event at index 1, because events keeps the order in
        // which the batches arrived.
        host.pumpUntil(() -> events(backend, "xl::experience::opened").size() == 2, 10000);
        assertFalse(events(backend, "xl::experience::opened").get(1).getJSONObject("identifiers").has("googleAdvertisingId"));
    }
}
