/*
 * After a successful list request, gives the parsed experiences and the raw reply to the observer,
 * then tracks success with the count appended, e.g. experiences_loaded_success_12 for twelve
 * experiences.
 */
package com.velnenor.xhs.experiencemodel;

import java.util.List;

final class LoadSuccessHandler implements ExperiencesParsedListener {
    final AllExperiencesLoadCallback parent;
    final String reply;

    LoadSuccessHandler(final AllExperiencesLoadCallback parent, final String reply) {
        this.parent = parent;
        this.reply = reply;
    }

    @Override
    public final void onExperiencesParsed(final List<Experience> list) {
        this.parent.listener.onExperiencesLoaded(list, this.reply);
        ExperienceLoader.trackLoad(this.parent.mode, "experiences_loaded_success", list.size());
    }
}
