package com.velnenor.xhs.theme;

/**
 * A dialog that follows the app theme; AppState tells it when the theme changes.
 */
public interface DialogEventListener {

    /**
     * The theme the dialog wants instead of the app theme, or null for the app theme.
     */
    ExperienceTheme getPreferredTheme();

    void onThemeUpdated();

    void refreshTheme();
}
