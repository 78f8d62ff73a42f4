/*
 * Receives the outcome of loading one experience: the parsed experience, a failure, a network
 * error or an obsolete app version.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.util.errors.ErrorDialogType;

public interface ExperienceLoadListener {
    void onFailed();

    void onLoaded(final Experience experience);

    void onNetworkError(final ErrorDialogType errorType);

    void onVersionObsolete();
}
