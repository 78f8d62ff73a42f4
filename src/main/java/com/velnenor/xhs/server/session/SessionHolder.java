package com.velnenor.xhs.server.session;

import com.velnenor.xhs.settings.SettingsManager;

/**
 * Holds the session of the signed-in user; its user id is the user's guid. A new session is made
 * when the guid changed, as after a sign-in.
 */
public final class SessionHolder {

    private static SessionHolder instance;

    public final Session session;

    private SessionHolder(String userId) {
        session = new Session(userId);
    }

    public static synchronized SessionHolder getInstance() {
        String guid = SettingsManager.getInstance().getGuid();
        if (instance == null || (guid == null ? instance.session.userId != null : !guid.equals(instance.session.userId))) {
            instance = new SessionHolder(guid);
        }
        return instance;
    }
}
