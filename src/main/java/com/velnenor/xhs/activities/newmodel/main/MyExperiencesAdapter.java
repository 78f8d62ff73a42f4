/*
 * Orders experiences by the saved entries in SettingsManager before handing them to FeedAdapter.
 */
package com.velnenor.xhs.activities.newmodel.main;

import android.content.Context;

import com.velnenor.xhs.activities.newmodel.main.feed.FeedController;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.settings.TimedEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own experiences, in the order they were saved.
 */
public final class MyExperiencesAdapter extends FeedAdapter {

    public MyExperiencesAdapter(Context context, FeedController controller) {
        super(context, controller);
    }

    @Override
    public void setItems(List<Experience> experiences) {
        List<Experience> ordered = new ArrayList<Experience>();
        // The outer loop walks the saved entries, so the result follows their order. An experience
        // with no matching entry is dropped, and an id saved in two entries appears twice.
        for (TimedEntry entry : SettingsManager.getInstance().experiences) {
            for (Experience experience : experiences) {
                if (experience.id.equals(entry.id)) {
                    ordered.add(experience);
                }
            }
        }
        super.setItems(ordered);
    }
}
