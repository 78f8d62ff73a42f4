package com.velnenor.xhs.activities.main;

/**
 * The activity holding the main page's pages.
 */
public interface PageHost {

    /**
     * Shows the current content on every page.
     */
    void refreshPages();
}
