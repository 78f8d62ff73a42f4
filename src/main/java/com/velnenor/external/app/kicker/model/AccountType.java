/*
 * Lists the account kinds, each carrying a fixed label string that getValue returns; most labels
 * repeat the constant's own name.
 */
package com.velnenor.external.app.kicker.model;

public enum AccountType {

    FACEBOOK("FACEBOOK"), GOOGLE("GOOGLE"),
    SEN("XPERIA SMARTPHONE"), GUID("GUID");

    private final String value;

    AccountType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
