package com.velnenor.xhs.model;

import java.util.ArrayList;

/**
 * A page of the main screen: a named list of experiences, possibly the featured one.
 */
public class Category {
    private final String name;
    private final boolean featured;
    private final ArrayList<Experience> items;

    public Category(String name, boolean featured, ArrayList<Experience> items) {
        this.name = name;
        this.featured = featured;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public boolean isFeatured() {
        return featured;
    }

    public ArrayList<Experience> getItems() {
        return items;
    }
}
