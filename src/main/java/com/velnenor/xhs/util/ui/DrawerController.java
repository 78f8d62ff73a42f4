package com.velnenor.xhs.util.ui;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sonyericsson.xhs.R;

/**
 * The navigation drawer of a new-model screen, when its layout has one (drawer_layout).
 */
public final class DrawerController {
    private final AppCompatActivity activity;
    public DrawerLayout drawerLayout;

    public DrawerController(AppCompatActivity activity) {
        this.activity = activity;
        this.drawerLayout = activity.findViewById(R.id.drawer_layout);
    }

    /**
     * Ties the drawer to the action bar's home button. Does nothing without a drawer.
     */
    public void setUp() {
        if (drawerLayout != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        }
    }
}
