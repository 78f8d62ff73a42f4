package com.velnenor.xhs.util.ui;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;

import androidx.core.content.ContextCompat;

import com.sonyericsson.xhs.R;

/**
 * Gives the pull-to-refresh spinner of an older list screen the app's colour.
 */
public final class SwipeRefreshHelper {

    private SwipeRefreshHelper() {
    }

    public static void setup(Activity activity, SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.accent));
    }
}
