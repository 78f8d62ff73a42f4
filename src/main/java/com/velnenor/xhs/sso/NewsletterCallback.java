/*
 * Reports whether a newsletter opt-in request was stored or rejected.
 */
package com.velnenor.xhs.sso;

public interface NewsletterCallback {
    void onNewsletterSaved();

    void onNewsletterFailed();
}
