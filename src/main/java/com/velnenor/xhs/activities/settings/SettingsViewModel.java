/*
 * View model for the settings screens that obtains the privacy policy repository once, at
 * construction.
 */
package com.velnenor.xhs.activities.settings;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.velnenor.xhs.db.privacypolicy.PrivacyPolicyRepository;

/**
 * Settings ViewModel
 */
public class SettingsViewModel extends AndroidViewModel {

    PrivacyPolicyRepository database;

    /**
     * Create a new instance.
     * @param application Application
     */
    public SettingsViewModel(Application application) {
        super(application);
        // Built from the application, so no activity reference is held.
        database = PrivacyPolicyRepository.getInstance(application);
    }
}
