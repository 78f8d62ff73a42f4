/*
 * Keeps the ids of experiences whose beacons have triggered as one comma-joined string in a
 * private preferences file, with an in-memory list in front of it. The list is read from
 * preferences on the first getTriggeredExperiences call and served from memory afterwards. Each
 * save replaces both the cached list and the stored string. addTriggeredExperience and isTriggered
 * go through that cache, and removeObsoleteTriggeredExperiences prunes it against the experiences
 * currently held by ExperienceRepository.
 */
package com.velnenor.xhs.experiencemodel.model.beacon;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;

import java.util.ArrayList;
import java.util.List;

public class BeaconStorage {

    private static BeaconStorage instance;

    private static final String SHARED_PREFERENCES = "BeaconStorageSharedPreferences";

    private static final String TRIGGERED_EXPERIENCES = "triggered_experiences";

    private final SharedPreferences mPrefs;

    private List<String> mTriggeredExperiences;

    /**
     * Creates the shared instance on the first call; the context passed on any later call is not
     * used.
     */
    public static BeaconStorage getInstance(Context context) {
        if (instance == null) {
            instance = new BeaconStorage(context);
        }
        return instance;
    }

    private BeaconStorage(Context context) {
        mPrefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    // add an experienceId to saved trigger beacon list
    public void addTriggeredExperience(String experienceId) {
        // Appends without checking for duplicates, so adding the same id twice stores it twice.
        List<String> triggeredExperiences = getTriggeredExperiences();
        triggeredExperiences.add(experienceId);
        saveTriggeredExperiences(triggeredExperiences);
    }

    public void saveTriggeredExperiences(List<String> triggeredExperiences) {

        // The given list object itself becomes the cache, so later changes the caller makes to it
        // show up in getTriggeredExperiences.
        mTriggeredExperiences = triggeredExperiences;
        String toSave = TextUtils.join(",", triggeredExperiences);

        // apply() writes in the background, but the cache was set first, so reads through this
        // instance see the new list at once.
        mPrefs.edit().putString(TRIGGERED_EXPERIENCES, toSave).apply();
    }

    public List<String> getTriggeredExperiences() {

        if (mTriggeredExperiences == null) {
            mTriggeredExperiences = new ArrayList<>();

            String savedExperiencesString = mPrefs.getString(TRIGGERED_EXPERIENCES, null);

            if (savedExperiencesString != null) {
                // An empty stored string, which is what saving an empty list writes, splits into
                // one empty id rather than none.
                String[] savedExperiencesArray = savedExperiencesString.split(",");

                for (String anExperience: savedExperiencesArray) {

                    mTriggeredExperiences.add(anExperience);
                }
            }

        }

        // Returns the live cached list, not a copy; changes made to it alter the cache but are not
        // written to preferences until the next save.
        return mTriggeredExperiences;
    }

    public boolean isTriggered(String experienceId) {

        List<String> triggeredExperienceIds = getTriggeredExperiences();

        for (String anExperienceId : triggeredExperienceIds) {

            if (anExperienceId.equals(experienceId)) {
                return true;
            }
        }
        return false;
    }

    public void removeObsoleteTriggeredExperiences() {
        List<Experience> experiences = ExperienceRepository.getInstance().experiences;

        // With no experiences loaded, nothing is pruned, so stored ids survive until a non-empty
        // list is available.
        if (experiences != null && !experiences.isEmpty()) {
            List<String> triggeredExperienceList = getTriggeredExperiences();
            // Keep only triggered experiences that still exist
            List<String> experiencesToSave = new ArrayList<>();

            // Walks the repository rather than the stored list, so the result follows repository
            // order and drops stored ids with no current experience; e.g. stored [a, b] with
            // repository [b, c] saves [b].
            for (Experience experience : experiences) {
                if (triggeredExperienceList.contains(experience.id)) {
                    experiencesToSave.add(experience.id);
                }
            }

            // finally save list of filtered triggered experiences
            saveTriggeredExperiences(experiencesToSave);
        }
    }
}
