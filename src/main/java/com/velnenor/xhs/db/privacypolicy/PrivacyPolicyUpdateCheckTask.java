/*
 * Background check that compares the policy strings in app resources with the rows in
 * privacy_policy_table. The constructor picks the resource arrays by API level and loads them on
 * the calling thread. doInBackground reads the table and either seeds it or decides whether it
 * differs. onPostExecute posts the resulting boolean to the LiveData that the repository returned.
 */
package com.velnenor.xhs.db.privacypolicy;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.settings.SettingsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PrivacyPolicyUpdateCheckTask extends AsyncTask {
    private PrivacyPolicyRepository repository;
    private MutableLiveData<Boolean> resultLiveData;
    private String[] personalDataUsed;
    private String[] personalDataShared;

    PrivacyPolicyUpdateCheckTask(Application application, MutableLiveData<Boolean> resultLiveData) {
        this.resultLiveData = resultLiveData;
        this.repository = PrivacyPolicyRepository.getInstance(application);
        boolean userDefinedPurposes;
        // API level 26 and above use the v8 arrays; lower levels use the other pair.
        if(Build.VERSION.SDK_INT >= 26) {
            userDefinedPurposes = true;
        } else {
            userDefinedPurposes = false;
        }

        int usedArrayId = userDefinedPurposes ? R.array.personal_data_used_v8 : R.array.personal_data_used_extended;
        int sharedArrayId = userDefinedPurposes ? R.array.personal_data_shared_v8 : R.array.personal_data_shared;
        this.personalDataUsed = application.getResources().getStringArray(usedArrayId);
        this.personalDataShared = application.getResources().getStringArray(sharedArrayId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean updateRequired = (Boolean)result;
        this.resultLiveData.postValue(updateRequired);
    }

    // Stores the policies on first use when logged in; otherwise reports whether the stored ones differ.
    @Override
    protected final Object doInBackground(Object[] params) {
        ArrayList<PrivacyPolicy> usedPolicies = PrivacyPolicy.fromStrings(this.personalDataUsed, false);
        ArrayList<PrivacyPolicy> sharedPolicies = PrivacyPolicy.fromStrings(this.personalDataShared, true);
        // The table is read here, off the main thread, through the repository's DAO.
        List<PrivacyPolicy> storedPolicies = this.repository.dao.getAll();
        boolean loggedIn = SettingsManager.getInstance().isLoggedIn();
        // Logged in with an empty table: the used policies, then the shared ones, are saved and no
        // update is reported. Logged out with an empty table falls through to the count check. For
        // example, with 3 used and 2 shared strings, 0 rows differs from 5 and the result is true.
        if(loggedIn && storedPolicies.size() == 0) {
            usedPolicies.addAll(sharedPolicies);
            this.repository.savePolicies(usedPolicies);
            return false;
        } else {
            ArrayList<PrivacyPolicy> storedCopy = new ArrayList<>(storedPolicies);
            boolean countChanged;
            // For example, 3 used plus 2 shared strings and 5 stored rows go on to the content
            // check, while 4 stored rows return true at once.
            if(storedCopy.size() != this.personalDataUsed.length + this.personalDataShared.length) {
                countChanged = true;
            } else {
                countChanged = false;
            }

            if(countChanged) {
                return true;
            } else {
                Iterator<PrivacyPolicy> iterator = usedPolicies.iterator();

                while(iterator.hasNext()) {
                    PrivacyPolicy usedPolicy = iterator.next();
                    // contains uses PrivacyPolicy.equals, so a string that moved from the used
                    // array to the shared array counts as a change.
                    if(!storedCopy.contains(usedPolicy)) {
                        return true;
                    }
                }

                iterator = sharedPolicies.iterator();

                while(iterator.hasNext()) {
                    PrivacyPolicy sharedPolicy = iterator.next();
                    if(!storedCopy.contains(sharedPolicy)) {
                        return true;
                    }
                }

                // The count matched and every resource policy was found among the stored rows, so
                // no update is reported.
                return false;
            }
        }
    }
}
