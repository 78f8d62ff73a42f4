package com.velnenor.external.app.kicker.model;

/**
 * One member of a Facebook group, as the Graph members request lists it.
 */
public class KickerGroupMember {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
