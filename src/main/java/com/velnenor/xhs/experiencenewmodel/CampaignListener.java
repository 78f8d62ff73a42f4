package com.velnenor.xhs.experiencenewmodel;

/**
 * Answer of a CampaignFetcher lookup.
 */
public interface CampaignListener {
    void onCampaignFound(Experience experience);

    void onCampaignNotFound();
}
