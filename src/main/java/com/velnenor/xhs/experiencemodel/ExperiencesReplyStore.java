/*
 * Keeps the last experience-list reply both in memory and in shared preferences, so it survives
 * restarts. The instance reads the saved reply once when it is created, and setReply updates both
 * copies.
 */
package com.velnenor.xhs.experiencemodel;

import android.content.Context;

import com.velnenor.xhs.application.SonyXperiaCefApplication;

public final class ExperiencesReplyStore {
    private static ExperiencesReplyStore instance;
    private final Context context;
    public String reply;

    private ExperiencesReplyStore(final Context context) {
        this.context = context;
        // Null when no reply has been saved yet.
        this.reply = context.getSharedPreferences("XperiaCEF_SettingsPrefs", 0).getString("getExperiencesReply", (String) null);
    }

    public static ExperiencesReplyStore getInstance() {
        if (instance == null) {
            instance = new ExperiencesReplyStore(SonyXperiaCefApplication.getAppContext());
        }
        return instance;
    }

    public final void setReply(final String reply) {
        this.reply = reply;
        // apply writes to disk asynchronously, but the field above is already updated, so readers
        // in this process see the new reply at once.
        this.context.getSharedPreferences("XperiaCEF_SettingsPrefs", 0).edit().putString("getExperiencesReply", this.reply).apply();
    }
}
