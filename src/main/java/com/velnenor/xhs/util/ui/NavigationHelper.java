package com.velnenor.xhs.util.ui;

import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sonyericsson.xhs.R;

/**
 * The action bar and pull-to-refresh look of the new-model screens.
 */
public final class NavigationHelper {
    private final AppCompatActivity activity;

    public NavigationHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void show() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    /**
     * Hides the action bar, when the screen has one.
     */
    public void hide() {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Gives the refresh spinner the app's colours.
     */
    public static void setupSwipeRefresh(Context context, android.support.v4.widget.SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.category_main_primary, R.color.accent);
    }

    public static void setupRefreshLayout(Context context, SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.category_main_primary, R.color.accent);
    }
}
