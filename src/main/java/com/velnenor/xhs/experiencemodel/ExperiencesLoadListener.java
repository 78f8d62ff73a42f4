/*
 * Receives the outcome of a keyed list request; onSuccess gets the raw reply text, unparsed.
 */
package com.velnenor.xhs.experiencemodel;

import com.velnenor.xhs.util.errors.ErrorDialogType;

public interface ExperiencesLoadListener {
    void onFailed();

    void onSuccess(final String reply);

    void onNetworkError(final ErrorDialogType errorType);

    void onVersionObsolete();
}
