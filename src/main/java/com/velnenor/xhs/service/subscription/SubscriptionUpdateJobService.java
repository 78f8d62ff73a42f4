package com.velnenor.xhs.service.subscription;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.JobParameters;

/**
 * Answers each job at once; returning false tells the dispatcher that no work is still running.
 */
public class SubscriptionUpdateJobService extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        return false;
    }
}
