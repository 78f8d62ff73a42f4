/*
 * Operations on privacy_policy_table: add one row, read every row, delete every row.
 */
package com.velnenor.xhs.db.privacypolicy;

import java.util.List;

public interface PrivacyPolicyDao {
    void insert(PrivacyPolicy privacyPolicy);

    List<PrivacyPolicy> getAll();

    void deleteAll();
}
