/*
 * Turns the reply of a single-experience request into an Experience and reports it to an
 * ExperienceLoadListener. A reply that is not valid JSON, or whose content fails feature or field
 * parsing, ends in onFailed instead of onLoaded. Every tracking call here uses the ACTIVE sync
 * mode, whatever started the request.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.experience.request.ExperienceListener;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.model.SupportedFeatures.FeatureNotSupportedException;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import org.json.JSONException;
import org.json.JSONObject;

final class SingleExperienceLoadCallback implements ExperienceListener {
    final ExperienceLoader loader;
    final ExperienceLoadListener listener;

    SingleExperienceLoadCallback(final ExperienceLoader loader, final ExperienceLoadListener listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(final String response) {
        try {
            final Experience experience = ExperienceListParser.parseExperience(new JSONObject(response));
            // The id is recorded as custom crash data before the listener runs.
            XLTrackersManager.addCustomCrashData("ExperienceLoaded", experience.id);
            this.listener.onLoaded(experience);
            ExperienceLoader.trackLoad(SyncMode.ACTIVE, "experience_loaded_success");
        } catch (JSONException ex) {
            ex.printStackTrace();
            this.listener.onFailed();
        } catch (FeatureNotSupportedException ex) {
            ex.getErrorString();
            this.listener.onFailed();
        }
    }

    @Override
    public final void onFailure(final int code, final String message) {
        this.listener.onFailed();
        // For example, code 404 is tracked as experience_loaded_failed_404.
        ExperienceLoader.trackLoad(SyncMode.ACTIVE, "experience_loaded_failed", code);
    }

    @Override
    public final void onError(final String message, final String version) {
        // An obsolete version is reported to the listener but not tracked.
        this.listener.onVersionObsolete();
    }

    @Override
    public final void onError(final ErrorDialogType errorDialogType) {
        this.listener.onNetworkError(errorDialogType);
        ExperienceLoader.trackLoad(SyncMode.ACTIVE, "experience_loaded_network_failure");
    }
}
