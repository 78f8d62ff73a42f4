/*
 * Handles the reload of all experiences started by a deep link. It stores the full list in
 * ExperienceRepository, looks up the requested id there, and delivers either a detail intent or a
 * main-activity intent through DeepLinkCallback. Four cases end at the main activity: a group
 * experience whose children are all unknown, an id that is still missing, a failed load and an
 * obsolete version. A network error shows a dialog instead, and ExperiencesErrorDismissListener
 * reports its dismissal through onDismissed. Events are logged through the router's logEvent.
 */
package com.velnenor.xhs.activities;

import android.app.Activity;
import android.content.Intent;

import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.experiencemodel.ExperiencesLoadObserver;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback class that handles load of all experiences.
 */
final class ExperiencesLoadListener implements ExperiencesLoadObserver {
    ExperiencesLoadListener(final DeepLinkRouter handler, final String experienceId,
                            final DeepLinkCallback callback, final Activity activity) {
        this.handler = handler;
        this.experienceId = experienceId;
        this.callback = callback;
        this.activity = activity;
    }

    final DeepLinkRouter handler;
    final String experienceId;
    final DeepLinkCallback callback;
    final Activity activity;

    @Override
    public final void onExperiencesLoaded(final List<Experience> experiences, final String errorMessage) {
        // Stores the loaded experiences in the singleton
        ExperienceRepository.getInstance().setExperiences(experiences);
        // The lookup must follow setExperiences so that it sees the freshly loaded list.
        Experience deepLinkExperience = ExperienceRepository
                .getInstance().getExperienceById(experienceId);

        if (deepLinkExperience != null)
        {
            boolean loadFailed = false;
            boolean loadedDespiteError = false;

            // Only children that the repository knows count. Example: with children [a, b, c] and
            // only c loaded, one child remains and the experience is shown; with none loaded, the
            // user goes to the main activity.
            if (deepLinkExperience.hasChildren()) {
                ExperienceRepository repository = ExperienceRepository.getInstance();
                List<Experience> children = new ArrayList<>();
                for (String childId : deepLinkExperience.module.getChildren()) {
                    Experience child = repository.getExperienceById(childId);
                    if (child != null) {
                        children.add(child);
                    }
                }
                // A group experience without any known children cannot be shown
                loadFailed = children.isEmpty();
            }

            if (loadFailed)
            {
                handler.logEvent(new LogData.Builder()
                        .with("deeplinkResult", "Failed to find children for group experience")
                        .with("experienceId", deepLinkExperience.id)
                        .with("experience", new ExperienceInfo(deepLinkExperience.id, deepLinkExperience.version))
                        .build());
                callback.deliverIntent(DeepLinkRouter.createActivityIntent(MainActivity.class, activity));
            }
            else
            {
                DeepLinkRouter.trackExperienceView(deepLinkExperience);
                handler.logEvent(new LogData.Builder()
                        .with("deeplinkResult", "Found the requested experience on server")
                        .with("experienceId", deepLinkExperience.id)
                        .with("experience", new ExperienceInfo(deepLinkExperience.id, deepLinkExperience.version))
                        .build());
                // loadedDespiteError is always false here, so this path never marks the experience
                // seen.
                if (loadedDespiteError) {
                    ExperienceRepository.getInstance().markSeen(deepLinkExperience);
                }
                String voucherCampaignToken = null;

                // The voucher is optional; without one, the token stays null.
                if (deepLinkExperience.module.getVoucher() != null)
                {
                    voucherCampaignToken = deepLinkExperience.module.getVoucher().getCampaignToken();
                }
                // Uses the router's nfcTagDiscovered and source, so the detail screen learns
                // whether the link came from a notification or an external link.
                final Intent intent = DetailIntentFactory.createIntent(deepLinkExperience, handler.nfcTagDiscovered, activity, voucherCampaignToken, handler.source);
                callback.deliverIntent(intent);
            }

        }
        else
        {
            // In this branch the intent is delivered before the event is logged, the reverse of
            // the other branches.
            callback.deliverIntent(DeepLinkRouter.createActivityIntent(MainActivity.class, activity));
            handler.logEvent(new LogData.Builder()
                    .with("deeplinkResult", "Failed to find wanted experience")
                    .with("experienceId", experienceId)
                  .with("experience", new ExperienceInfo(experienceId, -1))
                    .build());
        }
    }

    @Override
    public final void onFailedToLoadExperiences(final List<Experience> experiences)
    {
        // Logged with the requested id, since no experience was resolved.
        handler.logEvent(new LogData.Builder()
                .with("deeplinkResult", "Failed to get all experiences")
                .with("experienceId", experienceId)
                .with("experience", new ExperienceInfo(experienceId, -1))
                .build());
        // The experiences argument is not read; every failure goes to the main activity.
        callback.deliverIntent(DeepLinkRouter.createActivityIntent(MainActivity.class, activity));
    }

    @Override
    public final void onNetworkError(final ErrorDialogType dialogType,
                                     final List<Experience> experiences)
    {
        handler.logEvent(new LogData.Builder()
                .with("deeplinkResult", "Failed to get all experiences due to network error")
                .with("experienceId", experienceId)
                .with("experience", new ExperienceInfo(experienceId, -1))
                .build());
        // No intent is delivered here; only dismissing the dialog reports back, through
        // onDismissed.
        ErrorDialogs.showErrorWithListener(dialogType, activity, new ExperiencesErrorDismissListener(this));
    }

    @Override
    public final void onVersionObsolete()
    {
        // An obsolete version is treated as a failed load; passing null is harmless because that
        // method does not read its list argument.
        onFailedToLoadExperiences(null);
    }
}
