/*
 * Handles the outcome of the full experience-list request started by
 * ExperienceLoader.loadAllExperiences and reports it to an ExperiencesLoadObserver. On success the
 * raw reply is stored, parsed and handed on together with the reply text. On a failure code or a
 * network error the last stored reply is parsed instead, so the observer still receives a list. An
 * obsolete version is passed on without any parsing, and each outcome is tracked under the sync
 * mode the load was started with.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.experience.request.ExperienceListener;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.service.content.NetworkErrorPreferences;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class AllExperiencesLoadCallback implements ExperienceListener {
    final ExperienceLoader loader;
    final ExperiencesLoadObserver listener;
    final SyncMode mode;

    AllExperiencesLoadCallback(final ExperienceLoader loader, final ExperiencesLoadObserver listener, final SyncMode mode) {
        this.loader = loader;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public final void onSuccess(final String response) {
        // Stored before parsing, so a later failed or network-failed load falls back to this
        // reply.
        ExperiencesReplyStore.getInstance().setReply(response);
        ExperienceListParser.load(response, new LoadSuccessHandler(this, response));
        // The next content check is scheduled with the success delay from the network error
        // preferences, keyed by the loader's tag.
        ContentCheckerService.scheduleRun(NetworkErrorPreferences.getInstance().getNextAttemptOnSuccessMillis(), ExperienceLoader.TAG);
    }

    @Override
    public final void onFailure(final int code, final String message) {
        new StringBuilder("Load all experiences failed: ").append(code).append(" ").append(message);
        // The stored reply is read from the reply store, which holds null until some reply has
        // been saved.
        ExperienceListParser.load(ExperiencesReplyStore.getInstance().reply, new LoadFailureHandler(this));
        // The code is appended to the label, e.g. code 500 is tracked as
        // experiences_loaded_failed_500.
        ExperienceLoader.trackLoad(this.mode, "experiences_loaded_failed", code);
    }

    @Override
    public final void onError(final String message, final String version) {
        new StringBuilder("Load all experiences failed due to version obsolete: ").append(message).append(" version:").append(version);
        this.listener.onVersionObsolete();
        // Content checking is cancelled and the backoff tracked with the message and version.
        ContentCheckerService.cancelAndTrackBackoff(message, version);
    }

    @Override
    public final void onError(final ErrorDialogType errorDialogType) {
        new StringBuilder("Load all experiences failed due to network error: ").append(errorDialogType);
        ExperienceListParser.load(ExperiencesReplyStore.getInstance().reply, new NetworkFailureHandler(this, errorDialogType));
        ExperienceLoader.trackLoad(this.mode, "experiences_loaded_network_failure");
    }
}
