/*
 * Forwards the result of a keyed list request unchanged to an ExperiencesLoadListener and tracks
 * it under the given sync mode. The key prefixes each tracking label, e.g. key featured with
 * failure code 404 is tracked as featured_experiences_loaded_failed_404. An obsolete version is
 * passed on but not tracked.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.experience.request.ExperienceListener;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.util.errors.ErrorDialogType;

public final class ExperienceLoadCallback implements ExperienceListener {
    final ExperienceLoader loader;
    final ExperiencesLoadListener listener;
    final SyncMode mode;
    final String key;

    public ExperienceLoadCallback(final ExperienceLoader loader, final ExperiencesLoadListener listener, final SyncMode mode, final String key) {
        this.loader = loader;
        this.listener = listener;
        this.mode = mode;
        this.key = key;
    }

    @Override
    public final void onSuccess(final String response) {
        this.listener.onSuccess(response);
        ExperienceLoader.trackLoad(this.mode, this.key + "_experiences_loaded_success");
    }

    @Override
    public final void onFailure(final int code, final String message) {
        this.listener.onFailed();
        ExperienceLoader.trackLoad(this.mode, this.key + "_experiences_loaded_failed", code);
    }

    @Override
    public final void onError(final String message, final String version) {
        this.listener.onVersionObsolete();
    }

    @Override
    public final void onError(final ErrorDialogType errorDialogType) {
        this.listener.onNetworkError(errorDialogType);
        ExperienceLoader.trackLoad(this.mode, this.key + "_experiences_loaded_network_failure");
    }
}
