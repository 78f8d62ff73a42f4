package com.velnenor.xhs.experiencemodel.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velnenor.xhs.application.SonyXperiaCefApplication;
import com.velnenor.xhs.experiencemodel.Experience;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Accepted terms are kept as "id_version" strings in memory and persisted together as one
 * comma-joined preference string.
 */
public class TermsAndConditionsAcceptedStorage {

    private static final String PREF_KEY_TERMS_AND_CONDITIONS_ACCEPTED = "termsAndConditionsAccepted";

    private static final CharSequence ACCEPTED_TERMS_AND_CONDITIONS_ID_DELIMITER = ",";
    private static final String SHARED_PREFERENCES = "SharedPreferencesAcceptedTermsAndConditions";
    private static final String OLD_PREF_KEY_TERMS_AND_CONDITIONS_ACCEPTED = "currentNotifiedGeoFenceIds";
    private static TermsAndConditionsAcceptedStorage instance;
    private final List<String> mTermsAndConditionsAcceptedList = new ArrayList<>();
    private final SharedPreferences mPrefs;
    @SuppressWarnings("unused")
    private static final String TAG = TermsAndConditionsAcceptedStorage.class.getCanonicalName();

    /**
     * Synchronized so that concurrent first calls create only one instance, which always uses the
     * application context.
     */
    public static synchronized TermsAndConditionsAcceptedStorage getInstance() {
        if (instance == null) {
            instance = new TermsAndConditionsAcceptedStorage(SonyXperiaCefApplication.getAppContext());
        }
        return instance;
    }

    private TermsAndConditionsAcceptedStorage(Context context) {
        mPrefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
        String commaSeparatedAcceptedTermsAndConditions = mPrefs.getString(PREF_KEY_TERMS_AND_CONDITIONS_ACCEPTED, "");

        // fall back to ids persisted under the old preference key
        if (commaSeparatedAcceptedTermsAndConditions.isEmpty()) {
            // The old key is only read here and never written, so once the new key holds a value
            // the old one is ignored.
            commaSeparatedAcceptedTermsAndConditions = mPrefs.getString(OLD_PREF_KEY_TERMS_AND_CONDITIONS_ACCEPTED, "");
        }

        // Splitting an empty string yields one empty entry, so an empty stored value must skip the
        // split.
        if (!commaSeparatedAcceptedTermsAndConditions.isEmpty()) {
            Collections.addAll(mTermsAndConditionsAcceptedList, commaSeparatedAcceptedTermsAndConditions.split(ACCEPTED_TERMS_AND_CONDITIONS_ID_DELIMITER.toString()));
        }
    }

    /**
     * Remember that the terms and conditions of an experience has been accepted by user
     * @param experience the experience to set terms and conditions as accepted for
     */
    public synchronized void setTermsAndConditionsAccepted(Experience experience) {


        // The duplicate check keeps each id stored once and skips the write when nothing changes.
        if (!mTermsAndConditionsAcceptedList.contains(getStorageId(experience))) {
            mTermsAndConditionsAcceptedList.add(getStorageId(experience));
            persist();
        }

    }

    /**
     * Check if the terms and conditions of an experience has been accepted by user
     * @param experience the experience to check terms and conditions approval for
     * @return true if terms and conditions has been accepted
     */
    public synchronized boolean areTermsAndConditionsAccepted(Experience experience) {

        return mTermsAndConditionsAcceptedList.contains(getStorageId(experience));
    }

    /**
     * Removes the stored entries whose ids belong to one of the given experiences.
     *
     * @param validExperiences the experiences whose entries are removed
     */
    public void removeObsoleteEntries(List<Experience> validExperiences) {
        synchronized (this) {
            List<String> componentsToRemove = new ArrayList<>();
            for (Experience experience : validExperiences) {
                for (String experienceWithVersion : mTermsAndConditionsAcceptedList) {
                    if (experienceWithVersion.lastIndexOf('_') >= 0 && experienceWithVersion.substring(0, experienceWithVersion.lastIndexOf('_')).equals(experience.id)) {
                        componentsToRemove.add(experienceWithVersion);
                    }
                }
            }

            // Removal is collected first because removing from the list while iterating it would
            // throw ConcurrentModificationException.
            for (String experienceWithVersion : componentsToRemove) {
                mTermsAndConditionsAcceptedList.remove(experienceWithVersion);
            }

            if (!componentsToRemove.isEmpty()) {
                persist();
            }
        }
    }

    private String getCommaSeparatedList(List<String> list) {
        return TextUtils.join(ACCEPTED_TERMS_AND_CONDITIONS_ID_DELIMITER, list);
    }


    /**
     * For example, id "abc" with version 3 gives "abc_3", so acceptance of one version does not
     * count for another.
     */
    private String getStorageId(Experience experience) {
        return experience.id + "_" + experience.version;
    }

    /**
     * Persist terms and conditions approval
     */
    private void persist() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(PREF_KEY_TERMS_AND_CONDITIONS_ACCEPTED, getCommaSeparatedList(mTermsAndConditionsAcceptedList));
        // apply() writes asynchronously, but the in-memory list is already updated, so later
        // checks see the change at once.
        editor.apply();
    }

    public synchronized void clear() {
        mTermsAndConditionsAcceptedList.clear();
        // This removes every key in this preference file, including the old key.
        mPrefs.edit().clear().apply();
    }
}
