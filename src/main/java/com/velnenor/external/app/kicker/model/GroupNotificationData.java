package com.velnenor.external.app.kicker.model;

/**
 * One Facebook notification about a challenge group, shown in the read-notifications dialog.
 */
public class GroupNotificationData {

    private String id;
    private String title;

    public GroupNotificationData(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
