package com.velnenor.external.app.kicker.model;

/**
 * A team as the table and team endpoints send it.
 */
public class Team {

    private String id;
    private String name;
    private String countryCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The team code, e.g. "BRA". */
    public String getCountryCode() {
        return countryCode;
    }
}
