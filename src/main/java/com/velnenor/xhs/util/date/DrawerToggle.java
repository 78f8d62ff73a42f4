/*
 * ActionBarDrawerToggle that binds the drawer to the toolbar's navigation icon, supplying the open
 * and close strings for accessibility. On close it lets the navigation fragment run its pending
 * action. On open it stores the same UserHasLearntDrawer flag as DrawerSlideListener.
 */
package com.velnenor.xhs.util.date;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sonyericsson.xhs.R;

final class DrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {
    final DrawerController controller;

    DrawerToggle(DrawerController controller, Activity activity, DrawerLayout drawerLayout,
                 Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.controller = controller;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        // super runs first so the toggle icon and its description are updated before the fragment
        // acts.
        super.onDrawerClosed(drawerView);
        controller.navigationFragment.runPendingAction();
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        controller.activity.getSharedPreferences("DrawerPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("UserHasLearntDrawer", true).apply();
    }
}
