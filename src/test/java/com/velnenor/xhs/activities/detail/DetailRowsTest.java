/*
 * Checks what the rows of the tips detail screen do when tapped: the link row, the image strip and
 * the share rows. Each test opens the detail through openTips, scrolls the row into view with
 * scrollTo, because find matches only shown views, and then taps it. The started intents are read
 * from the activity's shadow, and the Facebook dialog is read from ShadowDialog. Fresco is shut
 * down after each test.
 */
package com.velnenor.xhs.activities.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.velnenor.xhs.activities.detail.DetailSteps.*;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.activities.detail.photolist.PhotoListActivity;
import com.velnenor.xhs.Host;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class DetailRowsTest {
    @Rule
    public Backend backend = new Backend();

    /** The pipeline is a static singleton that the next test's application sets up again. */
    @After
    public void shutDownFresco() {
        Fresco.shutDown();
    }

    @Test
    public void linkRowOpensItsLink() {
        Host host = new Host();
        DetailActivity detail = openTips(host);
        scrollTo(host, "Camera guide");
        tap(detail, "Camera guide");
        Intent opened = shadowOf(detail).peekNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Only the end is compared, because the host part comes from the local server.
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/web/promo-tips"));
    }

    @Test
    public void imageListRowOpensTheGalleryAtTheTappedPhoto() {
        Host host = new Host().screenshotsTo(new File("target/screens-gallery"));
        DetailActivity detail = openTips(host);
        scrollTo(host, "Sample shots");
        // The strip is found through the parent of the "Sample shots" title. Child 1 is the second
        // photo, so the gallery must open at index 1 of 3.
        ViewGroup strip = ((View) find(detail.getWindow().getDecorView(), "Sample shots").getParent())
                .findViewById(R.id.component_image_list_layout);
        strip.getChildAt(1).findViewById(R.id.image_overlay).performClick();
        assertTrue(host.pumpUntil(() -> host.top() instanceof PhotoListActivity, 5000));
        ViewPager pager = host.top().findViewById(R.id.activity_photo_list_view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void shareRowsTakeFacebookTwitterAndTheShareSheet() {
        Host host = new Host();
        DetailActivity detail = openTips(host);
        scrollTo(host, "Facebook");
        ShadowActivity shadow = shadowOf(detail);
        tap(detail, "Twitter");
        Intent tweet = shadow.peekNextStartedActivity();
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT),
                tweet.getStringExtra(Intent.EXTRA_TEXT).matches("Have a look at this #xperia #cameratips http.*/web/en/promo-tips"));
        tap(detail, "Share");
        Intent sheet = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        // The share sheet wraps the actual send intent in EXTRA_INTENT, and its text carries the
        // title and the link.
        assertTrue(sheet.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .matches("Ten camera tips http.*/web/en/promo-tips"));
        // No Facebook app: the SDK's web feed dialog.
        tap(detail, "Facebook");
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.facebook.internal.WebDialog);
    }
}
