/*
 * Shows one track row: its number, name and producer, plus one button and a progress bar whose
 * look follows the download state set by setState. bind fills the row and asks DownloadStatusTask
 * what is known about the track, and onDownloadStatus picks the first state. Pressing the button
 * either goes through NotificationToggler or, when redemption is needed, through sign-in,
 * VoucherHelper and a Volley request. That request's response is parsed into a track feed whose
 * matching entry starts EnqueueDownloadTask and then DownloadProgressTask. Every failure path ends
 * in the download state, and most report to the MncCancelListener given to bind.
 */
package com.velnenor.external.app.epic.view;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.music.TrackEntry;
import com.velnenor.xhs.music.TrackFeedParseTask;
import com.velnenor.xhs.music.TrackFeedResult;
import com.velnenor.xhs.music.response.ResponseCallback;
import com.velnenor.xhs.music.response.ResponseInfo;
import com.velnenor.xhs.music.response.StatusResponse;
import com.velnenor.xhs.music.trackdownload.DownloadProgressListener;
import com.velnenor.xhs.music.trackdownload.DownloadStatusListener;
import com.velnenor.xhs.music.trackdownload.DownloadStatusTask;
import com.velnenor.xhs.music.trackdownload.EnqueueDownloadListener;
import com.velnenor.xhs.music.trackdownload.EnqueueDownloadTask;
import com.velnenor.xhs.util.date.DisplayUtils;
import com.velnenor.xhs.activities.container.AccountType;
import com.velnenor.xhs.activities.container.SignInCallback;
import com.velnenor.xhs.fragments.DownloadXperiaLoungeServicesDialog;
import com.velnenor.xhs.notification.NotificationToggler;
import com.velnenor.xhs.util.DeviceInfo;
import com.velnenor.xhs.voucher.VoucherHelper;
import com.velnenor.xhs.voucher.VoucherListener;
import com.velnenor.xhs.voucher.VoucherType;

/**
 * Implements every callback of the flow itself, so each task and Volley request handed this
 * reports back into the same row and its shared fields.
 */
