/*
 * After a network error on the list request, gives the observer the error type together with the
 * experiences parsed from the previously stored reply.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

final class NetworkFailureHandler implements ExperiencesParsedListener {
    final AllExperiencesLoadCallback parent;
    final ErrorDialogType error;

    NetworkFailureHandler(final AllExperiencesLoadCallback parent, final ErrorDialogType error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public final void onExperiencesParsed(final List<Experience> list) {
        this.parent.listener.onNetworkError(this.error, list);
    }
}
