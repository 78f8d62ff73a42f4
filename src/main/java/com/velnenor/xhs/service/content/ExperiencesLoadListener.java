/*
 * Receives the outcome of a full-list load and closes the service run, and each of its four
 * callbacks ends with one finishRun. On success it publishes the list, clears the no-network
 * polling flag and marks the run successful. A server failure reschedules with the server-error
 * delay and a network error with the no-network delay, and both store the fallback list they are
 * given. An obsolete version neither reschedules nor touches the repository. Each path adds its
 * own tag to eventLog.
 */
package com.velnenor.xhs.service.content;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesLoadObserver;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

final class ExperiencesLoadListener implements ExperiencesLoadObserver {
    final ContentCheckerService service;

    ExperiencesLoadListener(ContentCheckerService contentCheckerService) {
        service = contentCheckerService;
    }

    @Override
    public final void onExperiencesLoaded(List<Experience> experiences, String responseJson) {
        ExperienceRepository.getInstance().setExperiences(experiences);
        NetworkErrorPreferences.getInstance().setPollingDueToNoNetwork(false);
        service.eventLog = service.eventLog + "_experiencesLoaded";
        service.serviceFailed = false;
        service.finishRun();
    }

    @Override
    public final void onFailedToLoadExperiences(List<Experience> fresh) {
        // The retry is scheduled before the fallback list is stored and the run is closed.
        ContentCheckerService.scheduleRun(NetworkErrorPreferences.getInstance().getDelayOnServerError(), ContentCheckerService.TAG);
        ExperienceRepository.getInstance().setExperiences(fresh);
        service.eventLog = service.eventLog + "_failedToLoadExperiences";
        NetworkErrorPreferences.getInstance().setPollingDueToNoNetwork(false);
        service.serviceFailed = true;
        service.finishRun();
    }

    @Override
    public final void onNetworkError(ErrorDialogType error, List<Experience> fresh) {
        ExperienceRepository.getInstance().setExperiences(fresh);
        service.eventLog = service.eventLog + "_loadExperiencesNoNetwork_ErrorType_" + error.name();
        // Only this path sets the polling flag to true; the other callbacks reset it to false.
        NetworkErrorPreferences.getInstance().setPollingDueToNoNetwork(true);
        service.eventLog = service.eventLog + "_handleNetError_ScheduledDueToNoNet_" + true;
        ContentCheckerService.scheduleRun(NetworkErrorPreferences.getInstance().getDelayOnNoNetwork(), ContentCheckerService.TAG);
        service.eventLog = service.eventLog + "_nextAttemptInMillis_" + NetworkErrorPreferences.getInstance().getDelayOnNoNetwork();
        service.serviceFailed = true;
        service.finishRun();
    }

    @Override
    public final void onVersionObsolete() {
        service.eventLog = service.eventLog + "_loadExperiences_versionObsolete";
        NetworkErrorPreferences.getInstance().setPollingDueToNoNetwork(false);
        service.serviceFailed = true;
        service.finishRun();
    }
}
