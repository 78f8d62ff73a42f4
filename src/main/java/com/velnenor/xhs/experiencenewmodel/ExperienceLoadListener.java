package com.velnenor.xhs.experiencenewmodel;

import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

/**
 * Receives the outcome of loading all experiences. The failure callbacks carry the list parsed
 * from the stored reply; onVersionObsolete carries no list.
 */
public interface ExperienceLoadListener {
    void onExperiencesLoaded(List<Experience> experiences, String responseString);

    void onVersionObsolete();

    void onFailedToLoadExperiences(List<Experience> experiences);

    void onNetworkError(ErrorDialogType error, List<Experience> experiences);
}
