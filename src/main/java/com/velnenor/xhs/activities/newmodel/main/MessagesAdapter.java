/*
 * Sorts messages before handing them to FeedAdapter.
 */
package com.velnenor.xhs.activities.newmodel.main;

import android.content.Context;

import com.velnenor.xhs.activities.newmodel.main.feed.FeedController;
import com.velnenor.xhs.experiencenewmodel.Experience;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Messages, newest first by publish start; a message without a start date goes last.
 */
public final class MessagesAdapter extends FeedAdapter {

    public MessagesAdapter(Context context, FeedController controller) {
        super(context, controller);
    }

    @Override
    public void setItems(List<Experience> experiences) {
        // Sorting a copy leaves the caller's list in its own order.
        List<Experience> sorted = new ArrayList<Experience>(experiences);
        Collections.sort(sorted, new Comparator<Experience>() {
            @Override
            public int compare(Experience a, Experience b) {
                Date first = a.settings.getPublishStartDate();
                Date second = b.settings.getPublishStartDate();
                if (first == null || second == null) {
                    // Nulls sort after dates. A null first gives 1, a null second gives -1, and
                    // two nulls tie.
                    return first == null ? (second == null ? 0 : 1) : -1;
                }
                // The reversed comparison puts a later start before an earlier one.
                return second.compareTo(first);
            }
        });
        super.setItems(sorted);
    }
}
