/*
 * Receives the outcome of a Facebook share started from DetailActivity. Success, cancel and error
 * all do nothing, so no outcome changes the screen or gives feedback.
 */
package com.velnenor.xhs.activities.detail;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

final class FacebookShareCallback implements FacebookCallback {
    final DetailActivity activity;

    FacebookShareCallback(DetailActivity detailactivity) {
        activity = detailactivity;
    }

    @Override
    public final void onSuccess(Object obj) {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onError(FacebookException facebookexception) {
    }
}
