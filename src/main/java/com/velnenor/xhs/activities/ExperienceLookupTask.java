/*
 * Resolves a deep-linked experience id. A hit in the repository cache opens its detail screen at
 * once. Otherwise a network load starts, and the router's flags decide its kind: NFC tags and
 * campaign links load the single experience with an ExperienceLoadCallback, while other links
 * reload every experience with an ExperiencesLoadListener. An empty repository ends at the main
 * activity without any lookup.
 */
package com.velnenor.xhs.activities;

import android.app.Activity;
import android.content.Intent;

import com.velnenor.xhs.activities.detail.DetailIntentFactory;
import com.velnenor.xhs.activities.main.MainActivity;
import com.velnenor.xhs.experience.request.ExperienceQueryType;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.ExperienceLoader;
import com.velnenor.xhs.experiencemodel.ExperienceRepository;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.internal.serializable.ExperienceInfo;

/**
 * Task that looks up a specific experience by its id.
 */
final class ExperienceLookupTask implements Runnable
{
    final String experienceId;
    final DeepLinkCallback callback;
    final Activity activity;
    final DeepLinkRouter handler;

    ExperienceLookupTask(final DeepLinkRouter handler, final String experienceId,
                         final DeepLinkCallback callback, final Activity activity)
    {
        this.handler = handler;
        this.experienceId = experienceId;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (!ExperienceRepository.getInstance().isEmpty())
        {
            Experience experience = ExperienceRepository.getInstance().getExperienceById(experienceId);

            if (experience != null)
            {
                DeepLinkRouter.trackExperienceView(experience);
                handler.logEvent(new LogData.Builder()
                        .with("experience", new ExperienceInfo(experienceId, experience.version))
                        .with("deeplinkResult", "Found the requested experience in application cache")
                        .with("experienceId", experience.id)
                        .build());
                // The cached path uses a different createIntent overload from the load callbacks
                // and never reads the module's voucher.
                final Intent intent = DetailIntentFactory.createIntent(activity, handler.nfcTagDiscovered, experience, null, null, -1, handler.source);
                callback.deliverIntent(intent);
            }
            else
            {
                ExperienceLoader loader = new ExperienceLoader(activity);
                // NFC takes precedence when both the NFC and campaign flags are set.
                if (handler.nfcTagDiscovered)
                {
                    loader.loadExperience(experienceId,
                            handler.createExperienceCallback(experienceId, callback, activity),
                            ExperienceQueryType.EXPERIENCE_BY_NFC_TAG);
                }
                else if (handler.campaignLink)
                {
                    loader.loadExperienceByCampaignId(experienceId,
                            handler.createExperienceCallback(experienceId, callback, activity));
                }
                else
                {
                    // Falls back to loading all experiences; the listener then searches the
                    // refreshed repository for the id.
                    loader.loadAllExperiences(new ExperiencesLoadListener(handler, experienceId, callback, activity), SyncMode.ACTIVE); // Gets all experiences
                }
            }
        }
        else
        {
            callback.deliverIntent(DeepLinkRouter.createActivityIntent(MainActivity.class, activity));
        }
    }
}
