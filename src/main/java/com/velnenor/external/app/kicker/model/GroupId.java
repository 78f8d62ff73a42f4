/*
 * Holds a single id string, which toString returns as is, even when it is null.
 */
package com.velnenor.external.app.kicker.model;

public class GroupId {

    public String id;
    @Override
    public String toString() {

        return id;
    }
}
