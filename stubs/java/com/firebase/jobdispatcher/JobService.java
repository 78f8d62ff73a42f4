/* Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): called members only. */
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the jobs started through onStartJob and keeps each one until jobFinished is called for
 * its tag.
 */
public abstract class JobService extends Service {

    /** Jobs started and not yet finished, by tag. */
    private final Map<String, JobParameters> runningJobs = new HashMap<>();

    /**
     * Starts a job. Returns true while work for it is still going on; it then ends with
     * jobFinished.
     */
    public abstract boolean onStartJob(JobParameters job);

    /**
     * Stops a running job. Returns whether it should be retried.
     */
    public boolean onStopJob(JobParameters job) {
        return false;
    }

    /**
     * Hands a job to onStartJob, as the scheduler does, and keeps it running if onStartJob asks
     * for more time.
     */
    public final boolean startJob(JobParameters job) {
        synchronized (runningJobs) {
            runningJobs.put(job.getTag(), job);
        }
        boolean moreWork = onStartJob(job);
        if (!moreWork) {
            synchronized (runningJobs) {
                runningJobs.remove(job.getTag());
            }
        }
        return moreWork;
    }

    /**
     * Ends a job that onStartJob left running.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        synchronized (runningJobs) {
            runningJobs.remove(job.getTag());
        }
    }

    /**
     * Whether a job of this tag was started and has not ended, as the scheduler sees it.
     */
    public final boolean isRunning(String tag) {
        synchronized (runningJobs) {
            return runningJobs.containsKey(tag);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
