package com.velnenor.xhs.activities.newmodel.detail;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * The Facebook share dialog's result; the dialog itself tells the user the outcome.
 */
final class ShareCallback implements FacebookCallback<Sharer.Result> {
    private final SuperDetailActivity activity;

    ShareCallback(SuperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException error) {
    }
}
