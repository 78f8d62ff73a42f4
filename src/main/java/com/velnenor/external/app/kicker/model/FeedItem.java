/*
 * Describes one feed entry as immutable public fields and defines how entries compare. Equality
 * and hashCode use only title and pubDate, so two entries with the same title and date count as
 * duplicates even if their link or description differ. compareTo sorts by pubDate, newest first.
 */
package com.velnenor.external.app.kicker.model;

import java.util.Date;

public class FeedItem implements Comparable<FeedItem> {
    public final String title;
    public final String thumbUrl;
    public final String description;
    public final String link;
    public final Date pubDate;

    public FeedItem(String title, String thumbUrl, String description, String link, Date pubDate) {
        this.title = title;
        this.thumbUrl = thumbUrl;
        this.description = description;
        this.link = link;
        this.pubDate = pubDate;
    }


    @Override
    public String toString() {
        String string = "title: " + title + "\n";
        string += "thumbUrl: " + thumbUrl + "\n";
        string += "link: " + link + "\n";
        string += "description: " + description + "\n";
        string += "pubDate: " + pubDate;

        return string;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        } else if (o instanceof FeedItem) {
            final FeedItem mail = (FeedItem)o;
            // Two null dates count as equal; the titles are then compared with equals.
            return ((pubDate == null ? mail.pubDate == null : pubDate.equals(mail.pubDate)) && mail.title.equals(title));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals uses, so equal items hash alike; a null field
        // contributes 0.
        return 31 * (title == null ? 0 : title.hashCode()) + (pubDate == null ? 0 : pubDate.hashCode());
    }

    /**
     * Orders items by publication date, newest first.
     */
    @Override
    public int compareTo(FeedItem another) {
        int result = 0;

        // If the other item or its date is null, the result stays 0 and the items sort as ties. If
        // this item is newer than the other, the result is -1, which places this item first.
        if (another != null && another.pubDate != null) {
            if (another.pubDate.before(this.pubDate)) {
                result = -1;
            } else if (another.pubDate.after(this.pubDate)) {
                result = 1;
            }
        }

        return result;
    }
}
