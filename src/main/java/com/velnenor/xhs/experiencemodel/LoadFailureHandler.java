/*
 * After a failed list request, passes the experiences parsed from the stored reply to the
 * observer's failure callback.
 */
package com.velnenor.xhs.experiencemodel;

import java.util.List;

final class LoadFailureHandler implements ExperiencesParsedListener {
    final AllExperiencesLoadCallback parent;

    LoadFailureHandler(final AllExperiencesLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onExperiencesParsed(final List<Experience> list) {
        this.parent.listener.onFailedToLoadExperiences(list);
    }
}
