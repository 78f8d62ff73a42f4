package com.velnenor.xhs.server.session;

/**
 * The user the app talks to the server for.
 */
public class Session {
    public final String userId;

    Session(String userId) {
        this.userId = userId;
    }
}
