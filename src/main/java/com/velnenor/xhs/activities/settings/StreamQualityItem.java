package com.velnenor.xhs.activities.settings;

/**
 * Quality settings item.
 */
public final class StreamQualityItem {

    /**
     * Title and summary are fixed at creation; the adapter shows them as given.
     */
    final String title;
    final String summary;

    /**
     * Create new instance.
     * @param title Title
     * @param summary Summary
     */
    public StreamQualityItem(String title, String summary) {
        this.title = title;
        this.summary = summary;
    }
}
