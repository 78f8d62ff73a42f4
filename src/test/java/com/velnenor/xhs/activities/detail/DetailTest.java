/*
 * Opens the tips card and checks the detail screen's body text and the colour of its hero image.
 * It then scrolls to each addon row in turn, since scrollTo asserts that each one becomes shown,
 * and saves a final screenshot.
 */
package com.velnenor.xhs.activities.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.velnenor.xhs.activities.detail.DetailSteps.*;

import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;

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
public class DetailTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void cardOpensDetailWithTitleTextAddonRowsAndHeroImage() {
        Host host = new Host().screenshotsTo(new File("target/screens-detail"));
        DetailActivity detail = openTips(host);
        assertNotNull(find(detail.getWindow().getDecorView(),
                "Get more out of your camera.\n\nGet more out of your camera. More details inside."));
        // The hero image is the stand-in's PNG for promo-tips, one colour.
        View hero = detail.findViewById(R.id.image_view);
        // The expected colour comes from the image file's name. The hash is ORed with 0x404040,
        // cut to 24 bits and made opaque. For example, a hash of 0x12345678 gives 0x12745678, then
        // 0x745678, then 0xff745678.
        int colour = 0xff000000 | ("promo-tips.png".hashCode() | 0x404040) & 0xffffff;
        // The image loads asynchronously, so this polls one pixel until it turns the expected
        // colour before asserting.
        host.pumpUntil(() -> Host.render(hero).getPixel(5, 5) == colour, 10000);
        assertEquals(Integer.toHexString(colour), Integer.toHexString(Host.render(hero).getPixel(5, 5)));
        for (String row : new String[] {"Before you start", "Clean the lens and hold the phone with both hands.",
                "Camera guide", "Sample shots", "Videos", "Facebook", "Read more"}) {
            scrollTo(host, row);
        }
        // The screenshot is taken after the loop has scrolled through the rows.
        host.screenshotNow();
    }

}
