/*
 * Receives the result of a prediction submit and hands it to MatchPredictionDialog's static
 * helpers. Success and failure are posted to the main thread after getRemainingSubmitDelay.
 * onError is passed on at once, on the calling thread. On success, a single rejected response
 * sends the dialog to retry instead of the success path.
 */
package com.velnenor.xhs.dialogs.challenge;

import android.os.Handler;
import android.os.Looper;

import com.velnenor.xhs.data.prediction.PredictionSubmitListener;
import com.velnenor.xhs.experiencenewmodel.model.PredictionResponse;
import com.velnenor.xhs.util.network.ApiError;

import java.util.List;

/**
 * Hands the submit outcome to the {@link MatchPredictionDialog}, once its progress has shown for
 * at least 1200 ms.
 */
final class MatchPredictionSubmitCallback implements PredictionSubmitListener {
    final MatchPredictionDialog dialog;
    /**
     * The handler is bound to the main looper, so the delayed runnables work with the dialog's
     * views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    MatchPredictionSubmitCallback(MatchPredictionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(final List<PredictionResponse> responses) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A prediction the server did not take leaves the dialog to be retried.
                for (PredictionResponse response : responses) {
                    // Any status of 300 or more counts as rejected. For example, a 409 for one
                    // match shows the retry button, and neither onSubmitSuccess nor
                    // notifyIfAllPredicted runs.
                    if (response.getStatusCode() >= 300) {
                        MatchPredictionDialog.showRetryButton(dialog);
                        return;
                    }
                }
                // Reached only when every response is below 300, or when the list is empty.
                MatchPredictionDialog.onSubmitSuccess(dialog, responses);
                MatchPredictionDialog.notifyIfAllPredicted(dialog);
            }
        }, MatchPredictionDialog.getRemainingSubmitDelay(dialog));
    }

    @Override
    public final void onFailure(final int statusCode, final Throwable error) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MatchPredictionDialog.onSubmitFailure(dialog, statusCode, error);
            }
        }, MatchPredictionDialog.getRemainingSubmitDelay(dialog));
    }

    @Override
    public final void onError(ApiError error) {
        // This outcome has no delay, unlike success and failure.
        MatchPredictionDialog.onSubmitError(dialog, error);
    }
}
