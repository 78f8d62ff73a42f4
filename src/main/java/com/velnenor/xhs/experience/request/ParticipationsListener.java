/*
 * Marks listeners that ParticipationsRequest.deliverResult will hand results to.
 */
package com.velnenor.xhs.experience.request;

public interface ParticipationsListener extends ExperienceListener {
    @Override
    void onSuccess(String result);
}
