package com.velnenor.xhs.receivers;

import android.app.IntentService;
import android.content.Intent;

import com.velnenor.xhs.data.model.ClientMode;
import com.velnenor.xhs.periodical.ContentCheckerPeriodicalService;
import com.velnenor.xhs.periodical.ContentCheckerState;
import com.velnenor.xhs.periodical.SubscriptionUpdatePeriodicalService;
import com.velnenor.xhs.periodical.SubscriptionUpdateState;

/**
 * Starts the ContentChecker and SubscriptionUpdate services in passive mode
 * when their no-network flags are set.
 */
public class NoNetworkFlagCheckerService extends IntentService {
    /**
     * Also passed to the IntentService constructor as the worker thread name.
     */
    private static final String TAG = NoNetworkFlagCheckerService.class.getSimpleName();

    public NoNetworkFlagCheckerService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Each flag is checked on its own, so either service, both or neither may be started.
        if (ContentCheckerState.getInstance().hasNoNetworkFlag()) {
            Intent contentCheckerIntent = new Intent(getApplicationContext(),
                    ContentCheckerPeriodicalService.class);
            // These extra keys must match what the periodical services read. The extras mark the
            // run as passive and as started by the connectivity receiver.
            contentCheckerIntent.putExtra("keyClientMode",
                    ClientMode.PASSIVE.mode);
            contentCheckerIntent.putExtra("started_by_connectivity_receiver", true);
            getApplicationContext().startService(contentCheckerIntent);
        }
        if (SubscriptionUpdateState.getInstance().hasNoNetworkFlag()) {
            Intent subscriptionUpdatesIntent = new Intent(getApplicationContext(),
                    SubscriptionUpdatePeriodicalService.class);
            subscriptionUpdatesIntent.putExtra("keyClientMode",
                    ClientMode.PASSIVE.mode);

            subscriptionUpdatesIntent.putExtra("started_by_connectivity_receiver", true);
            getApplicationContext().startService(subscriptionUpdatesIntent);
        }
    }
}
