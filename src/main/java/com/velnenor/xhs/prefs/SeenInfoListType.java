package com.velnenor.xhs.prefs;

import com.google.gson.reflect.TypeToken;
import com.velnenor.xhs.experiencemodel.model.SeenInfo;

import java.util.List;

/**
 * A dummy class needed to get the type of 'List<SeenInfo>' in runtime for gson to function correctly.
 */
final class SeenInfoListType extends TypeToken<List<SeenInfo>> {
    final SeenInfoTracker tracker;

    /**
     * The tracker argument does not affect the captured type. Any instance yields List<SeenInfo>.
     */
    SeenInfoListType(SeenInfoTracker tracker) {
        this.tracker = tracker;
    }
}
