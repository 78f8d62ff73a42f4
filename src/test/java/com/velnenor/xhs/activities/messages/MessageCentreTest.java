/*
 * Follows the messages flow from the main screen: the toolbar badge, the drawer's Messages entry,
 * the message list, and the detail screen a tapped message opens. The list screen is reached by a
 * shared drawer step. Each screen change is awaited with pumpUntil before the next view lookup.
 */
package com.velnenor.xhs.activities.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.detail.DetailSteps;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.activities.settings.UserActivity;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class MessageCentreTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void drawerMessagesOpensTheListAndATapOpensTheReferencedExperience() {
        Host host = new Host().screenshotsTo(new File("target/screens/messages"));
        host.startMain(() -> true);

        // On a fresh install the two messages are unseen: the toolbar's badge counts them.
        MainActivity main = (MainActivity) host.top();
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_messages_icon).getVisibility());
        assertEquals("2", ((TextView) main.findViewById(R.id.messages_badge)).getText().toString());
        DetailSteps.fromDrawer(host, "Messages");
        assertTrue(host.pumpUntil(() -> host.top() instanceof MessagesActivity, 5000));
        // A fixed 500 ms of pumping lets the list lay out its rows. Only attached rows count in
        // getChildCount, so rows off screen would be missed.
        host.pumpUntil(() -> false, 500);
        RecyclerView list = host.top().findViewById(R.id.messages_fragment);
        // Each title is followed by '|', so two rows give "A voucher for you|Welcome|" and the
        // order of the rows matters.
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(((TextView) list.getChildAt(i).findViewById(R.id.experienceCardTitle)).getText()).append('|');
        }
        assertEquals("A voucher for you|Welcome|", titles.toString());

        // The first row is the voucher message, so its tap must open the detail screen for the
        // experience it refers to, checked by the id extra.
        list.getChildAt(0).performClick();
        assertTrue(host.pumpUntil(() -> host.top() instanceof DetailActivity, 5000));
        assertEquals("offer-open", host.top().getIntent().getStringExtra("extra_experience_id"));
    }
}
