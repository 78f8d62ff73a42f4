/*
 * Replaces the contents of privacy_policy_table with the given list on a background thread: it
 * deletes every row, then inserts each policy in list order.
 */
package com.velnenor.xhs.db.privacypolicy;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class ReplacePrivacyPoliciesTask extends AsyncTask {
    private PrivacyPolicyDao dao;

    ReplacePrivacyPoliciesTask(PrivacyPolicyDao dao) {
        this.dao = dao;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first list passed to execute is used. Each insert runs in its own transaction,
        // separate from the delete.
        ArrayList[] lists = (ArrayList[])params;
        this.dao.deleteAll();
        Iterator iterator = lists[0].iterator();

        while(iterator.hasNext()) {
            PrivacyPolicy policy = (PrivacyPolicy)iterator.next();
            this.dao.insert(policy);
        }

        return null;
    }
}
