/*
 * Checks that one start plus one card open sends the application, session and experience opened
 * events once each, all with the same applicationId and uiSessionId. The experience event must
 * name the opened id in two places. The class also provides the shared helpers that the other
 * analytics tests import statically. card searches the top activity's view tree for the first
 * ExperienceViewHolder, and startToMain and openFirstCard wait on it. openFirstCard takes the
 * experience id from the adapter before clicking and waits until MainActivity is no longer on top.
 * events parses every body posted to /logger as a JSON array and collects the entries of one type.
 */
package com.velnenor.xhs.util.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.main.ExperienceDataSource;
import com.velnenor.xhs.activities.main.ExperienceViewHolder;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;
import com.velnenor.xhs.application.SessionInfoHolder;
import com.velnenor.xhs.settings.SettingsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The internal log events of a start, as the logger endpoint of the backend stand-in gets them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class OpenedEventsTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void openingTheAppAndAnExperienceSendsTheOpenedEventsWithTheIdentifiers() throws Exception {
        Host host = startToMain();
        String opened = openFirstCard(host);
        // Only the experience event is awaited; the loop then requires the other two to have
        // arrived by this point as well.
        host.pumpUntil(() -> !events(backend, "xl::experience::opened").isEmpty(), 10000);

        // All three events must carry the session id of this run, taken from the SessionInfoHolder
        // singleton.
        String session = SessionInfoHolder.getInstance().sessionId;
        for (String type : new String[] {"xl::application::opened", "xl::session::opened", "xl::experience::opened"}) {
            List<JSONObject> sent = events(backend, type);
            // The event type is passed as the message, so a failure names the event.
            assertEquals(type, 1, sent.size());
            JSONObject ids = sent.get(0).getJSONObject("identifiers");
            // applicationId is compared with SettingsManager's country code.
            assertEquals(SettingsManager.getInstance().getCountryCode(), ids.getString("applicationId"));
            assertEquals(session, ids.getString("uiSessionId"));
        }
        JSONObject data = events(backend, "xl::experience::opened").get(0).getJSONObject("data");
        assertEquals(opened, data.getJSONObject("experience").getString("id"));
        // The experience id is sent twice, in the nested experience object and as experienceId.
        assertEquals(opened, data.getString("experienceId"));
    }

    /** Launcher start, "Later" on the welcome screen, the main screen with its cards. */
    static Host startToMain() {
        Host host = new Host();
        // startMain returns once the predicate holds, that is, once a card is in the top window.
        host.startMain(() -> card(host) != null);
        return host;
    }

    /** Taps the first card on the top screen and returns the id of its experience. */
    static String openFirstCard(Host host) {
        // A holder that is not yet laid out reports position -1 (RecyclerView.NO_POSITION), so the
        // wait also needs a valid adapter index.
        host.pumpUntil(() -> card(host) != null && card(host).getAdapterPosition() >= 0, 10000);
        ExperienceViewHolder card = card(host);
        RecyclerView list = (RecyclerView) card.itemView.getParent();
        // The id is read before the click, because the list can be gone once another screen is on
        // top; the cast requires the list's adapter to be an ExperienceDataSource.
        String id = ((ExperienceDataSource) list.getAdapter()).getExperience(card.getAdapterPosition()).id;
        card.itemView.performClick();
        // Leaving MainActivity is the sign that the tap opened another screen.
        host.pumpUntil(() -> !(host.top() instanceof MainActivity), 10000);
        return id;
    }

    static ExperienceViewHolder card(Host host) {
        // Null when no activity is on top, so the waiting predicates stay false instead of
        // throwing during start.
        return host.top() == null ? null : cardIn(host.top().getWindow().getDecorView());
    }

    private static ExperienceViewHolder cardIn(View view) {
        // Only the first child of a RecyclerView is checked; if it is not an ExperienceViewHolder,
        // the search goes on through that view's children below.
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            RecyclerView.ViewHolder holder = ((RecyclerView) view).getChildViewHolder(((RecyclerView) view).getChildAt(0));
            if (holder instanceof ExperienceViewHolder) {
                return (ExperienceViewHolder) holder;
            }
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so the first match in view-tree order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ExperienceViewHolder found = cardIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null for a leaf view or a subtree without any card.
        return null;
    }

    /** Every event of this type in what the logger endpoint got, oldest batch first. */
    static List<JSONObject> events(Backend backend, String type) {
        List<JSONObject> found = new ArrayList<>();
        // The bodies come in the order the server received them, so earlier events come first in
        // the result.
        for (String batch : backend.server.posted("/logger")) {
            try {
                JSONArray events = new JSONArray(batch);
                for (int i = 0; i < events.length(); i++) {
                    if (type.equals(events.getJSONObject(i).getString("type"))) {
                        found.add(events.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                // A body that is not a JSON array fails the test with that body in the message
                // instead of being skipped.
                throw new AssertionError("not a JSON array of events: " + batch, e);
            }
        }
        return found;
    }
}
