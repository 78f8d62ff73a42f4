/*
 * Drives the main screen's pull-to-refresh with real touch events and checks that the featured tab
 * then shows the lists the backend serves. The main activity starts first and only afterwards is
 * the backend's lists file rewritten, so the new featured entries can only arrive through the
 * request the pull makes. The swipe is sent to the decor view in window coordinates, and the
 * host's frames are pumped until the spinner stops and the tab text matches.
 */
package com.velnenor.xhs.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.Backend;
import com.velnenor.xhs.Host;
import com.velnenor.xhs.activities.StartMenu;
import com.velnenor.xhs.activities.detail.DetailActivity;
import com.velnenor.xhs.activities.settings.UserActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
/** Pull to refresh on the main screen loads the server's lists again. */
public class PullToRefreshTest {
    @Rule
    public Backend backend = new Backend();

    private final Host host = new Host().screenshotsTo(new File("target/screens/refresh"));

    @Test
    public void pullToRefreshPicksUpTheServersNewLists() throws Exception {
        // View animations run on the frames that the host draws, as on a device, not on Robolectric's own clock.
        ShadowView.setUseRealViewAnimations(true);
        MainActivity main = host.startMain(() -> true);
        backend.write("lists.json", "{\"featured\":[\"promo-games\",\"promo-tips\"],\"latest\":[],\"popular\":[]}");
        View decor = main.getWindow().getDecorView();
        int[] at = new int[2];
        // The layout's top-left corner in window coordinates, which is what the decor view's touch
        // dispatch expects; at[1] is the layout's top edge.
        main.swipeRefresh.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // The press lands 10 px below the layout's top at x = 100, so the whole gesture starts
        // inside the refresh layout.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, at[1] + 10, 0));
        // Moves go from top+20 to top+380 in 20 px steps, 19 in all. Each event time grows with y,
        // so every move is later than the one before.
        for (int y = at[1] + 20; y < at[1] + 400; y += 20) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, at[1] + 400, 0));
        // The release on its own must have started the refresh, before any frame is pumped.
        assertTrue(main.swipeRefresh.isRefreshing());
        // The layout tells its listener when the spinner's view animation ends, which the host's frames run.
        assertTrue(host.pumpUntil(() -> Host.render(decor) != null && !main.swipeRefresh.isRefreshing() && MainScreenTest.tab(host, main, 0).equals("promo-games,promo-tips,"), 10000));
    }
}
