/*
 * Tests the watch extension by playing the SmartConnect host through WatchHost. setUp registers
 * the extension, start sends the start and resume intents, and each test reads what the app
 * broadcast back to the host. The first test checks the main screen's three items, then opens a
 * list and comes back. The second feeds a push message, opens the notifications list, marks all
 * read, and goes back twice until the app asks to stop. WatchHost answers every list count by
 * requesting each item, so the lists fill in without the test asking.
 */
package com.velnenor.external.app.kicker.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.sonyericsson.extras.liveware.aef.control.Control;
import com.sonyericsson.extras.liveware.aef.notification.Notification;
import com.sonyericsson.extras.liveware.aef.registration.Registration;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The watch app: registration, the main screen, the notifications a push left, mark all read, Back. */
@RunWith(RobolectricTestRunner.class)
public class WatchControlTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * A new host for each test, made in setUp.
     */
    private WatchHost host;

    @Before
    public void setUp() {
        host = new WatchHost();
        // Registration comes before any control intent in every test.
        host.send(Registration.Intents.EXTENSION_REGISTER_REQUEST_INTENT);
    }

    /**
     * Start and resume are sent in this order before any click or key event in these tests.
     */
    private void start() {
        host.send(Control.Intents.CONTROL_START_INTENT);
        host.send(Control.Intents.CONTROL_RESUME_INTENT);
    }

    /** Items sent to the watch for a list, by position, as their texts. */
    private List<String> item(int position) {
        List<Intent> items = host.sent(Control.Intents.CONTROL_LIST_ITEM_INTENT);
        // Walks backwards so the newest item for the position wins when a list is sent again after
        // a change; returns null until one arrives, which the second test waits on.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getIntExtra(Control.Intents.EXTRA_LIST_ITEM_POSITION, -1) == position) {
                return WatchHost.texts(items.get(i));
            }
        }
        return null;
    }

    @Test
    public void registrationAndStartShowTheMainScreenWithThreeItems() {
        start();
        // Waits for three items, one per main-screen row; WatchHost requests them once the count
        // arrives.
        host.pumpUntil(() -> host.sent(Control.Intents.CONTROL_LIST_ITEM_INTENT).size() >= 3, 5000);
        List<Intent> layouts = host.sent(Control.Intents.CONTROL_PROCESS_LAYOUT_INTENT);
        assertEquals(R.layout.kicker_costanza_main_screen_listview,
                layouts.get(layouts.size() - 1).getIntExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, 0));
        assertEquals("Tournament", item(0).get(0));
        assertEquals("Match calendar", item(1).get(0));
        assertEquals("Notifications", item(2).get(0));

        // Tournament opens the first group's table; Back returns to the main screen.
        host.pumpUntil(() -> shadowOf(host.app).getBroadcastIntents().stream()
                .anyMatch(i -> SonyKickerExtensionUtils.REFRESH_GROUPS.equals(i.getAction())), 5000);
        // The arguments after the action are name, value pairs. Position 0 is the Tournament row
        // asserted above, and the click is sent only after the app has broadcast REFRESH_GROUPS.
        host.send(Control.Intents.CONTROL_LIST_ITEM_CLICK_INTENT, Control.Intents.EXTRA_LAYOUT_REFERENCE,
                R.id.costanza_main_screen_listview, Control.Intents.EXTRA_LIST_ITEM_ID, 2000,
                Control.Intents.EXTRA_LIST_ITEM_POSITION, 0);
        List<Intent> counts = host.sent(Control.Intents.CONTROL_LIST_COUNT_INTENT);
        assertEquals(R.id.costanza_knockout_phase_listview,
                counts.get(counts.size() - 1).getIntExtra(Control.Intents.EXTRA_LAYOUT_REFERENCE, 0));
        // After this count, WatchHost requests each of the 4 items of the opened list.
        assertEquals(4, counts.get(counts.size() - 1).getIntExtra(Control.Intents.EXTRA_LIST_COUNT, 0));
        // The layout asserted next shows that this key event brings the main screen back.
        host.send(Control.Intents.CONTROL_KEY_EVENT_INTENT, Control.Intents.EXTRA_KEY_ACTION, 1,
                Control.Intents.EXTRA_KEY_CODE, 7);
        layouts = host.sent(Control.Intents.CONTROL_PROCESS_LAYOUT_INTENT);
        assertEquals(R.layout.kicker_costanza_main_screen_listview,
                layouts.get(layouts.size() - 1).getIntExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, 0));
    }

    @Test
    public void notificationsListThePushedEventAndBackGoesThroughTheStack() {
        // The push arrives as a broadcast with the C2DM receive action, limited to the app's
        // package, and its default extra holds the JSON of a goal event.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(host.app.getPackageName())
                .putExtra("default", "{\"type\":\"goal\",\"matchId\":\"1\",\"homeTeamId\":\"1\",\"awayTeamId\":\"2\","
                        + "\"teamScorerId\":\"1\",\"homeTeamScore\":\"1\",\"awayTeamScore\":\"0\",\"minute\":\"11\"}");
        host.app.sendBroadcast(push);
        // Exactly one event must be in the host's provider before the watch starts, so the list
        // opened below has an item.
        assertTrue(host.pumpUntil(() -> host.events().size() == 1, 10000));
        start();
        // Position 2 is the Notifications row asserted in the first test.
        host.send(Control.Intents.CONTROL_LIST_ITEM_CLICK_INTENT, Control.Intents.EXTRA_LAYOUT_REFERENCE,
                R.id.costanza_main_screen_listview, Control.Intents.EXTRA_LIST_ITEM_ID, 2002,
                Control.Intents.EXTRA_LIST_ITEM_POSITION, 2);
        host.pumpUntil(() -> item(0) != null, 5000);
        // subList(1, 3) takes the second and third texts of the newest item at position 0.
        assertEquals(Arrays.asList("Goal by Brazil in minute 11", "Goal!"), item(0).subList(1, 3));
        // The menu's "mark all read" (1004) reaches the list and the host's events.
        host.send(Control.Intents.CONTROL_MENU_ITEM_SELECTED, Control.Intents.EXTRA_MENU_ITEM_ID, 1004);
        // The readStatus = 0 selection matches unread events, and none may remain.
        try (Cursor c = host.app.getContentResolver().query(Notification.Event.URI, null, "readStatus = 0", null, null)) {
            assertEquals(0, c.getCount());
        }
        List<Intent> items = host.sent(Control.Intents.CONTROL_LIST_ITEM_INTENT);
        // The last item sent uses the read layout, so the list was redrawn after marking.
        assertEquals(R.layout.kicker_costanza_custom_notification_list_item_read,
                items.get(items.size() - 1).getIntExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, 0));

        // Counted before the key event, so exactly one new layout can be checked.
        int layouts = host.sent(Control.Intents.CONTROL_PROCESS_LAYOUT_INTENT).size();
        host.send(Control.Intents.CONTROL_KEY_EVENT_INTENT, Control.Intents.EXTRA_KEY_ACTION, 1,
                Control.Intents.EXTRA_KEY_CODE, 7);
        List<Intent> shown = host.sent(Control.Intents.CONTROL_PROCESS_LAYOUT_INTENT);
        assertEquals(layouts + 1, shown.size());
        assertEquals(R.layout.kicker_costanza_main_screen_listview,
                shown.get(layouts).getIntExtra(Control.Intents.EXTRA_DATA_XML_LAYOUT, 0));
        host.send(Control.Intents.CONTROL_KEY_EVENT_INTENT, Control.Intents.EXTRA_KEY_ACTION, 1,
                Control.Intents.EXTRA_KEY_CODE, 7);
        // A second key event from the main screen makes the app send one stop request to the host.
        assertEquals(1, host.sent(Control.Intents.CONTROL_STOP_REQUEST_INTENT).size());
    }
}
