package com.velnenor.xhs.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.internal.WebDialog;

/**
 * Opens Facebook web dialogs (e.g. the "feed" share) for the given app id; used when the Facebook
 * app is not installed.
 */
public final class FacebookShareHelper {
    private final String appId;

    public FacebookShareHelper(String appId) {
        this.appId = appId;
    }

    /**
     * Shows the web dialog for action with params; the callback hears how it ended.
     */
    public void showDialog(Context context, String action, Bundle params, FacebookShareCallback callback) {
        new WebDialog.Builder(context, appId, action, params)
                .setOnCompleteListener(callback)
                .build()
                .show();
    }
}
