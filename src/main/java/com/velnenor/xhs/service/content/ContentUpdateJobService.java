package com.velnenor.xhs.service.content;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.JobParameters;

/**
 * Subclass of the job dispatcher's JobService.
 */
public class ContentUpdateJobService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        // Always returns false, for every job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // No work is in progress, so there is nothing to retry.
        return false;
    }
}
