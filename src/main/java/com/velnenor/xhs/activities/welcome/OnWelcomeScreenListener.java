package com.velnenor.xhs.activities.welcome;

/**
 * Implemented by the activity hosting WelcomeScreenFragment.
 */
public interface OnWelcomeScreenListener {
    /**
     * The "get started" button was tapped.
     */
    void onGetStartedClicked();
}
