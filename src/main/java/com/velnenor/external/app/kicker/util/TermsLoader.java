package com.velnenor.external.app.kicker.util;

import com.velnenor.external.app.kicker.model.KickerRequestObject;

/**
 * Loads the terms and conditions text from the kicker API. The text last loaded is kept under
 * TERMS_TEXT.
 */
public final class TermsLoader {

    private TermsLoader() {
    }

    /**
     * Loads and keeps the terms of the experience that started the kicker app.
     */
    public static void loadTerms(int experienceId) {
        request("/public/terms/" + experienceId, new TermsLoadCallback());
    }

    /**
     * Gives callback the kept terms text, or loads the default text first when none is kept.
     */
    public static void load(TermsLoadCallback callback) {
        String termsText = PreferenceUtils.getString("TERMS_TEXT", null);
        if (termsText != null) {
            callback.onTermsLoaded(termsText);
        } else {
            request("/public/terms", callback);
        }
    }

    private static void request(String path, TermsLoadCallback callback) {
        KickerRequestObject requestObject = new KickerRequestObject(HttpMethod.GET,
                KickerRequestTask.buildUrl(path), null, 0);
        new KickerRequestTask(requestObject, callback).execute();
    }
}
