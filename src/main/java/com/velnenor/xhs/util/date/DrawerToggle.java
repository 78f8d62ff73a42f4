package com.velnenor.xhs.util.date;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Toolbar toggle for the drawer. It adds the pending-action run and the learnt-drawer flag on top
 * of the base behavior.
 */
final class DrawerToggle extends androidx.appcompat.app.b_2 {
    final DrawerController controller;

    DrawerToggle(DrawerController controller, Activity activity, DrawerLayout drawerLayout,
                 Toolbar toolbar) {
        super(activity, drawerLayout, toolbar);
        this.controller = controller;
    }

    @Override
    public final void b(View drawerView) {
        // The base handling runs first, then the fragment's pending action.
        super.b(drawerView);
        controller.navigationFragment.runPendingAction();
    }

    @Override
    public final void a(View drawerView) {
        super.a(drawerView);
        // Uses the same preference file and key as DrawerSlideListener.
        controller.activity.getSharedPreferences("DrawerPreferences", Context.MODE_PRIVATE)
                .edit().putBoolean("UserHasLearntDrawer", true).apply();
    }
}
