/*
 * Handles a tap on a track item according to its download state. State 1 opens the downloaded
 * file, state 2 cancels the running download, and state 3 starts a new download after checking the
 * network, the host and terms acceptance.
 */
package com.velnenor.xhs.music;

import android.view.View;

import com.velnenor.xhs.activities.BaseActivity;
import com.velnenor.xhs.music.trackdownload.CancelDownloadTask;
import com.velnenor.xhs.dialog2.ErrorDialogs;
import com.velnenor.xhs.util.http.NetworkUtils;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.date.DisplayUtils;

final class TrackItemClickListener implements View.OnClickListener {
    final TrackItemView view;

    private TrackItemClickListener(TrackItemView trackItemView) {
        this.view = trackItemView;
    }

    /**
     * The byte parameter is ignored and only gives package code a way to reach the private
     * constructor.
     */
    TrackItemClickListener(TrackItemView trackItemView, byte b) {
        this(trackItemView);
    }

    @Override
    public final void onClick(View view) {
        if (this.view.downloadState == 1) {
            if (this.view.localUri == null) {
                throw new IllegalStateException("Song downloaded but local URI is null.");
            } else if (this.view.localUri.toString().contains("file://")) {
                this.view.openPending = true;
                this.view.fetchDownloadInfo();
            } else {
                this.view.openInMusicPlayer();
            }
        } else if (this.view.downloadState == 2) {
            // The cursor and observer are released before cancelling, and the button moves to
            // state 3 at once without waiting for the cancel task.
            DisplayUtils.releaseCursor(this.view.downloadCursor, this.view.contentObserver);
            new CancelDownloadTask(this.view.downloadId).execute(this.view.getContext());
            this.view.updateButtonState(3);
        } else if (this.view.downloadState == 3) {
            // State 0 is set as an interim state; each branch below that does not start the flow
            // resets it to 3.
            this.view.updateButtonState(0);
            // Both connectivity and a host are required. If either is missing, the
            // no-connection dialog is shown instead.
            if (NetworkUtils.isNetworkAvailable(this.view.getContext()) && this.view.detailListener != null) {
                if (!SettingsManager.getInstance().hasAcceptedTerms()) {
                    // Remember the request and ask for acceptance first; setIsSignedIn resumes it
                    this.view.awaitingSignIn = true;
                    this.view.detailListener.showSignInRequired();
                    this.view.updateButtonState(3);
                    return;
                }
                this.view.startDownloadFlow();
                return;
            }
            this.view.updateButtonState(3);
            ErrorDialogs.showNoNetworkError((BaseActivity) this.view.getContext());
        }
    }
}
