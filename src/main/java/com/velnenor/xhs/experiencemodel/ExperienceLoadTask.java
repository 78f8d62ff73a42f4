/*
 * Runs ExperienceListParser.loadExperiences with the given caching flag on a background thread,
 * then hands the list to the listener on the main thread.
 */
package com.velnenor.xhs.experiencemodel;

import android.os.AsyncTask;

import java.util.List;

final class ExperienceLoadTask extends AsyncTask<String, Void, List<Experience>> {

    final boolean cacheLists;

    final ExperiencesParsedListener experiencesParsedListener;

    ExperienceLoadTask(final boolean cacheLists, final ExperiencesParsedListener experiencesParsedListener) {
        this.cacheLists = cacheLists;
        this.experiencesParsedListener = experiencesParsedListener;
    }

    @Override
    protected final List<Experience> doInBackground(final String... args) {
        // Only the first argument is read, so execute needs at least one string.
        return ExperienceListParser.loadExperiences(cacheLists, args[0]);
    }

    @Override
    protected final void onPostExecute(final List<Experience> experiences) {
        // The listener must not be null, or this throws on the main thread.
        experiencesParsedListener.onExperiencesParsed(experiences);
    }

}
