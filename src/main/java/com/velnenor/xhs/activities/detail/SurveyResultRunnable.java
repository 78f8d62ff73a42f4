package com.velnenor.xhs.activities.detail;

/**
 * Posted after the picker screen returned its result; asks for the terms before submitting.
 */
final class SurveyResultRunnable implements Runnable {

    private final AdvancedSurveyActivity activity;

    SurveyResultRunnable(AdvancedSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showTermsDialog();
    }
}
