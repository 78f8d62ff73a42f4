/*
 * Opens the kicker landing page against the test backend under Robolectric and waits for the feed
 * to fill. It checks the first article's title, then taps that article. It then checks that the
 * reader shows the same title and a non-empty description. Screenshots of both screens go to
 * target/screens/kicker-feed.
 */
package com.velnenor.external.app.kicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.external.app.kicker.view.LandingPageActivity;
import com.velnenor.external.app.kicker.view.ReadFeedActivity;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class KickerFeedTest {
    /**
     * The rule provides the backend the screens load their data from, including the feed articles.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void landingFeedListsTheServedArticlesAndOneOpensInTheReader() {
        Host host = new Host().screenshotsTo(new File("target/screens/kicker-feed"));
        host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), LandingPageActivity.class.getName()));
        ViewGroup feed = host.top().findViewById(R.id.kicker_landing_page_feed).findViewById(R.id.ll_list_feed);
        // The rows are added only after the feed data arrives, so the host is pumped for up to ten
        // seconds until a first row exists.
        host.pumpUntil(() -> feed.getChildCount() > 0, 10000);
        host.screenshotNow();
        // Newest article of articles.json first.
        String title = ((TextView) feed.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
        assertEquals("Brazil look ahead to the last group match", title);
        // Clicking the row opens the reader; pumpUntil then waits until the reader is the top
        // activity.
        feed.getChildAt(0).performClick();
        host.pumpUntil(() -> host.top() instanceof ReadFeedActivity, 5000);
        ReadFeedActivity reader = (ReadFeedActivity) host.top();
        // A condition that is never true simply pumps for a full second, letting the reader finish
        // loading before the screenshot.
        host.pumpUntil(() -> false, 1000);
        host.screenshotNow();
        // The reader's title must equal the text read from the feed row, not a fixed string.
        assertEquals(title, ((TextView) reader.findViewById(R.id.news_reader_title_tv)).getText().toString());
        assertTrue(((TextView) reader.findViewById(R.id.news_reader_desc_tv)).getText().length() > 0);
    }
}
