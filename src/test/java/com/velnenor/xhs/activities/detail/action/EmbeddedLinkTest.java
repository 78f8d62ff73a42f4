/*
 * Checks that the action button of "promo-games", which needs neither terms nor sign-in, starts a
 * VIEW intent for the experience's web page on the test server. Taking opens the detail screen the
 * way the app does. The started intent is read from the activity's shadow and is not launched.
 */
package com.velnenor.xhs.activities.detail.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.detail.DetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EmbeddedLinkTest {
    /**
     * The rule's server gives the base URL that the expected web link is built on.
     */
    @Rule
    public Backend backend = new Backend();

    /** No terms and no sign-in: the web link opens (an app link signed by another key: KickerLinkTest). */
    @Test
    public void linkButtonOpensTheWebLink() {
        Host host = new Host();
        Taking.startMain(host);
        DetailActivity games = Taking.open(host, "promo-games");
        assertEquals("SEE THE GAMES", Taking.button(games).getText().toString());
        Taking.button(games).performClick();
        // peekNextStartedActivity reads the intent queued by startActivity without removing it; if
        // the tap started nothing it is null and the next line throws.
        Intent web = shadowOf(games).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(backend.server.base() + "/web/promo-games", web.getDataString());
    }
}
