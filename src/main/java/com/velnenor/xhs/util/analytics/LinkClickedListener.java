/*
 * Forwards clicked link URLs to LinkClickedLogger, tagged with either the Experience or the from
 * string given at construction.
 */
package com.velnenor.xhs.util.analytics;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.widget.LinkClickListener;

public class LinkClickedListener implements LinkClickListener {

    private Experience experience;
    private String from;

    public LinkClickedListener(Experience experience) {
        this.experience = experience;
    }

    public LinkClickedListener(String from) {
        this.from = from;
    }

    @Override
    public void linkClicked(String url) {
        // Each constructor sets only one field and leaves the other null, so a null constructor
        // argument means the click is silently dropped.
        if (experience != null) {
            LinkClickedLogger.logWebLink(experience, url);
        } else if (from != null) {
            LinkClickedLogger.logWebLink(from, url);
        }
    }

}
