/*
 * One row in an album's track list that shows a track's name and description and drives its
 * download with a four-state button: spinner, play, cancel and download. On construction it asks
 * DownloadStatusTask for any earlier download, and onDownloadStatus then chooses play, cancel with
 * progress, or download. A new download goes through startDownloadFlow, a voucher lookup observed
 * by TrackItemStatusObserver, and a Volley redeem request from sendRedeemRequest; the returned
 * feed is parsed by TrackFeedParseTask and comes back through onSuccess or onError. A matching
 * entry is enqueued with EnqueueDownloadTask, its id reaches onEnqueued and is handed to
 * DownloadQueryTask, and onProgress reflects each reported status. Most failures reset the button
 * to download and report through the TrackUiCallback.
 */
package com.velnenor.xhs.music;

import static android.app.DownloadManager.STATUS_FAILED;
import static android.app.DownloadManager.STATUS_PAUSED;
import static android.app.DownloadManager.STATUS_PENDING;
import static android.app.DownloadManager.STATUS_RUNNING;
import static android.app.DownloadManager.STATUS_SUCCESSFUL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.detail.cards.DetailHost;
import com.velnenor.xhs.db.voucher.ReservedVoucher;
import com.velnenor.xhs.db.voucher.VoucherRepository;
import com.velnenor.xhs.dialog.HiResAudioWarningDialog;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencemodel.model.modules.offer.album.Track;
import com.velnenor.xhs.music.response.ResponseCallback;
import com.velnenor.xhs.music.response.ResponseInfo;
import com.velnenor.xhs.music.response.StatusResponse;
import com.velnenor.xhs.music.trackdownload.DownloadProgressListener;
import com.velnenor.xhs.music.trackdownload.DownloadStatusListener;
import com.velnenor.xhs.music.trackdownload.DownloadStatusTask;
import com.velnenor.xhs.music.trackdownload.EnqueueDownloadListener;
import com.velnenor.xhs.music.trackdownload.EnqueueDownloadTask;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.date.DisplayUtils;
import com.velnenor.xhs.util.network.RequestManager;
import com.velnenor.xhs.util.permission.PermissionRequest;

import java.util.List;
import java.util.Locale;

