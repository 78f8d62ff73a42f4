package com.velnenor.xhs.experience;

import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.network.error.FetchError;

import java.util.List;

/**
 * Told how an ExperienceFetcher fetch ended. The failure calls get an empty list.
 */
public interface LoadCallback {

    /**
     * @param fetchedFrom the address the experiences came from
     */
    void onExperiencesLoaded(List<Experience> experiences, String fetchedFrom);

    /**
     * The server answered, but not with experiences.
     */
    void onFailedToLoadExperiences(List<Experience> experiences);

    /**
     * The server could not be reached.
     */
    void onNetworkError(FetchError error, List<Experience> emptyList);
}
