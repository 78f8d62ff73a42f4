/*
 * Describes one theme by name, an install status int, a thumbnail int and a URL string, all set
 * through the constructor and changeable through setters.
 */
package com.velnenor.external.app.kicker.model;

public class ThemesItem {
    private String Name;
    private int Downloadable;
    private int Thumb;
    private String URL;
    /**
     * Named values for the Downloadable field as read through isInstalled; nothing in this class
     * restricts it to them.
     */
    public static final int THEME_NOT_INSTALLED = 0;

    public static final int THEME_INSTALLED = 1;

    @Override
    public String toString() {
        return "ThemesItem{" +
                "Name='" + Name + '\'' +
                ", Downloadable=" + Downloadable +
                ", Thumb=" + Thumb +
                ", URL='" + URL + '\'' +
                '}';
    }


    public ThemesItem(String name, int down,int thumb, String url) {
        super();
        this.Name = name;
        this.Downloadable = down;
        this.Thumb = thumb;
        this.URL = url;

    }

    public String getThemeName() {
        return this.Name;
    }

    public void setThemeName(String get_name) {
        this.Name = get_name;
    }

    /**
     * Returns the raw Downloadable int, not a boolean; compare it with the two constants above.
     */
    public int isInstalled() {
        return this.Downloadable;
    }

    public void setDownloadable(int get_down) {
        this.Downloadable = get_down;
    }

    public int getThemeThumb() {
        return this.Thumb;
    }

    public void setThemeThumb(int get_thumb) {
        this.Thumb = get_thumb;
    }

    public String getURL() {
        return this.URL;
    }

    public void setURL(String get_URL) {
        this.URL = get_URL;
    }

}
