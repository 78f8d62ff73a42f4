/*
 * Gives each content category a lowercase id string and a display label. Category builds each
 * drawer entry's id list from getId, grouping several of these values together.
 */
package com.velnenor.xhs.experiencemodel.model;

public enum CmsCategory {
    Apps("apps", "Apps"),
    Film("film", "Film"),
    Gaming("gaming", "Gaming"),
    Games("games", "Games"),
    HintsAndTricks("hints_tricks", "Hints & Tricks"),
    XperiaTips("xperia_tips", "Xperia Tips"),
    Lifestyle("lifestyle", "Lifestyle"),
    Music("music", "Music"),
    News("news", "News"),
    SonyNews("sony_news", "Sony News"),
    Offer("offer", "Offer"),
    Product("product", "Product"),
    Software("software", "Software"),
    Sport("sport", "Sport"),
    Update("update", "Update"),
    Ucl("ucl", "Ucl"),
    Competition("competition", "Competition"),
    Themes("themes", "Themes"),
    Entertainment("entertainment", "Entertainment"),
    Movies("movies", "Movies"),
    AppsGames("apps_games", "Apps Games"),
    Sports("sports", "Sports"),
    Offers("offers", "Offers");

    private String mId;
    private String mDescription;

    CmsCategory(String id, String description) {
        mId = id;
        mDescription = description;
    }

    public final String getId() {
        return mId;
    }

    public final String getDescription() {
        return mDescription;
    }

    /**
     * Returns the id rather than the constant name, so string conversion yields the id. For
     * example, HintsAndTricks becomes "hints_tricks", not "HintsAndTricks".
     */
    @Override
    public final String toString() {
        return mId;
    }
}
