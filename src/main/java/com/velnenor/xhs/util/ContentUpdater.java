package com.velnenor.xhs.util;

import android.content.Context;

import com.velnenor.xhs.util.errors.ErrorDialogType;
import com.velnenor.xhs.config.AppConfig;
import com.velnenor.xhs.experience.request.ContentLookupRequest;
import com.velnenor.xhs.experience.request.ExperienceListener;
import com.velnenor.xhs.model.ContentRegistry;
import com.velnenor.xhs.services.PeriodicalContentCheckerService;

import java.util.Date;

/**
 * Downloads all experiences from the content server's getExperiences method, and tells the screens
 * registered with ContentRegistry of the new content.
 */
public final class ContentUpdater {

    private ContentUpdater() {
    }

    /**
     * @param storeUpdateTime on success, remember now as the last update, from which the next
     *            periodical check is timed
     * @param reportFailures tell the listener of a failed download; otherwise a failure is only
     *            dropped
     */
    public static void update(Context context, final ContentUpdateListener listener,
            final boolean storeUpdateTime, final boolean reportFailures) {
        ContentLookupRequest request = new ContentLookupRequest(context,
                AppConfig.getInstance().getServerUrl() + "getExperiences");
        request.setListener(new ExperienceListener() {
            @Override
            public void onSuccess(String result) {
                if (storeUpdateTime) {
                    PeriodicalContentCheckerService.saveLastUpdate(new Date());
                }
                listener.onContentUpdated(result);
                ContentRegistry.getInstance().notifyContentChanged();
            }

            @Override
            public void onError(String action, String apiKey) {
                failed();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                failed();
            }

            @Override
            public void onError(ErrorDialogType errorType) {
                failed();
            }

            private void failed() {
                if (reportFailures) {
                    listener.onContentUpdateFailed();
                }
            }
        });
        request.execute();
    }
}
