/*
 * Checks two pending-poll flags and, for each one that is set, starts the matching checker service
 * in passive mode. The content flag is read from NetworkErrorPreferences and the subscription flag
 * from SubscriptionConfig. The two checks are independent, so a run may start neither, either or
 * both services. The work runs in onHandleIntent on the IntentService worker thread, and the
 * incoming intent is never read.
 */
package com.velnenor.xhs.receivers;

import android.app.IntentService;
import android.content.Intent;

import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.service.content.ContentCheckerService;
import com.velnenor.xhs.service.content.NetworkErrorPreferences;
import com.velnenor.xhs.service.subscription.SubscriptionCheckerService;
import com.velnenor.xhs.service.subscription.SubscriptionConfig;

/**
 * Starts the ContentChecker and SubscriptionUpdate services in passive mode
 * when their no-network flags are set.
 */
public class NoNetworkFlagCheckerService extends IntentService {
    /**
     * Passed to the IntentService constructor, which uses it as the name of the worker thread.
     */
    private static final String TAG = NoNetworkFlagCheckerService.class.getSimpleName();

    public NoNetworkFlagCheckerService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (NetworkErrorPreferences.getInstance().consumePollingDueToNoNetwork()) {
            Intent contentCheckerIntent = new Intent(getApplicationContext(),
                    ContentCheckerService.class);
            // The mode goes across as SyncMode.PASSIVE.ordinal(), not by name, so reordering the
            // SyncMode constants changes which mode the started service decodes.
            contentCheckerIntent.putExtra("client_mode",
                    SyncMode.PASSIVE.ordinal());
            // Marks this start as coming from the connectivity path rather than a scheduled run;
            // the subscription intent below carries the same two extras.
            contentCheckerIntent.putExtra("started_by_connectivity_receiver", true);
            getApplicationContext().startService(contentCheckerIntent);
        }
        if (SubscriptionConfig.getInstance().consumePollingDueToNoNetwork()) {
            Intent subscriptionUpdatesIntent = new Intent(getApplicationContext(),
                    SubscriptionCheckerService.class);
            subscriptionUpdatesIntent.putExtra("client_mode",
                    SyncMode.PASSIVE.ordinal());

            subscriptionUpdatesIntent.putExtra("started_by_connectivity_receiver", true);
            getApplicationContext().startService(subscriptionUpdatesIntent);
        }
    }
}
