/*
 * Orders message experiences newest arrival first, using the arrival times kept by
 * SeenInfoTracker. The comparator is raw-typed, so compare casts both arguments to Experience and
 * throws ClassCastException for anything else.
 */
package com.velnenor.xhs.activities.messages;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.prefs.SeenInfoTracker;

import java.util.Comparator;

final class ExperienceTimeComparator implements Comparator {
    final SeenInfoTracker store;

    ExperienceTimeComparator(SeenInfoTracker store) {
        this.store = store;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        Experience lhsExp = (Experience) lhs;
        Experience rhsExp = (Experience) rhs;

        long lhsArrivedTime = store.getArrivedTime(lhsExp);
        // An experience with no recorded arrival (-1) becomes Integer.MAX_VALUE, so it sorts ahead
        // of any time below that value; two such experiences compare equal.
        if (lhsArrivedTime == -1) lhsArrivedTime = Integer.MAX_VALUE;
        long rhsArrivedTime = store.getArrivedTime(rhsExp);
        if (rhsArrivedTime == -1) rhsArrivedTime = Integer.MAX_VALUE;

        // For example, lhs 100 and rhs 200 gives a positive result, so rhs sorts first.
        return Long.compare(rhsArrivedTime, lhsArrivedTime);
    }
}
