/*
 * Methods the player page's JavaScript calls on the activity, registered under the name "android".
 * They let the page close the activity, get the video id, ask whether ads should show, and report
 * an error, which opens a fixed dialog.
 */
package com.velnenor.xhs.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JavascriptInterface;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.util.AdManager;

public class VevoVideoActivity$AndroidCallback {

    final VevoVideoActivity activity;

    public VevoVideoActivity$AndroidCallback(VevoVideoActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void onVideoEnded() {
        activity.finish();
    }

    /**
     * For example, a URL ending "/videos/ABC123" yields "ABC123". A URL without "/" gives
     * lastIndexOf -1, so the whole URL is returned, and a null URL gives "".
     */
    @JavascriptInterface
    public String getVideoId() {
        // The id is the last path segment of the video url
        return activity.videoUrl != null ? activity.videoUrl.substring(activity.videoUrl.lastIndexOf("/") + 1, activity.videoUrl.length()) : "";
    }

    /**
     * Ads are requested whenever the user is not ad-free.
     */
    @JavascriptInterface
    public boolean showAdvertisement() {
        return !AdManager.getInstance().isAdFree();
    }

    /**
     * The code, message and error text are not shown to the user. The dialog always uses the fixed
     * not-available text, and it is skipped if the activity is already finishing.
     */
    @JavascriptInterface
    public void onError(int code, String message, String vevoError) {
        // The dialog is made and shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog alert = new AlertDialog.Builder(activity).create();
                alert.setTitle(R.string.vevo_error);
                alert.setMessage(activity.getResources().getString(R.string.vevo_video_not_available));
                alert.setIcon(android.R.drawable.ic_dialog_alert);
                alert.setButton(DialogInterface.BUTTON_POSITIVE, activity.getResources().getString(android.R.string.ok), new VevoErrorOkListener(VevoVideoActivity$AndroidCallback.this));
                if (!activity.isFinishing()) {
                    alert.show();
                }
            }
        });
    }
}
