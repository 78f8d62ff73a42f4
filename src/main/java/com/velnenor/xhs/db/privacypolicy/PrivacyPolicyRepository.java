/*
 * Process-wide access point for privacy-policy storage. It holds the DAO from the shared
 * AppDatabase and starts the background check that reports whether the stored policies differ from
 * the current resource lists. It also replaces the stored policies on a background task.
 */
package com.velnenor.xhs.db.privacypolicy;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velnenor.xhs.db.AppDatabase;

import java.util.ArrayList;

public class PrivacyPolicyRepository {
    private static PrivacyPolicyRepository INSTANCE;
    PrivacyPolicyDao dao;

    private PrivacyPolicyRepository(Application application) {
        this.dao = AppDatabase.getInstance(application).getPrivacyPolicyDao();
    }

    public static PrivacyPolicyRepository getInstance(Application application) {
        if(INSTANCE == null) {
            synchronized(PrivacyPolicyRepository.class) {
                if(INSTANCE == null) {
                    INSTANCE = new PrivacyPolicyRepository(application);
                }
            }
        }

        return INSTANCE;
    }

    public static MutableLiveData<Boolean> observeUpdateRequired(Application application) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        (new PrivacyPolicyUpdateCheckTask(application, result)).execute(new Void[0]);
        return result;
    }

    public final void savePolicies(ArrayList<PrivacyPolicy> policies) {
        // Runs asynchronously, so this call returns before the rows are replaced.
        new ReplacePrivacyPoliciesTask(this.dao).execute(new ArrayList[]{policies});
    }
}
