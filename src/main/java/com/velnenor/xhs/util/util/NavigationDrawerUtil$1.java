/*
 * Drawer toggle linking the toolbar's drawer button to a DrawerLayout and hooking the end of its
 * close and open movements. Closing runs any action queued on the navigation fragment, so it
 * happens once the drawer is gone; opening records that the user has learnt the drawer.
 */
package com.velnenor.xhs.util.util;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.NavigationDrawerFragment;

public final class NavigationDrawerUtil$1 extends ActionBarDrawerToggle {
    final DrawerController drawerController;

    public NavigationDrawerUtil$1(DrawerController paramDrawerController,
            Activity paramActivity, DrawerLayout paramDrawerLayout, Toolbar paramToolbar) {
        // The two string resources are the accessibility descriptions for the open and close
        // states.
        super(paramActivity, paramDrawerLayout, paramToolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        this.drawerController = paramDrawerController;
    }

    @Override
    public final void onDrawerClosed(View paramView) {
        super.onDrawerClosed(paramView);
        NavigationDrawerFragment localNavigationDrawerFragment = this.drawerController.navigationDrawerFragment;
        if (localNavigationDrawerFragment.pendingAction != null) {
            localNavigationDrawerFragment.pendingAction.run();
            // Clearing after running makes each queued action run once; later closes with nothing
            // queued do nothing.
            localNavigationDrawerFragment.pendingAction = null;
        }
    }

    @Override
    public final void onDrawerOpened(View paramView) {
        super.onDrawerOpened(paramView);
        Activity localActivity = this.drawerController.activity;
        // Mode 0 is MODE_PRIVATE; the flag is rewritten on every open.
        localActivity.getSharedPreferences("DrawerPreferences", 0).edit()
                .putBoolean("UserHasLearntDrawer", true).commit();
    }
}
