package com.velnenor.xhs.service.subscription;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.y;

public class SubscriptionUpdateJobService extends JobService {

    /**
     * Always returns false, whatever the parameters hold.
     */
    @Override
    public final boolean a(y params) {
        return false;
    }
}
