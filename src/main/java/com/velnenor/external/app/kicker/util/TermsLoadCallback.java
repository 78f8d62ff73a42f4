package com.velnenor.external.app.kicker.util;

/**
 * Told by TermsLoader with the terms and conditions text. This base keeps a loaded text under
 * TERMS_TEXT; screens extend onTermsLoaded to show it.
 */
public class TermsLoadCallback implements TaskCompleteListener {

    /**
     * @param termsText the text, or null when it could not be loaded
     */
    public void onTermsLoaded(String termsText) {
        if (termsText != null) {
            PreferenceUtils.put("TERMS_TEXT", termsText);
        }
    }

    @Override
    public final void onTaskComplete(String response, int statusCode, int requestCode) {
        onTermsLoaded(statusCode == 200 ? response : null);
    }

    @Override
    public void onCommandFinished(boolean success) {
    }
}
