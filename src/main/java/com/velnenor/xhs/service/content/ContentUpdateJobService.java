package com.velnenor.xhs.service.content;

import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.y;

/**
 * Subclass of the job dispatcher's JobService.
 */
public class ContentUpdateJobService extends JobService {
    @Override
    public final boolean a(y jobParameters) {
        // Always returns false, for every job.
        return false;
    }
}
