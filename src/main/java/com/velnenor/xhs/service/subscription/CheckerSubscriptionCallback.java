/*
 * Receives the outcome of one background subscription update and closes the run of the service
 * that started it. Every callback ends in finishRun, which logs the result and stops the service,
 * so each callback ends exactly one run. Only the network-error, complete and success paths book
 * the next alarm. The failure and obsolete-version paths leave scheduling alone. Each path also
 * sets the no-network polling flag in SubscriptionConfig, and most write the service's runLog and
 * failed fields, which finishRun reports.
 */
package com.velnenor.xhs.service.subscription;

import com.velnenor.xhs.experience.request.SubscriptionCallback;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class CheckerSubscriptionCallback implements SubscriptionCallback {
    /**
     * The service whose run this callback ends; its runLog and failed fields are written here
     * before finishRun reads them.
     */
    final SubscriptionCheckerService service;

    CheckerSubscriptionCallback(SubscriptionCheckerService service) {
        this.service = service;
    }

    @Override
    public final void onNetworkError(ErrorDialogType type) {
        // This is the only path that sets the flag true; every other callback clears it.
        SubscriptionConfig.getInstance().setPollingDueToNoNetwork(true);
        service.runLog = service.runLog + "_handleNetError_ScheduledDueToNoNet_true";
        // The retry uses the no-network delay rather than the success delay the complete and
        // success paths use.
        long nextAttemptInMillis = SubscriptionConfig.getInstance().getDelayOnNoNetwork();
        SubscriptionCheckerService.scheduleRun(nextAttemptInMillis, SubscriptionCheckerService.TAG);
        service.runLog = service.runLog + "_nextAttemptInMillis_" + SubscriptionConfig.getInstance().getDelayOnNoNetwork();
        // failed must be set before finishRun, because finishRun copies it into the result log.
        service.failed = true;
        service.finishRun();
    }

    @Override
    public final void onFailure() {
        service.runLog = service.runLog + "_failedToSubscribe_";
        SubscriptionConfig.getInstance().setPollingDueToNoNetwork(false);
        service.failed = true;
        service.finishRun();
    }

    @Override
    public final void onVersionObsolete(String currentVersion, String newestAvailableVersion) {
        service.runLog = service.runLog + "_subscribeFailed_versionObsolete_";
        SubscriptionConfig.getInstance().setPollingDueToNoNetwork(false);
        service.failed = true;
        service.finishRun();
    }

    @Override
    public final void onComplete() {
        // Unlike onSuccess, this path leaves failed untouched, so the reported value is whatever
        // the run already held.
        SubscriptionConfig.getInstance().setPollingDueToNoNetwork(false);
        long nextRetry = SubscriptionConfig.getInstance().getNextAttemptOnSuccessMillis();
        SubscriptionCheckerService.scheduleRun(nextRetry, SubscriptionCheckerService.TAG);
        service.finishRun();
    }

    @Override
    public final void onSuccess(String requestUrl) {
        SubscriptionConfig.getInstance().setPollingDueToNoNetwork(false);
        long nextRetry = SubscriptionConfig.getInstance().getNextAttemptOnSuccessMillis();
        SubscriptionCheckerService.scheduleRun(nextRetry, SubscriptionCheckerService.TAG);
        service.failed = false;
        service.runLog = service.runLog + "_update_aborted_" + requestUrl;
        service.finishRun();
    }
}
