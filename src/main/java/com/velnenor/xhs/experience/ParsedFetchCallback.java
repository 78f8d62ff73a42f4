package com.velnenor.xhs.experience;

import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.network.error.FetchError;

import java.util.List;

/**
 * Hands the end of an ExperienceFetcher fetch to a ParseCallback; a failure gives it the empty
 * list.
 */
final class ParsedFetchCallback implements LoadCallback {

    private final ParseCallback callback;

    ParsedFetchCallback(ParseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onExperiencesLoaded(List<Experience> experiences, String fetchedFrom) {
        callback.onExperiencesParsed(experiences);
    }

    @Override
    public void onFailedToLoadExperiences(List<Experience> experiences) {
        callback.onExperiencesParsed(experiences);
    }

    @Override
    public void onNetworkError(FetchError error, List<Experience> emptyList) {
        callback.onExperiencesParsed(emptyList);
    }
}
