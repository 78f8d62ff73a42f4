/*
 * Last step of the single-experience path: after the merged cached reply is parsed, it publishes
 * the list to the repository, marks the run successful in the service's trace and ends the run.
 */
package com.velnenor.xhs.service.content;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesParsedListener;

import java.util.List;

final class ParsedExperiencesListener implements ExperiencesParsedListener {
    final ContentCheckerService service;

    ParsedExperiencesListener(ContentCheckerService contentCheckerService) {
        service = contentCheckerService;
    }

    @Override
    public final void onExperiencesParsed(List<Experience> parsedExperiences) {
        ExperienceRepository.getInstance().setExperiences(parsedExperiences);
        service.eventLog = service.eventLog + "_notifiedListeners";
        service.serviceFailed = false;
        service.finishRun();
    }
}
