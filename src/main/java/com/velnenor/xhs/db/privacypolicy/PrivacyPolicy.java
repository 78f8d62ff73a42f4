/*
 * Value object for one privacy-policy text plus a flag saying whether it concerns shared data. Two
 * policies are equal by text and flag, and the database id is ignored, so stored rows can be
 * matched against strings built from resources.
 */
package com.velnenor.xhs.db.privacypolicy;

import java.util.ArrayList;

public final class PrivacyPolicy {
    public int id;
    String privacyPolicy;
    boolean isShared;

    public PrivacyPolicy(String privacyPolicy, boolean isShared) {
        this.privacyPolicy = privacyPolicy;
        this.isShared = isShared;
    }

    public static ArrayList<PrivacyPolicy> fromStrings(String[] policies, boolean isShared) {
        int count = policies.length;
        ArrayList<PrivacyPolicy> result = new ArrayList<>();

        for(int i = 0; i < count; ++i) {
            PrivacyPolicy policy = new PrivacyPolicy(policies[i], isShared);
            result.add(policy);
        }

        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof PrivacyPolicy)) {
            return false;
        } else if(this == other) {
            return true;
        } else {
            PrivacyPolicy policy = (PrivacyPolicy)other;
            return this.privacyPolicy.equals(policy.privacyPolicy) && this.isShared == policy.isShared;
        }
    }

    @Override
    public final int hashCode() {
        int hash = this.privacyPolicy == null ? 0 : this.privacyPolicy.hashCode();
        // For example, two policies with the same text hash to h*31 when not shared and h*31+1
        // when shared.
        return hash * 31 + (this.isShared ? 1 : 0);
    }
}
