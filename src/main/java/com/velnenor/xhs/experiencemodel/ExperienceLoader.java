/*
 * Starts experience requests and records how they went. loadAllExperiences sends the
 * featured-lists request with an AllExperiencesLoadCallback. loadExperience sends a
 * single-experience request, by id or by campaign id, with a SingleExperienceLoadCallback, and
 * both reject a null listener before any request is built. trackLoad is the shared reporting
 * helper the callbacks use: it picks an event action from the sync mode, or sends an internal log
 * entry instead for pushed experiences.
 */
package com.velnenor.xhs.experiencemodel;

import android.content.Context;

import com.velnenor.xhs.experience.request.ExperienceQueryType;
import com.velnenor.xhs.experience.request.ExperienceRequest;
import com.velnenor.xhs.experience.request.FeaturedListsRequest;
import com.velnenor.xhs.experience.request.SyncMode;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;

public class ExperienceLoader {
    /**
     * Passed along when a content check is scheduled after a successful list load.
     */
    static final String TAG;
    public final Context context;

    static {
        TAG = "com.velnenor.xhs.experiencemodel.d";
    }

    public ExperienceLoader(final Context context) {
        this.context = context;
    }

    public final void loadAllExperiences(final ExperiencesLoadObserver experiencesLoadObserver, final SyncMode syncMode) {
        if (experiencesLoadObserver == null) {
            throw new IllegalArgumentException("An OnExperiencesLoadedListener must be supplied (was null)");
        }
        final FeaturedListsRequest featuredListsRequest = new FeaturedListsRequest(this.context);
        featuredListsRequest.setListener(new AllExperiencesLoadCallback(this, experiencesLoadObserver, syncMode));
        featuredListsRequest.execute();
    }

    /**
     * ACTIVE, REFRESH_PUSHED and EXPERIENCE_PUSHED are matched explicitly; every other mode, null
     * included, is reported as passive.
     */
    static void trackLoad(final SyncMode syncMode, final String label) {
        if (syncMode == SyncMode.ACTIVE) {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "experiences_load_in_active_mode", label, 1L);
        } else if (syncMode == SyncMode.REFRESH_PUSHED) {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "experiences_load_in_push_mode", label, 1L);
        } else if (syncMode == SyncMode.EXPERIENCE_PUSHED) {
            // For a pushed experience the label is logged as the experience URL rather than as an
            // event label.
            InternalLogger.send("xl::experience::push_received", new LogData.Builder().with("experienceURL", label).build());
        } else {
            XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "experiences_load_in_passive_mode", label, 1L);
        }
    }

    /**
     * Appends the code after an underscore, e.g. label experience_loaded_failed with code 503
     * becomes experience_loaded_failed_503.
     */
    static void trackLoad(final SyncMode syncMode, final String label, final int code) {
        try {
            trackLoad(syncMode, label + "_" + Integer.toString(code));
        } catch (NumberFormatException e) {
            trackLoad(syncMode, label);
        }
    }

    public final void loadExperienceById(final String id, final ExperienceLoadListener experienceLoadListener) {
        loadExperience(id, experienceLoadListener, ExperienceQueryType.EXPERIENCE_BY_ID);
    }

    public final void loadExperienceByCampaignId(final String campaignId, final ExperienceLoadListener experienceLoadListener) {
        loadExperience(campaignId, experienceLoadListener, ExperienceQueryType.EXPERIENCE_BY_CAMPAIGN_ID);
    }

    /**
     * The id is passed to the request unchanged and is read according to experienceQueryType.
     */
    public final void loadExperience(final String id, final ExperienceLoadListener experienceLoadListener, final ExperienceQueryType experienceQueryType) {
        if (experienceLoadListener == null) {
            throw new IllegalArgumentException("An OnExperienceLoadedListener must be supplied (was null)");
        }
        final ExperienceRequest experienceRequest = new ExperienceRequest(this.context, id, experienceQueryType);
        experienceRequest.setListener(new SingleExperienceLoadCallback(this, experienceLoadListener));
        experienceRequest.execute();
    }
}
