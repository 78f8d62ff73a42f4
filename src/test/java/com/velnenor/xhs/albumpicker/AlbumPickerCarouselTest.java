/*
 * Opens the album picker with three albums, expecting the carousel fragment, and checks that
 * paging to the third page and pressing Continue opens that album's track list. Setup and the
 * opened-album check come from AlbumPickerListTest's static helpers.
 */
package com.velnenor.xhs.albumpicker;

import static org.junit.Assert.assertEquals;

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

/** Two to five albums: the carousel picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AlbumPickerCarouselTest {
    @Rule
    public Backend backend = new Backend();

    private final Host host = new Host().screenshotsTo(new File("target/screens-albumpicker"));

    @Test
    public void swipedAlbumOpensOnContinue() throws Exception {
        AlbumPickerCarouselFragment carousel = AlbumPickerListTest.picker(backend, host, 3, AlbumPickerCarouselFragment.class);
        androidx.viewpager.widget.ViewPager pager = carousel.getDialog().findViewById(R.id.dialog_album_picker_view_pager);
        // With three albums the pager starts on index 1, the middle one; setCurrentItem(2) selects
        // the last page, "Album 3".
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        carousel.getDialog().findViewById(R.id.dialog_album_picker_continue_button).performClick();
        assertEquals("Album 3", AlbumPickerListTest.openedAlbum(host));
    }
}
