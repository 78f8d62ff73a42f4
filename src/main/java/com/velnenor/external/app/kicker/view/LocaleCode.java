package com.velnenor.external.app.kicker.view;

/**
 * Languages of the news feed. The constant name is sent as the feed's locale parameter and the
 * settings store the ordinal, so the order of the constants must stay.
 */
public enum LocaleCode {
    en("English"),
    de("Deutsch"),
    es("Español"),
    fr("Français"),
    it("Italiano"),
    pt("Português");

    private final String displayName;

    LocaleCode(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