public class TrackItemView extends RelativeLayout implements Response.Listener<String>, Response.ErrorListener, DownloadStatusListener,
        DownloadProgressListener, EnqueueDownloadListener, ResponseCallback, MccCancelListener, VoucherListener {

    private static final String TAG = TrackItemView.class.getSimpleName();

    /**
     * Handed with mObserver to DisplayUtils.releaseCursor on teardown and again when a download
     * finishes or fails.
     */
    Cursor mCursor;

    ModelOkListener mObserver;

    /**
     * Matched against each feed entry's trackNumber in onSuccess to pick this row's download.
     */
    private int mTrackNumber = 0;
    private String mTrackName;
    private String mTrackCode;
    private String mProducerName;
    private String mAlbumName;

    /**
     * Receives error dialogs and failure notices; every use is null-checked, so after
     * releaseResources a failure only resets the row to the download state.
     */
    private MncCancelListener mOnDownloadFailedListener;
    private DeviceInfo mDeviceInfo;

    /**
     * Set either from an already running download in onDownloadStatus or from onEnqueued, and
     * passed to DownloadProgressTask.
     */
    long mDownloadId;
    /**
     * Local file of a finished download, from onDownloadStatus or onProgress.
     */
    Uri mMediaUri;

    Context context;

    /**
     * Last code passed to setState, using the codes listed there.
     */
    int mState;

    /**
     * Confirmation URL of the matched feed entry, passed to EnqueueDownloadTask with the download
     * Uri.
     */
    private String remoteFileUrl;
    private Uri mDownloadUri;
    private String mCampaignId;
    /**
     * Carries the voucher request; while null, onVoucherRedeemed builds the request but does not
     * send it.
     */
    private RequestQueue mQueue;
    private boolean mSignedIn = false;
    /**
     * Set when sign-in was requested for a redemption, so setIsSignedIn can resume it once.
     */
    private boolean mShouldRedeem = false;
    private SignInCallback mCallback;

    public TrackItemView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.epic_track_item, this, true);
        Button playBtn = (Button) findViewById(R.id.play_button);
        playBtn.setOnClickListener(new ModelCancelListener(this));

        this.context = context;

        // An Activity is needed here; onPlayClicked further needs a FragmentActivity to show its
        // dialog.
        if (context == null || !(context instanceof Activity)) {
            throw new IllegalArgumentException("Passed context is not an Activity context or is null.");
        }

        mDeviceInfo = DeviceInfo.getInstance(context);

        // In right-to-left locales the bar is turned 180 degrees so it fills from the right;
        // setRotation exists only from Honeycomb on.
        if (DisplayUtils.isRightToLeft(getResources().getConfiguration().locale)) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
                progressBar.setRotation(180);
            }
        }
    }

    @Override
    public final void onResponse(final String response) {
        // The response is parsed off the view; the parser reports back through onSuccess or
        // onError.
        new TrackFeedParseTask(this).execute(new String[]{response});
    }

    /**
     * Stops and drops the queue and the listener, so later callbacks neither send requests nor
     * show dialogs.
     */
    public final void releaseResources() {
    	DisplayUtils.releaseCursor(mCursor, mObserver);
        if (mQueue != null) {
            mQueue.stop();
            mQueue = null;
        }
        mOnDownloadFailedListener = null;
    }

    public void setRequestQueue(RequestQueue queue) {
        mQueue = queue;
    }

    public void setDownloadUrl(String mRemoteUri) {
        this.mDownloadUri = Uri.parse(mRemoteUri);
    }

    public void setCampaignId(String campaignId) {
        mCampaignId = campaignId;
    }

    public void setDeviceInformation(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    /**
     * Resumes a redemption deferred by onSignInNeeded: with mShouldRedeem true,
     * setIsSignedIn(true) clears it and redeems once, and a second call does not redeem again.
     */
    public void setIsSignedIn(boolean signedIn) {
        mSignedIn = signedIn;
        if (mSignedIn && mShouldRedeem) {
            mShouldRedeem = false;
            redeemCampaign();
        }
    }

    public void setCallback(SignInCallback callback) {
        mCallback = callback;
    }

    /**
     * Fields are assigned before the name check, so a null name throws after this row's data was
     * already overwritten. The track name is the key DownloadStatusTask looks up.
     */
    public final void bind(final int trackNumber, final String trackName, final String producerName, final String albumName,
                           final String trackCode, final MncCancelListener onDownloadFailedListener) {
        mTrackNumber = trackNumber;
        mTrackName = trackName;
        mProducerName = producerName;
        mAlbumName = albumName;
        mTrackCode = trackCode;
        mOnDownloadFailedListener = onDownloadFailedListener;

        if (mTrackName == null) {
            throw new IllegalStateException("Missing track name.");
        }

        TextView trackNumberView = (TextView) findViewById(R.id.track_number);
        TextView trackNameView = (TextView) findViewById(R.id.track_name);
        TextView producerNameView = (TextView) findViewById(R.id.producer_name);

        // Track 7 shows as "7." and, in a right-to-left locale, as ".7".
        String trackNumberString = trackNumber + ".";
        if (DisplayUtils.isRightToLeft(context.getResources().getConfiguration().locale)) {
            trackNumberString = "." + trackNumber;
        }

        trackNumberView.setText(trackNumberString);
        trackNameView.setText(trackName);
        producerNameView.setText(producerName);

        // The button stays hidden until onDownloadStatus reports what is known about this track.
        setState(0);
        fetchDownloadInfo();
    }


    /**
     * Looks the download up by track name with the Activity context; the answer arrives in
     * onDownloadStatus.
     */
    public final void fetchDownloadInfo() {
        new DownloadStatusTask(mTrackName, this).execute(context);
    }

    @Override
    public final void onDownloadStatus(long downloadId, int status, String localUri) {

        // Any active download shows the cancel button and starts polling its progress.
        if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_PAUSED) {
            mDownloadId = downloadId;
			setState(2);
            new DownloadProgressTask(this).execute(mDownloadId);
        } else if (status == DownloadManager.STATUS_SUCCESSFUL && localUri != null) {
            mMediaUri = Uri.parse(localUri);
            setState(1);
        } else {
            // Failed or unknown downloads are offered for download again.
            setState(3);
        }
    }

    @Override
    public final void onPlayClicked(boolean shouldRedeem) {
        // The install dialog below is shown only when neither check finds the service.
        if (DeviceInfo.isServicePreinstalled() || VoucherHelper.isServiceInstalled(context)) {
            // When signed in, onSignInNeeded redeems right away; otherwise the toggler flow gets
            // shouldRedeem and the track code.
            if (shouldRedeem && mSignedIn) {
                onSignInNeeded();
            } else {
                NotificationToggler.init();
                NotificationToggler.getInstance()
                        .setListener(new NotificationToggleListener(context, this, shouldRedeem, mTrackCode))
                        .start();
            }
        } else {
            // The row is reset before the install dialog opens, tagged "dialog" in the support
            // fragment manager.
            setState(3);
            FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            DownloadXperiaLoungeServicesDialog dialog = new DownloadXperiaLoungeServicesDialog();
            dialog.show(transaction, "dialog");
        }
    }

    @Override
    public final void onSignInNeeded() {
        // mCallback is used unchecked, so setCallback must come before a redemption by a
        // signed-out user.
        if (!mSignedIn) {
            mShouldRedeem = true;
            mCallback.requestSignIn(AccountType.SONY_ENTERTAINMENT_NETWORK);
            setState(3);
        } else {
            redeemCampaign();
        }
    }

    @Override
    public final void onCancel() {
        setState(3);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        setState(3);
    }

    @Override
    public final void onVoucherRedeemed(final VoucherType voucherType) {
        // Only a real voucher with a non-empty URL is fetched; its response goes to onResponse and
        // its failure to onErrorResponse.
        if (voucherType != null
                && voucherType != VoucherType.NONE
                && voucherType.getUrl() != null
                && !voucherType.getUrl().isEmpty()) {
            StringRequest voucherRequest = new StringRequest(
                    voucherType.getUrl(),
                    this /* Listener */,
                    this /* Error Listener */
            );
            voucherRequest.setTag("redeem_voucher_request");
            if (mQueue != null) {
                mQueue.add(voucherRequest);
            }
        } else {
            // A missing voucher or URL counts as a redemption failure.
            notifyError();
            setState(3);
        }
    }

    @Override
    public final void onError(final int errorCode) {
        // Voucher or task errors carry no detail, so the row only reports the failure and resets.
        notifyError();
        setState(3);
    }

    @Override
    public final void onFailure() {
        notifyError();
        setState(3);
    }

    @Override
    public final void onErrorResponse(final VolleyError error) {
        if (error != null) {
            StringBuilder message = new StringBuilder("Message: ");
            message.append(error.getMessage());
            message.append(" Cause: ");
            message.append(error.getCause());
        }
        // Any Volley failure shows the connection error dialog, whatever its cause.
        if (mOnDownloadFailedListener != null) {
            mOnDownloadFailedListener.showErrorDialog(R.string.download_connection_error_dialog_title, R.string.download_connection_error_dialog_message);
        }
        setState(3);
    }

    @Override
    public final void onSuccess(final StatusResponse response) {
        new StringBuilder("redeem Voucher onParseResponse: ").append(response);
        // Responses of other types leave the row unchanged.
        if (response instanceof TrackFeedResult) {
            boolean isSuccess = false;
            // Only the first entry whose number equals mTrackNumber is used; for a bound track 3,
            // the entry numbered 3 supplies both URLs.
            for (TrackEntry uriScheme : ((TrackFeedResult) response).tracks) {
                if (uriScheme.trackNumber == mTrackNumber) {
                    setDownloadUrl(uriScheme.url);
                    remoteFileUrl = uriScheme.confirmationUrl;
                    isSuccess = true;
                    break;
                }
            }
            // A match without a confirmation URL is treated like no match.
            if (isSuccess && remoteFileUrl != null && !remoteFileUrl.isEmpty()) {
                Button playButton = (Button) findViewById(R.id.play_button);
                if (mDownloadUri == null) throw new IllegalStateException("Song ready for download but remote Uri is null.");
                // The button stays disabled until onEnqueued or a later state change
                // re-enables it.
                playButton.setEnabled(false);
                new StringBuilder("starting download from URI: ").append(mDownloadUri);
                new EnqueueDownloadTask(
                        mDownloadUri,
                        mTrackName,
                        mProducerName,
                        remoteFileUrl,
                        mAlbumName,
                        this
                ).execute(context);
            } else {
                // No usable entry reports a failure and offers the download again.
                notifyError();
                setState(3);
            }
        }

    }

    @Override
    public final void onError(final StatusResponse response) {
        new StringBuilder("redeem Voucher onError from server: ").append(response);
        ResponseInfo error = null;
        if (response != null) {
            error = response.details;
        }
        if (error != null) {
            new StringBuilder("Error code: ").append(error.url);
        }

        int failDialogTitle = -1;
        int failDialogMessage = -1;

        // A missing error object is treated like a 400 request error.
        // The feed's error code is held in url and its message in title.
        if (error == null || error.url.equals("400")) {
            failDialogTitle = R.string.request_error_dialog_title;
            failDialogMessage = R.string.request_error_dialog_message;
        } else if (error != null && (error.url.equals("401")
                || (error.title != null && error.title.contains("Invalid voucher")))) {
            failDialogTitle = R.string.track_unavailable_error_dialog_title;
            failDialogMessage = R.string.track_unavailable_error_dialog_message;
        } else if (error != null && (error.url.equals("403"))) {
            failDialogTitle = R.string.server_response_error_dialog_title;
            failDialogMessage = R.string.server_response_error_dialog_message;
        }
        // Both values stay -1 only when no branch matched, and then no dialog is shown.
        if (failDialogTitle != -1 && failDialogMessage != -1) {
            if (mOnDownloadFailedListener != null) {
                mOnDownloadFailedListener.showErrorDialog(failDialogTitle, failDialogMessage);
            }
        }
        setState(3);
    }

    @Override
    public final void onProgress(int status, int progress, Uri mediaUri) {
        // Statuses outside the five checked leave the row unchanged.
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Running and paused both show real progress with the cancel button.
        if (status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED) {
            progressBar.setProgress(progress);
            progressBar.setIndeterminate(false);
            setState(2);
        } else if (status == DownloadManager.STATUS_PENDING) {
            // Pending has no byte count yet, so the bar spins.
            progressBar.setIndeterminate(true);
            setState(2);
        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
            // The new local URI replaces any earlier one before the play state is shown.
            mMediaUri = mediaUri;
            setState(1);
            DisplayUtils.releaseCursor(mCursor, mObserver);
        } else if (status == DownloadManager.STATUS_FAILED) {
            // The bar leaves spinning mode so setState(3) can reset it to zero.
            progressBar.setIndeterminate(false);
            setState(3);
            DisplayUtils.releaseCursor(mCursor, mObserver);
            if (mOnDownloadFailedListener != null) {
                mOnDownloadFailedListener.showErrorDialog(R.string.server_response_error_dialog_title, R.string.server_response_error_dialog_message);
            }
        }
    }

    // States: 0 hidden button, 1 play, 2 downloading, 3 download, 4 button disabled
    private void setState(int state) {
        // Called from tasks, listeners and bind alike; it rebuilds button and bar from the code
        // alone.
        mState = state;
        Button playbackBtn = (Button) findViewById(R.id.play_button);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Visible first so every state but 0 shows the button; state 4 only disables it and keeps
        // its last text.
        playbackBtn.setVisibility(View.VISIBLE);

        switch (state) {
            case 1: {
                playbackBtn.setText(R.string.play_button);
                playbackBtn.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                playbackBtn.setText(R.string.cancel_button);
                playbackBtn.setEnabled(true);
                progressBar.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                playbackBtn.setVisibility(View.GONE);
                break;
            }
            case 4: {
                playbackBtn.setEnabled(false);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            }
            case 3: {
                playbackBtn.setText(R.string.download_button);
                playbackBtn.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                // Progress is cleared so a later download starts from an empty bar.
                progressBar.setProgress(0);
                break;
            }
        }
    }

    /**
     * Does nothing without a campaign id or device info; otherwise VoucherHelper reports back to
     * this row's VoucherListener methods, such as onVoucherRedeemed.
     */
    private void redeemCampaign() {
        if (mCampaignId != null && mDeviceInfo != null) {
            VoucherHelper.redeem(
                    context,
                    mCampaignId,
                    mDeviceInfo,
                    this
            );
        }
    }

    @Override
    public final void onEnqueued(final long downloadId) {
        // -1 means no storage is available. The dialog is shown and the row returns to the
        // download state.
        if (downloadId == -1) {
            if (mOnDownloadFailedListener != null) {
                mOnDownloadFailedListener.showErrorDialog(R.string.no_storage_dialog_title, R.string.no_storage_dialog_message);
            }
            setState(3);
        } else {
            // The button disabled in onSuccess is re-enabled once onProgress calls setState.
            mDownloadId = downloadId;
            new DownloadProgressTask(this).execute(mDownloadId);
        }
    }

    /**
     * Signals failure to the listener without a dialog; the callers then call setState(3).
     */
    private void notifyError() {
        if (mOnDownloadFailedListener != null) {
            mOnDownloadFailedListener.onDownloadFailed();
        }
    }

}