public class TrackItemView extends RelativeLayout implements Response.Listener,
        Response.ErrorListener, ResponseCallback, DownloadStatusListener, EnqueueDownloadListener,
        DownloadProgressListener {

    static final String TAG = TrackItemView.class.getSimpleName();

    /**
     * Values passed to updateButtonState and kept in downloadState. Each one decides which of the
     * play button, the small spinner and the progress bar are visible.
     */
    private static final int LOADING_SPINNER = 0;

    private static final int PLAY_BUTTON = 1;

    private static final int CANCEL_BUTTON = 2;

    private static final int DOWNLOAD_BUTTON = 3;

    /**
     * Negative sentinel ids that onEnqueued checks before treating a value as a real download id.
     */
    private static final long ERROR_REQUIRED_PERMISSION_MISSING = -2L;

    private static final long ERROR_EXTERNAL_STORAGE_UNAVAILABLE = -1L;

    /**
     * Last state passed to updateButtonState, one of the four button constants.
     */
    int downloadState;

    DetailHost detailListener;

    Experience experience;

    public int trackNumber;

    Album album;

    /**
     * Remote track location taken from the feed entry whose number matches this row.
     * startDownloadFromUri requires it to have a scheme.
     */
    private Uri trackUri;

    private Track track;

    /**
     * Id of the current download, set from an in-progress status or from onEnqueued, and passed to
     * DownloadQueryTask.
     */
    long downloadId;

    /**
     * Local file of a finished download, opened by openInMusicPlayer.
     */
    Uri localUri;

    private String confirmationUrl;

    private String voucherCode;

    private String trackTitle;

    private String trackDescription;

    /**
     * When set, setIsSignedIn(true) clears it and restarts the download flow.
     */
    boolean awaitingSignIn;

    /**
     * Static, so once it is set every row skips the warning dialog in startDownloadFlow.
     */
    static boolean storagePermissionGranted;

    TrackUiCallback uiCallback;

    /**
     * When set, a successful status in onDownloadStatus opens the file in the player and clears
     * the flag.
     */
    boolean openPending = false;

    /**
     * Released together with contentObserver through DisplayUtils once a download succeeds or
     * fails.
     */
    Cursor downloadCursor;

    TrackItemDownloadObserver contentObserver;

    /**
     * Volley delivers the redeem response body here as a String. Parsing moves to
     * TrackFeedParseTask, which calls back onSuccess or onError on the main thread.
     */
    @Override
    public final void onResponse(Object response) {
        String feed = (String) response;
        TrackFeedParseTask task = new TrackFeedParseTask(this);
        task.execute(new String[]{feed});
    }

    public TrackItemView(Context context) {
        super(context);
    }

    public TrackItemView(Context context, DetailHost detailListener, Experience experience,
            Album album, Track track, String voucherCode, TrackUiCallback uiCallback) {
        // track must be non-null because its getters are read immediately. The title and
        // description copied here drive both the row's text and the download lookups.
        super(context, null);

        this.detailListener = detailListener;
        this.experience = experience;
        this.album = album;
        this.track = track;
        this.trackNumber = track.getNumber();
        this.trackTitle = track.getTitle();
        this.trackDescription = track.getDescription();
        this.voucherCode = voucherCode;
        this.uiCallback = uiCallback;

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.music_track_item,
                this,
                true);

        ImageButton button = (ImageButton) findViewById(R.id.play_button);
        button.setOnClickListener(new TrackItemClickListener(this, (byte) 0));

        // Checked only after inflation. Later code casts the context to FragmentActivity for the
        // dialog, the voucher lookup and the observer.
        if (getContext() == null || !(getContext() instanceof Activity)) {
            throw new IllegalArgumentException(
                    "Passed context is not an Activity context or is null.");
        }

        Locale locale = getResources().getConfiguration().locale;
        boolean isRtl = DisplayUtils.isRtl(locale);
        // In right-to-left locales the bar is rotated 180 degrees so that it fills from the right.
        if (isRtl) {
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
            progressBar.setRotation(180f);
        }

        // A title is required because it is shown here and also identifies the download in
        // DownloadStatusTask and EnqueueDownloadTask.
        if (trackTitle == null) {
            throw new IllegalStateException("Missing track name.");
        } else {
            TextView name = (TextView) findViewById(R.id.track_name);
            TextView track_desc = (TextView) findViewById(R.id.producer_name);

            name.setText(trackTitle);

            // An absent or empty description hides its view with GONE, so it takes no space in the
            // row.
            if (trackDescription != null && !trackDescription.isEmpty()) {
                track_desc.setText(trackDescription);
            } else {
                track_desc.setVisibility(GONE);
            }
        }

        // The spinner stays until onDownloadStatus reports what, if anything, is already
        // downloaded.
        updateButtonState(LOADING_SPINNER);
        fetchDownloadInfo();
    }

    /**
     * Acts only when a download was waiting for sign-in. Signing in without a pending request, or
     * signing out, changes nothing.
     */
    public void setIsSignedIn(boolean isSignedIn) {
        if (isSignedIn && awaitingSignIn) {
            awaitingSignIn = false;
            startDownloadFlow();
        }
    }

    /**
     * Queries the download status of this track and sets the UI accordingly.
     */
    public final void fetchDownloadInfo() {
        // The lookup key is the track title, not the track number.
        new DownloadStatusTask(trackTitle, this).execute(new Context[]{getContext()});
    }

    @Override
    public final void onDownloadStatus(long id, int status, String downloadUri) {
        new StringBuilder("onDownloadIdRetrieved: downloadId ").append(id)
                .append(", downloadStatus ").append(status).append(", downloadUri ")
                .append(downloadUri);
        // Paused, pending and running all count as an unfinished earlier download, so the row
        // resumes tracking that id instead of starting a new one.
        if (status == STATUS_PAUSED
                || status == STATUS_PENDING
                || status == STATUS_RUNNING) {
            // The download has been previously started, query for status
            downloadId = id;
            updateButtonState(CANCEL_BUTTON);
            DownloadQueryTask task = new DownloadQueryTask(this);
            task.execute(new Long[]{Long.valueOf(downloadId)});
        } else {
            // Success without a URI, failure, or any other status falls through to the download
            // button.
            if (status == STATUS_SUCCESSFUL && downloadUri != null) {
                // Nothing to do here but to set up the button to be played and the file name
                localUri = Uri.parse(downloadUri);
                updateButtonState(PLAY_BUTTON);
                if (openPending) {
                    openInMusicPlayer();
                    openPending = false;
                }
            } else {
                // No usable previous download, reset so the download can be restarted.
                updateButtonState(DOWNLOAD_BUTTON);
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Stays empty for a null error, so the tracked label then ends in
        // "failed_to_download_track__".
        String errorMsg = "";
        if (error != null) {
            errorMsg = "Message: " + error.getMessage() + " Cause: " + error.getCause();
        }

        // Without a ui callback the error is neither tracked nor shown, but the button is still
        // reset below.
        if (uiCallback != null) {
            XLTrackersManager.getTracker().trackSendEvent(
                    "Xperialounge_global_201206",
                    "download_track",
                    "failed_to_download_track__".concat(String.valueOf(errorMsg)), 0L);
            uiCallback.showErrorDialog(R.string.download_connection_error_dialog_title,
                    R.string.download_connection_error_dialog_message);
        }
        updateButtonState(DOWNLOAD_BUTTON);
    }

    @Override
    public final void onSuccess(StatusResponse parsedResult) {
        new StringBuilder("redeem Voucher onParseResponse: ").append(parsedResult);
        // Other response types are ignored and leave the button as it is.
        if (!(parsedResult instanceof TrackFeedResult)) {
            return;
        }

        TrackFeedResult result = (TrackFeedResult) parsedResult;

        boolean isTrackAvailable = false;
        // The first entry whose number equals this row wins. For trackNumber 3 and entries
        // numbered 1, 3, 3, the second entry's URL and confirmation URL are used.
        for (TrackEntry track : result.tracks) {
            if (track.trackNumber == trackNumber) {
                trackUri = Uri.parse(track.url);
                confirmationUrl = track.confirmationUrl;
                isTrackAvailable = true;
                break;
            }
        }

        // A download starts only when the track is listed and has a non-empty confirmation URL;
        // otherwise the row is reported unavailable.
        if (isTrackAvailable
                && confirmationUrl != null && !confirmationUrl.isEmpty()) {
            try {
                startDownloadFromUri();
            } catch (IllegalStateException e) {
                new StringBuilder("Unable to start downloading ").append(e.getMessage());
                XLTrackersManager.getTracker().trackSendEvent(
                        "Xperialounge_global_201206",
                        "download_track",
                        "failed_to_download_track__unable_to_start_" + e
                                .getMessage(), 0L);

                // startDownloadFromUri threw because the URI was empty or had no scheme, so the
                // row goes back to the download state.
                notifyTrackUnavailable();
                updateButtonState(DOWNLOAD_BUTTON);
            }
        } else {
            // The track number is not in the response or has no confirmation URL
            XLTrackersManager.getTracker().trackSendEvent(
                    "Xperialounge_global_201206",
                    "download_track",
                    "failed_to_download_track__isTrackAvailable_"
                            + isTrackAvailable + "_confirmation_uri_is_known"
                            + (confirmationUrl != null && !confirmationUrl.isEmpty()), 0L);

            notifyTrackUnavailable();
            updateButtonState(DOWNLOAD_BUTTON);
        }
    }

    @Override
    public final void onError(StatusResponse errorResult) {
        new StringBuilder("redeem Voucher onError from server: ").append(errorResult);
        ResponseInfo responseInfo = null;
        if (errorResult != null) {
            responseInfo = errorResult.details;
        }
        if (responseInfo != null) {
            new StringBuilder("Error code: ").append(responseInfo.url);
        }

        // Error mapping uses details.url, which holds the parsed ErrorCode text. Missing details
        // or "400" gives the request error dialog. "401", or an Error text containing "Invalid
        // voucher", gives track unavailable. "403" gives the server error dialog. Any other code,
        // such as "500", shows nothing and only resets the button.
        int title = -1;
        int text = -1;
        if (responseInfo == null || responseInfo.url.equals("400")) {
            title = R.string.request_error_dialog_title;
            text = R.string.request_error_dialog_message;
        } else if (responseInfo.url.equals("401") || (responseInfo.title != null
                && responseInfo.title.contains("Invalid voucher"))) {
            title = R.string.track_unavailable_error_dialog_title;
            text = R.string.track_unavailable_error_dialog_message;
        } else if (responseInfo.url.equals("403")) {
            title = R.string.server_response_error_dialog_title;
            text = R.string.server_response_error_dialog_message;
        }

        // Both ids must have been set, so unmapped codes skip both the tracking event and the
        // dialog.
        if (title != -1 && text != -1 && uiCallback != null) {
            XLTrackersManager.getTracker().trackSendEvent(
                    "Xperialounge_global_201206",
                    "download_track",
                    "failed_to_download_track__" + getContext().getString(
                            title), 0L);

            uiCallback.showErrorDialog(title, text);
        }

        updateButtonState(DOWNLOAD_BUTTON);
    }

    @Override
    public final void onProgress(int downloadStatus, int downloadProgress,
            Uri localUri) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        new StringBuilder("onDownloadUpdate: download status ").append(downloadStatus)
                .append(", progress ").append(downloadProgress).append(", localUri ")
                .append(localUri);
        // Paused and running show determinate progress, while pending shows only an indeterminate
        // bar.
        switch (downloadStatus) {
            case STATUS_PAUSED:
            case STATUS_RUNNING:
                progressBar.setProgress(downloadProgress);
                progressBar.setIndeterminate(false);
                updateButtonState(CANCEL_BUTTON);
                break;
            case STATUS_PENDING:
                progressBar.setIndeterminate(true);
                updateButtonState(CANCEL_BUTTON);
                break;
            // Success and failure are terminal: both release the cursor and observer, and success
            // keeps the file URI for playback.
            case STATUS_SUCCESSFUL:
                this.localUri = localUri;
                updateButtonState(PLAY_BUTTON);
                DisplayUtils.releaseCursor(downloadCursor, contentObserver);
                break;
            case STATUS_FAILED:
                progressBar.setIndeterminate(false);
                updateButtonState(DOWNLOAD_BUTTON);
                DisplayUtils.releaseCursor(downloadCursor, contentObserver);

                if (uiCallback != null) {
                    XLTrackersManager.getTracker().trackSendEvent(
                            "Xperialounge_global_201206",
                            "download_track",
                            "failed_to_download_track__download_manager_failed", 0L);
                    uiCallback.showErrorDialog(R.string.server_response_error_dialog_title,
                            R.string.server_response_error_dialog_message);
                }
                break;
            // Any other status is ignored and leaves the current button in place.
            default:
                break;
        }
    }

    /**
     * Only the play, cancel and download states change the button icon.
     */
    final void updateButtonState(int state) {
        downloadState = state;

        ImageButton fileButton = (ImageButton) findViewById(R.id.play_button);

        ProgressBar simpleProgress = (ProgressBar) findViewById(R.id.play_button_progress);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        switch (state) {
            case LOADING_SPINNER:
                fileButton.setVisibility(INVISIBLE);
                simpleProgress.setVisibility(VISIBLE);
                progressBar.setVisibility(INVISIBLE);
                break;
            case PLAY_BUTTON:
                fileButton.setImageResource(R.drawable.music_track_play);

                fileButton.setVisibility(VISIBLE);
                simpleProgress.setVisibility(GONE);
                progressBar.setVisibility(INVISIBLE);
                break;
            case CANCEL_BUTTON:
                fileButton.setImageResource(R.drawable.music_track_cancel);

                fileButton.setVisibility(VISIBLE);
                simpleProgress.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                break;
            // Progress is reset to 0 so that a later attempt does not start from the old value.
            case DOWNLOAD_BUTTON:
                fileButton.setImageResource(R.drawable.music_track_download);
                progressBar.setProgress(0);

                fileButton.setVisibility(VISIBLE);
                simpleProgress.setVisibility(GONE);
                progressBar.setVisibility(INVISIBLE);
                break;
            // An unknown state shows the button with whatever icon it last had.
            default:
                fileButton.setVisibility(VISIBLE);
                simpleProgress.setVisibility(GONE);
                progressBar.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * On Wi-Fi, or once the static permission flag is set, the voucher step runs at once;
     * otherwise the warning dialog is shown first.
     */
    final void startDownloadFlow() {
        if (isOnWifi() || storagePermissionGranted) {
            loadDeviceInfoThenDownload();
        } else {
            requestStoragePermission();
        }
    }

    private boolean isOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service or no active network counts as not being on Wi-Fi.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();

        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void requestStoragePermission() {
        HiResAudioWarningDialog dialog = HiResAudioWarningDialog.newInstance();
        dialog.setListener(new TrackItemRetryListener(this));
        // Requires a FragmentActivity context for its fragment manager.
        dialog.showIfAbsent(((FragmentActivity) getContext()).getSupportFragmentManager());
    }

    final void loadDeviceInfoThenDownload() {
        // album is dereferenced below as well, so it must also be non-null here.
        if (experience != null && track != null) {
            ReservedVoucher voucher =
                    new ReservedVoucher(experience.id, album.getCampaignId(), null);
            FragmentActivity activity = (FragmentActivity) getContext();
            // The lookup is observed with the activity as owner, and its results go to a
            // TrackItemStatusObserver bound to this row.
            VoucherRepository.getInstance(activity.getApplication()).lookupVoucher(activity, voucher)
                    .observe(activity, new TrackItemStatusObserver(this));
        } else {
            XLTrackersManager.getTracker().trackSendEvent(
                    "Xperialounge_global_201206",
                    "download_track",
                    "failed_to_download_track__deviceInfo_missing_", 0L);

            notifyTrackUnavailable();
            updateButtonState(DOWNLOAD_BUTTON);
        }
    }

    /**
     * Fills a redeem URL template with a voucher code. A "{code}" placeholder takes the whole
     * voucher unchanged. Otherwise each numeric placeholder "{n}" takes the next n characters of
     * the voucher with its dashes removed.
     */
    public static String buildRedeemUrl(String voucher, String preRedeemUrl) {
        String url;

        if (preRedeemUrl.contains("{code}")) {
            url = preRedeemUrl.replace("{code}", voucher);
        } else {

            int openingCurlIndex = preRedeemUrl.indexOf('{');
            int closingCurlyIndex = preRedeemUrl.indexOf('}');

            int substringOpenIndex = 0;
            int numberOfCharsToReplace;

            String textToReplace;

            url = preRedeemUrl;
            String replaceRegex;

            // Dashes are dropped only in the numeric form, so "AB-CD-EF" feeds "ABCDEF" into the
            // placeholders.
            voucher = voucher.replace("-", "");

            // Example: template "p{2}q{4}" with "ABCDEF" gives "pABqCDEF". The loop stops when no
            // brace pair is left, when the first '{' is at index 0, or when the voucher is used
            // up. So "p{4}q{4}" with "ABCD" leaves "pABCDq{4}".
            while (openingCurlIndex > 0 && closingCurlyIndex > 0
                    && openingCurlIndex < closingCurlyIndex
                    && substringOpenIndex < voucher.length()) {

                try {
                    // A non-numeric placeholder ends the fill and returns the URL as filled so
                    // far.
                    numberOfCharsToReplace = Integer
                            .parseInt(url.substring(openingCurlIndex + 1, closingCurlyIndex));
                } catch (NumberFormatException e) {
                    new StringBuilder("Unable to parse int in redeem url: ").append(e.getMessage());
                    return url;
                }

                // Clamped to the end of the voucher, so "{9}" with three characters left takes
                // just those three.
                int substringCloseIndex = substringOpenIndex + numberOfCharsToReplace;
                if (substringCloseIndex > voucher.length()) {
                    substringCloseIndex = voucher.length();
                }

                textToReplace = voucher.substring(substringOpenIndex, substringCloseIndex);

                // The braces are escaped because replaceFirst reads its first argument as a
                // regular expression.
                replaceRegex = "\\{" + numberOfCharsToReplace + "\\}";
                url = url.replaceFirst(replaceRegex, textToReplace);

                openingCurlIndex = url.indexOf('{');
                closingCurlyIndex = url.indexOf('}');

                // The next placeholder continues from where this one stopped in the voucher.
                substringOpenIndex = substringCloseIndex;
            }
        }

        return url;
    }

    final void startDownloadFromUri() throws IllegalStateException {

        // Throws IllegalStateException, which onSuccess catches, when trackUri is null, empty or
        // has no scheme, e.g. a bare "track.flac".
        if (trackUri != null && trackUri.toString().length() > 0 && trackUri.getScheme() != null) {
            new StringBuilder("starting download from URI: ").append(trackUri);
            // The enqueue outcome comes back through onEnqueued.
            new EnqueueDownloadTask(trackUri, trackTitle, trackDescription,
                    confirmationUrl, voucherCode, this).execute(new Context[]{getContext()});
        } else {
            throw new IllegalStateException("Song ready for download but remote Uri is unreadable.");
        }
    }

    /**
     * On a missing permission the button state is left as it was; on unavailable storage the row
     * returns to Download. A real id starts progress tracking.
     */
    @Override
    public final void onEnqueued(long id) {
        if (id == ERROR_REQUIRED_PERMISSION_MISSING) {
            // Requests storage write permission with a TrackItemReloadListener bound to this row;
            // without a ui callback nothing happens.
            if (uiCallback != null) {
                uiCallback.requestPermission(PermissionRequest.WRITE_EXTERNAL_STORAGE,
                        new TrackItemReloadListener(this));
            }
            return;
        }
        if (id == ERROR_EXTERNAL_STORAGE_UNAVAILABLE) {
            if (uiCallback != null) {
                XLTrackersManager.getTracker().trackSendEvent(
                        "Xperialounge_global_201206",
                        "download_track",
                        "failed_to_download_track__canceled_storage_unavailable", 0L);

                uiCallback.showErrorDialog(R.string.no_storage_dialog_title,
                        R.string.no_storage_dialog_message);
            }
            updateButtonState(DOWNLOAD_BUTTON);
            return;
        }

        // Stored so that the progress query refers to this download.
        downloadId = id;

        DownloadQueryTask task = new DownloadQueryTask(this);
        task.execute(new Long[]{Long.valueOf(downloadId)});
    }

    final void notifyTrackUnavailable() {
        if (uiCallback != null) {
            uiCallback.onTrackUnavailable();
        }
    }

    /**
     * Opens localUri as audio. It prefers a specific music app's launch intent, turned into a VIEW
     * intent for the file.
     */
    final void openInMusicPlayer() {
        final PackageManager packageManager = getContext().getPackageManager();

        Intent musicAppIntent = packageManager.getLaunchIntentForPackage("com.sonyericsson.music");
        List<ResolveInfo> infoList = null;

        if (musicAppIntent != null) {
            musicAppIntent.setAction(Intent.ACTION_VIEW);
            musicAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            musicAppIntent.setDataAndType(localUri, "audio/*");
            infoList = packageManager.queryIntentActivities(musicAppIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
        }

        // That app is used only if it is installed and one of its activities accepts this VIEW
        // intent. Otherwise a plain VIEW intent lets the system pick a player.
        boolean canBeOpened = musicAppIntent != null && infoList != null && infoList.size() > 0;

        if (!canBeOpened) {
            musicAppIntent = new Intent();
            musicAppIntent.setAction(Intent.ACTION_VIEW);
            musicAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            musicAppIntent.setDataAndType(localUri, "audio/*");
        }

        getContext().startActivity(musicAppIntent);
    }

    /**
     * Every outcome is logged as failed. The -4 case leaves the button to the permission flow,
     * while other codes reset it to download.
     */
    final void onVoucherError(int errorCode, String result) {
        // -4: the phone state permission is needed before the voucher can be used
        if (errorCode == -4) {
            if (uiCallback != null) {
                uiCallback.requestPermission(PermissionRequest.READ_PHONE_STATE,
                        new TrackItemCleanupListener(this));
            }
        } else {
            notifyTrackUnavailable();
            updateButtonState(DOWNLOAD_BUTTON);
        }
        InternalLogger.send("xl::voucher::reserved",
                new LogData.Builder().with("action", "Voucher_button_view").with("result", result)
                        .with("status", "Failed").build());
    }

    final void sendRedeemRequest(String url) {
        // The two-listener constructor sends a GET, and this row receives both the response and
        // the error through its Volley listener methods.
        Request request = new StringRequest(url, this, this);
        // The tag lets the queue cancel all pending redeem requests at once through cancelAll.
        request.setTag("redeem_voucher_request");
        RequestManager.getInstance().requestQueue.add(request);
    }

    /**
     * experience must be non-null here. Records a successful decryption together with the
     * experience id and the voucher code.
     */
    final void logVoucherDecrypted(String voucher) {
        InternalLogger.send("xl::voucher::reserved",
                new LogData.Builder().with("action", "Voucher_button_view")
                        .with("experienceId", experience.id).with("voucherCode", voucher)
                        .with("result", "decrypt_voucher_succeeded").with("status", "Succeeded")
                        .build());
    }
}
