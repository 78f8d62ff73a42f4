package com.velnenor.xhs.theme;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's current theme (the user's membership level) with the account it belongs to, and the
 * dialogs that follow it.
 */
public final class AppState {

    private static AppState instance;

    public ExperienceTheme currentTheme = ExperienceTheme.BLUE;
    public String accountEmail;
    /**
     * Page that tells more about membership; empty when there is none.
     */
    public String readMoreUrl = "";

    private final List<DialogEventListener> listeners = new CopyOnWriteArrayList<DialogEventListener>();

    private AppState() {
    }

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void register(DialogEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(DialogEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Sets the theme and lets the registered dialogs redraw.
     */
    public void setTheme(ExperienceTheme theme, String accountEmail) {
        currentTheme = theme;
        this.accountEmail = accountEmail;
        for (DialogEventListener listener : listeners) {
            listener.onThemeUpdated();
            listener.refreshTheme();
        }
    }
}
