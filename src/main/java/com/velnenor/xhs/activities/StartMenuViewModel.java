package com.velnenor.xhs.activities;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.velnenor.xhs.db.privacypolicy.PrivacyPolicyRepository;

/**
 * Obtained through ViewModelProvider, so it outlives configuration changes. Its application
 * supplies the context for the policy query.
 */
public class StartMenuViewModel extends AndroidViewModel {

    private PrivacyPolicyRepository database;

    public StartMenuViewModel(Application application) {
        super(application);
        this.database = PrivacyPolicyRepository.getInstance(application);
    }
}
