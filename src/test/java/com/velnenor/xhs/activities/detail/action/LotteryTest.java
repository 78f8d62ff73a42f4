/*
 * Enters a signed-in user into "lottery-phone" through the action row, then checks the thank-you
 * status and the body the server received. Going back and reopening the same experience shows the
 * already-taken-part status.
 */
package com.velnenor.xhs.activities.detail.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class LotteryTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void signedInUserEntersTheLotteryAndReopeningShowsTheEntry() throws Exception {
        Taking.signIn();
        // screenshotsTo sets the folder that screenshotNow writes to.
        Host host = new Host().screenshotsTo(new File("target/screens-lottery"));
        Taking.startMain(host);
        DetailActivity detail = Taking.open(host, "lottery-phone");
        assertEquals("CONTINUE", Taking.button(detail).getText().toString());
        Taking.takePart(detail);
        // The entry is sent without blocking, so the test waits up to 5 s for the status; the
        // assert after it fails if the wait timed out.
        host.pumpUntil(() -> "Thank you for taking part!".equals(Taking.status(detail)), 5000);
        assertEquals("Thank you for taking part!", Taking.status(detail));
        assertTrue(!Taking.button(detail).isShown());
        // posted(path) lists the bodies the server received at that path, and get(0) is the first
        // one.
        JSONObject posted = new JSONObject(backend.server.posted("/events/EVT-LOTTERY-1/participants").get(0));
        assertEquals("user-1001", posted.getString("userId"));
        host.screenshotNow();

        host.back();
        DetailActivity again = Taking.open(host, "lottery-phone");
        assertEquals("You have already taken part.", Taking.status(again));
    }
}
