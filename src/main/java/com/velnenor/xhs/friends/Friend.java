package com.velnenor.xhs.friends;

/**
 * A friend of the user who can be invited; selected tells whether the user has picked them.
 */
public class Friend {
    public final String id;
    public final String name;
    public boolean selected;

    public Friend(String id, String name, boolean selected) {
        this.id = id;
        this.name = name;
        this.selected = selected;
    }
}
