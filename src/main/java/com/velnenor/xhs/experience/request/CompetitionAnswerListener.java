package com.velnenor.xhs.experience.request;

/**
 * CompetitionAnswerListener.
 */
public interface CompetitionAnswerListener extends ExperienceListener {

    /**
     * Success callback when answer was successfully submitted.
     *
     * @param statusCode the status of the submitted answer.
     */
    void onAnswerSubmitted(int statusCode);
}
