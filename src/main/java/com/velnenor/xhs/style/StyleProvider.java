package com.velnenor.xhs.style;

import com.sonyericsson.xhs.R;

/**
 * The colors the screens are styled with.
 */
public final class StyleProvider {

    private static StyleProvider instance;

    /**
     * Color resource of the accent, e.g. the tab strip of the tabbed screens.
     */
    public int accentColor = R.color.accent;

    private StyleProvider() {
    }

    public static synchronized StyleProvider getInstance() {
        if (instance == null) {
            instance = new StyleProvider();
        }
        return instance;
    }
}
