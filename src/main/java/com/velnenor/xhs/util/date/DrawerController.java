/*
 * Wires a navigation drawer into a BaseActivity. It looks up the toolbar, the drawer layout, the
 * navigation fragment and, on Oreo or newer, a blurred background view. When both the drawer and
 * the fragment exist, it clears the scrim and attaches DrawerSlideListener, which draws the blur
 * as the drawer moves; setupDrawerToggle then adds the toolbar toggle. The fields are
 * package-visible because the listener and the toggle read them directly.
 */
package com.velnenor.xhs.util.date;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.activities.NavigationDrawerFragment;
import com.velnenor.xhs.widget.BlurredView;

public final class DrawerController {
    BaseActivity activity;
    public DrawerLayout drawerLayout;
    NavigationDrawerFragment navigationFragment;
    BlurredView blurredBackground;
    private Toolbar toolbar;

    public DrawerController(BaseActivity activity) {
        this.activity = activity;
        this.toolbar = activity.findViewById(R.id.toolbar);
        this.drawerLayout = activity.findViewById(R.id.drawer_layout);
        this.navigationFragment = (NavigationDrawerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_fragment);

        if (BaseActivity.isAtLeastOreo()) {
            // Stays null below Oreo, and the blur code checks for null before touching it.
            this.blurredBackground = activity.findViewById(R.id.blurredBackground);
        }

        if (this.drawerLayout != null && this.navigationFragment != null) {
            // Color 0 is fully transparent, so the blurred view behind the drawer supplies the
            // dimming in place of the default scrim.
            this.drawerLayout.setScrimColor(0);
            this.drawerLayout.addDrawerListener(new DrawerSlideListener(this));
        }
    }

    /**
     * Dropping the bitmap makes the next slide capture a fresh snapshot of the screen.
     */
    final void hideBlurredBackground() {
        if (this.blurredBackground != null) {
            this.blurredBackground.blurredBitmap = null;
            this.blurredBackground.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Call after construction. syncState aligns the toggle icon with the drawer's current open or
     * closed state.
     */
    public final void setupDrawerToggle() {
        if (this.drawerLayout != null && this.navigationFragment != null) {
            DrawerToggle drawerToggle = new DrawerToggle(this, this.activity,
                    this.drawerLayout, this.toolbar);
            this.drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
        }
    }
}
