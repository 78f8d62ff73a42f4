package com.velnenor.xhs.widget;

/**
 * Interface for handling click events on links.
 */
public interface LinkClickListener {
    /**
     * Is called when a link is clicked.
     * @param linkUrl the url of the link that was clicked.
     */
    void linkClicked(String linkUrl);
}
