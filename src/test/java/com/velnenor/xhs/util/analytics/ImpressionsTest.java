/*
 * Opens the first card from the main screen, keeps it open for a second, goes back, and then reads
 * the impressions event that the logger endpoint received. The event must come from
 * GroupImpressions, and its entries must carry list positions that match their order. The ids must
 * include both comp-trivia and lottery-phone. Start-up, card tapping and event lookup come from
 * OpenedEventsTest's helpers, which read the posted bodies of this class's Backend rule.
 */
package com.velnenor.xhs.util.analytics;

import static com.velnenor.xhs.util.analytics.OpenedEventsTest.events;
import static com.velnenor.xhs.util.analytics.OpenedEventsTest.openFirstCard;
import static com.velnenor.xhs.util.analytics.OpenedEventsTest.startToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Impressions reach the logger.
 * (One class a start: the client config, and with it the logger port, is kept in statics.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ImpressionsTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theGroupsImpressionsReachTheLoggerWhenItCloses() throws Exception {
        Host host = startToMain();
        // The first card must be the group-summer group; the later id checks assume that group's
        // contents.
        assertEquals("group-summer", openFirstCard(host));
        // The predicate is always false, so this pumps for the full 1000 ms while the opened
        // screen stays up.
        host.pumpUntil(() -> false, 1000);
        host.back();
        // Impressions are only expected after back closes the group, so the wait comes after
        // host.back().
        host.pumpUntil(() -> !events(backend, "xl::experiences::impressions").isEmpty(), 10000);

        JSONObject data = events(backend, "xl::experiences::impressions").get(0).getJSONObject("data");
        assertEquals("GroupImpressions", data.getString("from"));
        JSONArray impressions = data.getJSONArray("experienceImpressions");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < impressions.length(); i++) {
            JSONObject info = impressions.getJSONObject(i).getJSONObject("experienceInfo");
            // Entry i must report position i (0, 1, 2 …), so the list comes in display order with
            // no gaps.
            assertEquals(i, info.getInt("experienceListPos"));
            ids.add(info.getString("id"));
        }
        // Passing the id list as the message shows what was received if either id is missing.
        assertTrue(ids.toString(), ids.contains("comp-trivia") && ids.contains("lottery-phone"));
    }
}
