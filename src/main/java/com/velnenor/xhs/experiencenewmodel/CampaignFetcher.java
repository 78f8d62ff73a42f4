/*
 * CampaignFetcher asks the server for the experience matching a campaign id, parses the answer,
 * and reports through CampaignListener. Every request error, whatever its kind, becomes
 * onCampaignNotFound without its details, so the listener cannot tell a missing campaign from a
 * failed request. On success only the first parsed experience is used.
 */
package com.velnenor.xhs.experiencenewmodel;

import android.content.Context;

import com.velnenor.xhs.experience.request.ExperienceListener;
import com.velnenor.xhs.experience.request.ExperienceQueryType;
import com.velnenor.xhs.experience.request.ExperienceRequest;
import com.velnenor.xhs.experiencenewmodel.model.SupportedFeatures;
import com.velnenor.xhs.util.errors.ErrorDialogType;

import java.util.List;

/**
 * Asks the server for the experience of a campaign id. A found experience is added to the
 * repository before the listener hears of it.
 */
public final class CampaignFetcher {
    final Context context;

    public CampaignFetcher(Context context) {
        this.context = context;
    }

    public void fetch(final String campaignId, final CampaignListener listener) {
        final ExperienceRequest request = new ExperienceRequest(context, campaignId, ExperienceQueryType.EXPERIENCE_BY_CAMPAIGN_ID);
        request.supportedFeatures = SupportedFeatures.getInstance();
        request.setListener(new ExperienceListener() {
            @Override
            public void onSuccess(final String result) {
                ExperienceParser.parse(result, false, new ExperienceParseListener() {
                    @Override
                    public void onExperiencesParsed(final List<Experience> experiences) {
                        // An answer that parses to no experiences, for example an empty
                        // "experiences" array, is treated as a campaign that was not found.
                        if (experiences.isEmpty()) {
                            listener.onCampaignNotFound();
                        } else {
                            // The experience is stored before onCampaignFound runs, so it is
                            // already in the repository when the listener is told. Any experiences
                            // after the first are ignored.
                            ExperienceRepository.getInstance().put(experiences.get(0));
                            listener.onCampaignFound(experiences.get(0));
                        }
                    }
                });
            }

            // All three error callbacks below drop their arguments.
            @Override
            public void onError(final String action, final String apiKey) {
                listener.onCampaignNotFound();
            }

            @Override
            public void onFailure(final int errorCode, final String message) {
                listener.onCampaignNotFound();
            }

            @Override
            public void onError(final ErrorDialogType errorType) {
                listener.onCampaignNotFound();
            }
        });
        request.execute();
    }
}
