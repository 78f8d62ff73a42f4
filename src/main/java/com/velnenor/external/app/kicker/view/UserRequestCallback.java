package com.velnenor.external.app.kicker.view;

/**
 * Answer of the standings screen's server login; the screen itself reads the user from it and
 * builds the tabs.
 */
public class UserRequestCallback extends RegisterUserCallback {

    public UserRequestCallback(StandingsActivity activity) {
        super(activity);
    }
}
