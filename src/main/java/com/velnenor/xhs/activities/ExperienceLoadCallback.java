/*
 * Receives the result of loading one experience by id for a deep link and turns it into an intent
 * for the DeepLinkCallback. A loaded experience goes to its detail screen. The exception is a
 * group whose children are all missing from ExperienceRepository, which falls back to the main
 * activity, as do plain failures and obsolete versions. A network error shows an error dialog
 * instead of delivering an intent, and its dismiss listener then calls onDismissed. Logging goes
 * through the router's logEvent, so nothing is logged while reloading.
 */
package com.velnenor.xhs.activities;

import android.app.Activity;
import android.content.Intent;

import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoadListener;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback interface that handles the load of a specific experience.
 */
final class ExperienceLoadCallback implements ExperienceLoadListener
{
    ExperienceLoadCallback(final DeepLinkRouter handler, final DeepLinkCallback parentCallback,
                           final Activity activity, final String experienceId)
    {
        this.handler = handler;
        callback = parentCallback;
        this.activity = activity;
        this.experienceId = experienceId;
    }

    final DeepLinkRouter handler;
    final DeepLinkCallback callback;
    final Activity activity;
    final String experienceId;

    @Override
    public final void onLoaded(final Experience experience)
    {
        // Always true here, so every experience that reaches the detail branch is marked seen.
        boolean loadedDespiteError = true;

        boolean loadFailed = false;

        // Children are looked up in the repository, and unknown ids are skipped. Example: with
        // children [a, b] and only b known, one child is found and the load succeeds; with neither
        // known, it fails.
        if (experience.hasChildren()) {
            ExperienceRepository repository = ExperienceRepository.getInstance();
            List<Experience> children = new ArrayList<>();
            for (String childId : experience.module.getChildren()) {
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
                    .with("experienceId", experience.id)
                    .with("experience", new ExperienceInfo(experience.id, experience.version))
                    .build());
            callback.deliverIntent(DeepLinkRouter.createActivityIntent(MainActivity.class, activity));
        }
        else
        {
            // Tracking and logging happen before the intent is built and delivered.
            DeepLinkRouter.trackExperienceView(experience);
            handler.logEvent(new LogData.Builder()
                    .with("deeplinkResult", "Found the requested experience on server")
                    .with("experienceId", experience.id)
                    .with("experience", new ExperienceInfo(experience.id, experience.version))
                    .build());
            if (loadedDespiteError)
            {
                ExperienceRepository.getInstance().markSeen(experience);
            }
            String voucherCampaignToken = null;

            // The voucher is optional; without one, the token stays null.
            if (experience.module.getVoucher() != null)
            {
                voucherCampaignToken = experience.module.getVoucher().getCampaignToken();
            }
            // nfcTagDiscovered and source come from the router that started the lookup.
            final Intent intent = DetailIntentFactory.createIntent(experience, handler.nfcTagDiscovered, activity, voucherCampaignToken, handler.source);
            callback.deliverIntent(intent);
        }

    }

    @Override
    public final void onFailed()
    {
        // Handles a not-found response and, through onVersionObsolete, an obsolete version.
        handler.logEvent(new LogData.Builder()
                .with("deeplinkResult", "Failed to get experience by id " + experienceId)
                .build());
        callback.deliverIntent(DeepLinkRouter.createActivityIntent(MainActivity.class, activity));
    }

    @Override
    public final void onNetworkError(final ErrorDialogType dialogType)
    {
        handler.logEvent(new LogData.Builder()
                .with("deeplinkResult", "Failed to get experience due to network error")
                .build());
        // No intent is delivered here; the caller learns the outcome only when the dialog closes
        // and onDismissed runs.
        ErrorDialogs.showErrorWithListener(dialogType, activity, new NetworkErrorDismissListener(this));
    }

    @Override
    public final void onVersionObsolete()
    {
        // An obsolete version is handled exactly like a failed load.
        onFailed();
    }
}
