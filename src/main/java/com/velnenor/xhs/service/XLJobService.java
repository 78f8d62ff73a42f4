/*
 * Runs scheduled jobs by starting the matching update service, and finishes each job only when
 * that service replies. onStartJob maps the job tag to a service and a message code, puts a
 * Messenger and that code in the intent extras, and keeps the job parameters keyed by tag. When
 * its work ends, the service passes its intent to sendJobReply, which sends the code back.
 * handleMessage then looks up the job by that code, calls jobFinished and removes the job from the
 * map.
 */
package com.velnenor.xhs.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.velnenor.xhs.service.clientconfig.ClientConfigUpdateService;
import com.velnenor.xhs.service.content.ContentUpdateService;
import com.velnenor.xhs.service.subscription.SubscriptionUpdateService;
import com.velnenor.xhs.util.notification.NotificationCenterService;

import java.util.HashMap;

/**
 * Job Service that starts the update services for scheduled jobs and finishes
 * the jobs when the services report back
 */
public class XLJobService extends JobService implements Handler.Callback {

    private static final String TAG = XLJobService.class.getSimpleName();

    /**
     * Keyed by job tag, so a second job with the same tag, started before the first finishes,
     * replaces it and only the latest is finished.
     */
    private HashMap<String, JobParameters>
            pendingJobs = new HashMap<>();

    /**
     * Codes sent to the started service and echoed back; handleMessage maps each one to exactly
     * one job tag.
     */
    private static final int MESSAGE_CONTENT = 7776;
    private static final int MESSAGE_NOTIFICATION = 7777;
    private static final int MESSAGE_SUBSCRIPTION = 7778;
    private static final int MESSAGE_CLIENT_CONFIG = 7775;

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        Intent intent;
        int whatInt = -1;

        String jobTag = jobParameters.getTag();

        int jobTagInt = -1;

        // A tag outside the four cases leaves jobTagInt at -1.
        switch (jobTag) {
            case "job-tag-client-config":
                jobTagInt = 0;
                break;
            case "job-tag-content":
                jobTagInt = 1;
                break;
            case "job-tag-notifications":
                jobTagInt = 2;
                break;
            case "job-tag-subscription":
                jobTagInt = 3;
                break;
        }

        switch (jobTagInt) {
            case 0:
                intent = new Intent(this, ClientConfigUpdateService.class);
                whatInt = MESSAGE_CLIENT_CONFIG;
                break;

            case 1:
                intent = new Intent(this, ContentUpdateService.class);
                whatInt = MESSAGE_CONTENT;
                break;

            case 2:
                intent = new Intent(this, NotificationCenterService.class);
                whatInt = MESSAGE_NOTIFICATION;
                break;

            case 3:
                intent = new Intent(this, SubscriptionUpdateService.class);
                whatInt = MESSAGE_SUBSCRIPTION;
                break;

            // For an unknown tag it returns true with no service started and nothing recorded, so
            // this class never calls jobFinished for that job.
            default:
                return true;
        }

        Bundle extras = jobParameters.getExtras();
        if (extras == null) {
            // A job without extras gets a new bundle so the messenger and the code can still be
            // attached.
            extras = new Bundle();
        } else {
            String service_started_by = extras.getString("started_by", "");
        }

        // The Handler uses the looper of the thread running onStartJob and passes incoming
        // messages to handleMessage.
        extras.putParcelable("messenger", new Messenger(new Handler(this)));
        extras.putInt("what_message", whatInt);
        intent.putExtras(extras);

        // Stored before startService, so the entry already exists when the reply is handled.
        pendingJobs.put(jobParameters.getTag(), jobParameters);

        startService(intent);

        // true tells the dispatcher the work goes on in the background until jobFinished is
        // called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // false asks the dispatcher not to reschedule a job stopped early; its pendingJobs entry
        // is not removed.
        return false;
    }

    /**
     * Sent by a started service when its work ends: the reply that finishes its job. An intent
     * that did not come from a job carries no messenger, and nothing is sent.
     */
    public static void sendJobReply(Intent intent) {
        Messenger messenger = intent == null ? null : (Messenger) intent.getParcelableExtra("messenger");
        if (messenger != null) {
            try {
                // A missing what_message gives -1, which handleMessage rejects by returning false.
                messenger.send(Message.obtain(null, intent.getIntExtra("what_message", -1)));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        JobParameters myJob = null;
        // For a code with no case it returns false, which lets the Handler's own handleMessage
        // run.
        switch (msg.what) {
            case MESSAGE_CLIENT_CONFIG:
                myJob = pendingJobs.get("job-tag-client-config");
                break;
            case MESSAGE_CONTENT:
                myJob = pendingJobs.get("job-tag-content");
                break;
            case MESSAGE_NOTIFICATION:
                myJob = pendingJobs.get("job-tag-notifications");
                break;
            case MESSAGE_SUBSCRIPTION:
                myJob = pendingJobs.get("job-tag-subscription");
                break;
            default:
                return false;
        }

        if (myJob != null) {
            new StringBuilder("Finishing Job : ").append(myJob.getTag());

            new StringBuilder().append(TAG).append("\n Finish job : \n").append(myJob.getTag());

            if (myJob == null) {
                Log.e("FJD.JobService",
                        "jobFinished called with a null JobParameters");
            } else {
                // needsReschedule is false, so the dispatcher treats the job as done whatever the
                // service's outcome was.
                jobFinished(myJob, false);
            }

            // Removing the entry by its stored tag lets a later job with that tag be tracked
            // afresh; a repeated reply then finds no entry and returns false.
            pendingJobs.remove(myJob.getTag());
        } else {
            return false;
        }

        return true;
    }
}
