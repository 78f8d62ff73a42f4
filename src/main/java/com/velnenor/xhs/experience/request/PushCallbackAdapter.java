/*
 * Turns each SubscriptionCallback outcome from PushSubscriptionManager into one internal analytics
 * event, "xl::subscription::service_result", whose "result" field names the outcome and whose
 * "clientMode" field holds the SyncMode that triggered the update. PushSubscriptionManager.update
 * creates a new adapter per call, so each event records the mode of its own update.
 */
package com.velnenor.xhs.experience.request;

import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.errors.ErrorDialogType;

final class PushCallbackAdapter implements SubscriptionCallback {
    final PushSubscriptionManager manager;
    final SyncMode syncMode;

    /**
     * Creates a push callback adapter where a given sync mode is used to explain the reason for
     * the callback.
     *
     * @param manager the pushSubscription manager
     * @param syncMode the sync mode to use
     */
    PushCallbackAdapter(PushSubscriptionManager manager, SyncMode syncMode) {
        super();
        this.manager = manager;
        this.syncMode = syncMode;
    }

    @Override
    public final void onSuccess(String msg) {
        // updateSubscription calls onSuccess when it skips the update, with msg describing the
        // registration id, the hash change and the running flag, hence the aborted prefix.
        String logMsg = "onUpdateAborted_log_" + msg;
        LogData data = new LogData.Builder()
                .with("result", logMsg)
                .with("clientMode", syncMode).build();
        String dataMsg = "\n[DATA] = " + data.toString() + "\n}";

        InternalLogger.send("xl::subscription::service_result", data);
    }

    @Override
    public final void onFailure() {
        String logMsg = "onFailure";
        LogData data = new LogData.Builder()
                .with("result", logMsg)
                .with("clientMode", syncMode).build();
        String dataMsg = "\n[DATA] = " + data.toString() + "\n}";

        InternalLogger.send("xl::subscription::service_result", data);
    }

    @Override
    public final void onNetworkError(ErrorDialogType error) {
        // The enum constant name is logged, so a type X gives "onNetworkError_xlErrorType_X".
        String logMsg = "onNetworkError_xlErrorType_" + error.name();
        LogData data = new LogData.Builder()
                .with("result", logMsg)
                .with("clientMode", syncMode).build();
        String dataMsg = "\n[DATA] = " + data.toString() + "\n}";

        InternalLogger.send("xl::subscription::service_result", data);
    }

    @Override
    public final void onVersionObsolete(String url, String message) {
        // The url and message are joined into one string of the form
        // onVersionObsolete_url_<url>_version_<message>.
        String logMsg = "onVersionObsolete_url_" + url + "_version_" + message;
        LogData data = new LogData.Builder()
                .with("result", logMsg)
                .with("clientMode", syncMode).build();
        String dataMsg = "\n[DATA] = " + data.toString() + "\n}";

        InternalLogger.send("xl::subscription::service_result", data);
    }

    @Override
    public final void onComplete() {
        // A completed update is logged with the result "onSuccess", not "onComplete".
        String logMsg = "onSuccess";
        LogData data = new LogData.Builder()
                .with("result", logMsg)
                .with("clientMode", syncMode).build();
        String dataMsg = "\n[DATA] = " + data.toString() + "\n}";

        InternalLogger.send("xl::subscription::service_result", data);
    }
}
