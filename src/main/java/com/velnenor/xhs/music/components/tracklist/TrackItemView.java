/*
 * Shows one album track as a row and takes it from voucher redemption through a DownloadManager
 * download to a playable local file, with a button and progress bars that reflect each step. The
 * constructor fills in the texts and starts a TitleLookupTask with this view as its listener.
 * Terms acceptance and sign-in gate startDownloadOrWarn, which checks for Wi-Fi, then
 * startDownload. The redeem request goes through Volley and RedeemResponseParseTask into
 * onRedeemResponse, which starts StartDownloadTask; the download id and progress callbacks then
 * update the row. setPlayState keeps the shared `state` field and the widgets in step, and most
 * failure paths end in state 3.
 */
package com.velnenor.xhs.music.components.tracklist;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sonyericsson.xhs.R;
import com.velnenor.xhs.activities.newmodel.BaseLoyaltyLevelActivity;
import com.velnenor.xhs.activities.newmodel.detail.components.ComponentHost;
import com.velnenor.xhs.registration.LevelCallback;
import com.velnenor.xhs.registration.RegistrationTask;
import com.velnenor.xhs.device.permission.PermissionRequest;
import com.velnenor.xhs.dialogs.FullScreenDialog;
import com.velnenor.xhs.dialogs.TermsAndConditionsDialog;
import com.velnenor.xhs.dialogs.TermsListener;
import com.velnenor.xhs.state.AppState;
import com.velnenor.xhs.state.LoyaltyLevel;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.Offer;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Album;
import com.velnenor.xhs.experiencenewmodel.model.modules.offer.album.Track;
import com.velnenor.xhs.music.components.tracklist.redeem.RedeemCallback;
import com.velnenor.xhs.music.components.tracklist.redeem.RedeemError;
import com.velnenor.xhs.music.components.tracklist.redeem.RedeemResponse;
import com.velnenor.xhs.music.components.tracklist.trackdownload.DownloadErrorListener;
import com.velnenor.xhs.music.components.tracklist.trackdownload.DownloadIdListener;
import com.velnenor.xhs.music.components.tracklist.trackdownload.DownloadProgressListener;
import com.velnenor.xhs.music.components.tracklist.trackdownload.DownloadStateListener;
import com.velnenor.xhs.music.components.tracklist.trackdownload.StartDownloadTask;
import com.velnenor.xhs.music.components.tracklist.trackdownload.TitleLookupTask;
import com.velnenor.xhs.util.analytics.tracking.Analytics;
import com.velnenor.xhs.util.analytics.tracking.AnalyticsConfig;
import com.velnenor.xhs.util.network.RequestQueueHolder;
import com.velnenor.xhs.util.ui.DimensionConverter;

public class TrackItemView extends RelativeLayout implements Response.Listener<String>, Response.ErrorListener, LevelCallback, TermsListener, RedeemCallback, DownloadIdListener, DownloadProgressListener, DownloadErrorListener, DownloadStateListener
{
    static final String TAG = TrackItemView.class.getSimpleName();

    /**
     * Compared with each RedeemItem.number in onRedeemResponse to pick this track's download URL.
     */
    public int trackNumber;
    /**
     * Taken from the matching redeem item; it must have a scheme before a download is started.
     */
    private Uri remoteUri;
    /**
     * Local file of a finished download, set from onDownloadIdRetrieved or onDownloadProgress when
     * the status is successful.
     */
    Uri localUri;
    /**
     * Confirmation value from the matching redeem item; a download starts only when it is
     * non-empty.
     */
    private String confirmationUri;
    private ComponentHost componentHost;
    Experience deviceInfo;
    private Album album;
    private Track track;
    private Offer offer;
    private String trackTitle;
    private String trackDescription;
    private String voucherCode;
    /**
     * Closed together with downloadObserver through DimensionConverter.closeCursor once a download
     * succeeds or fails.
     */
    Cursor downloadCursor;
    DownloadObserver downloadObserver;
    /**
     * Mirrors the last value given to setPlayState: 0 not ready, 1 ready to play, 2 loading, 3
     * downloadable.
     */
    int state;
    /**
     * Set when terms are accepted while signed out, so that setIsSignedIn can resume the download
     * after sign-in.
     */
    private boolean pendingSignIn;
    private TrackListListener listener;
    long downloadId;
    /**
     * Static, so it is shared by every row; when true, startDownloadOrWarn starts downloads on any
     * network without the warning dialog.
     */
    static boolean dialogSuppressed = false;

    public TrackItemView(final Context context, ComponentHost componentHost, Experience deviceInfo, Album album, Track track, Offer offer,
            String voucherCode, TrackListListener listener)
    {
        super(context, null);

        this.componentHost = componentHost;
        this.deviceInfo = deviceInfo;
        this.album = album;
        this.track = track;
        this.offer = offer;
        trackNumber = track.getNumber();
        trackTitle = track.getTitle();
        trackDescription = track.getDescription();
        this.voucherCode = voucherCode;
        this.listener = listener;

        final LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.music_track_item, this, true);

        final ImageButton playButton = (ImageButton) findViewById(R.id.play_button);
        playButton.setOnClickListener(new PlayClickListener(this));

        final Context appCtx = getContext();
        // The check runs after inflation but before the AppState registration, so a view rejected
        // for a non-Activity context is not left registered as an AppState listener.
        if (appCtx == null || !(appCtx instanceof Activity))
        {
            throw new IllegalArgumentException("Passed context is not an Activity context or is null.");
        }

        AppState.getInstance().addListener(new AppStateListener(this));

        // if current locale is RTL, rotate progress bar
        if (DimensionConverter.isRightToLeft(getResources().getConfiguration().locale))
        {
            // View.setRotation exists only from API 11, so older devices keep the progress bar
            // unrotated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            {
                ((ProgressBar) findViewById(R.id.progress_bar)).setRotation(180.0f);
            }
        }

        if (trackTitle != null)
        {
            final TextView trackNameView = (TextView) findViewById(R.id.track_name);
            final TextView producerNameView = (TextView) findViewById(R.id.producer_name);
            trackNameView.setText(trackTitle);
            if (trackDescription != null && !trackDescription.isEmpty())
            {
                producerNameView.setText(trackDescription);
            }
            else
            {
                // An empty or null description hides the producer line completely instead of
                // showing a blank row.
                producerNameView.setVisibility(View.GONE);
            }

            // State 0 hides the button behind a spinner until the lookup result moves the row to
            // another state.
            setPlayState(0);

            final TitleLookupTask musicTask = new TitleLookupTask(trackTitle, this);
            musicTask.execute(getContext());
        }
        else
        {
            throw new IllegalStateException("Missing track name.");
        }
    }

    /**
     * Resumes only a download that was waiting for sign-in. The flag is cleared first, so a second
     * signed-in notification does not start another download.
     */
    public void setIsSignedIn(boolean isSignedIn)
    {
        if (isSignedIn && pendingSignIn)
        {
            pendingSignIn = false;
            startDownloadOrWarn();
        }
    }

    /**
     * Pending, running and paused downloads are adopted and watched again. A successful one with a
     * URI becomes playable. Anything else, including success with a null URI, falls back to the
     * download button.
     */
    @Override
    public final void onDownloadIdRetrieved(long foundDownloadId, int downloadStatus, String downloadUri)
    {
        new StringBuilder("onDownloadIdRetrieved: downloadId ").append(foundDownloadId).append(", downloadStatus ").append(downloadStatus)
                .append(", downloadUri ").append(downloadUri);
        if (DownloadManager.STATUS_PENDING == downloadStatus || DownloadManager.STATUS_RUNNING == downloadStatus || DownloadManager.STATUS_PAUSED == downloadStatus)
        {
            downloadId = foundDownloadId;
            setPlayState(2);
            // DownloadIdTask receives this view, so progress for the adopted id can reach
            // onDownloadProgress.
            new DownloadIdTask(this).execute(downloadId);
        }
        else if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus && downloadUri != null)
        {
            localUri = Uri.parse(downloadUri);
            setPlayState(1);
        }
        else
        {
            setPlayState(3);
        }
    }

    /**
     * Needs RegistrationTask.isAvailable() and deviceInfo. OK while signed in saves the
     * acceptance. Any other answer shows the terms dialog again, with okPressed passed through. If
     * either requirement fails, the row resets and the context, cast to BaseLoyaltyLevelActivity,
     * shows the login dialog.
     */
    @Override
    public final void onTermsResult(boolean okPressed)
    {
        if (RegistrationTask.isAvailable() && deviceInfo != null)
        {
            if (okPressed && AppState.getInstance().isSignedIn())
            {
                saveTermsAcceptance(true);
            }
            else
            {
                final TermsAndConditionsDialog dialog = TermsAndConditionsDialog.newInstance(
                        getContext().getResources().getString(R.string.contest_terms_header), offer.getTermsAndCondition(),
                        true, R.string.terms_conditions_dialog_accept_dialog_button, okPressed, false, this);
                componentHost.showDialog(dialog);
            }
        }
        else
        {
            setPlayState(3);
            final BaseLoyaltyLevelActivity loyaltyLevelHelper = (BaseLoyaltyLevelActivity) getContext();
            loyaltyLevelHelper.showLoginDialog();
        }
    }

    /**
     * Stores acceptance under a key per experience id. When signed in, the download starts and the
     * method returns early, skipping the reset. When signed out, it marks pendingSignIn, asks the
     * host to sign in and still falls through to state 3, so the row shows the download button
     * until setIsSignedIn resumes. A false argument only resets the row.
     */
    @Override
    public final void saveTermsAcceptance(boolean accepted)
    {
        {
            if (accepted)
            {
                getContext().getSharedPreferences("XperiaCEF_SettingsPrefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("album_terms_accepted_for_" + deviceInfo.experienceId, true).apply();

                if (AppState.getInstance().isSignedIn())
                {
                    startDownloadOrWarn();
                    return;
                }
                else
                {
                    pendingSignIn = true;
                    componentHost.startSignIn();
                }
            }
        }
        setPlayState(3);
    }

    @Override
    public final void onLoginStateChanged(boolean isLoggedIn)
    {
        // Not used.
    }

    /**
     * A null voucher or an album without a redeem URL ends the attempt at once. Otherwise the URL
     * is built from the voucher and a Volley request is queued with this view as both success and
     * error listener.
     */
    @Override
    public final void requestRedeemVoucher(String voucher)
    {
        if (voucher != null && album.hasRedeemUrl())
        {
            final String redeemUrl = buildRedeemUrl(voucher, album.getRedeemUrl());
            final Request<String> request = new StringRequest(redeemUrl, this, this);
            // Volley can cancel queued requests by this tag.
            request.setTag("redeem_voucher_request");
            RequestQueueHolder.getInstance().queue.add(request);
        }
        else
        {
            notifyDownloadFinished();
            setPlayState(3);
        }
    }

    @Override
    public final void onResponse(String response)
    {
        // The raw body is handed to RedeemResponseParseTask with this view as its callback, so
        // parsing and the next steps start from onRedeemResponse or onRedeemError.
        new RedeemResponseParseTask(this).execute(response);
    }

    /**
     * Code -4 asks the listener for the phone-state permission and resets the row without
     * notifyDownloadFinished. Any other code also notifies the listener that the attempt finished.
     * Both cases send an analytics event carrying the error message.
     */
    @Override
    public final void onDownloadError(int errorCode, String errorMessage)
    {
        // -4: a required permission is missing
        if (-4 == errorCode)
        {
            if (listener != null)
            {
                listener.requestPermission(PermissionRequest.READ_PHONE_STATE);
            }
            setPlayState(3);
        }
        else
        {
            notifyDownloadFinished();
            setPlayState(3);
        }

        Analytics.forConfig(AnalyticsConfig.defaultConfig).sendEvent("Xperialounge_global_201206", "download_track",
                "failed_to_download_track__error_message_" + errorMessage, 0);
    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        // A null error yields an empty message rather than a NullPointerException.
        final String errMessage = error != null ? "Message: " + error.getMessage() + " Cause: " + error.getCause() : "";

        // Analytics and the connection error dialog are skipped without a listener, but the row is
        // reset either way; notifyDownloadFinished is not called here.
        if (listener != null)
        {
            Analytics.forConfig(AnalyticsConfig.defaultConfig).sendEvent("Xperialounge_global_201206", "download_track",
                    "failed_to_download_track__" + errMessage, 0);

            listener.showErrorDialog(R.string.download_connection_error_dialog_title, R.string.download_connection_error_dialog_message);
        }
        setPlayState(3);
    }

    /**
     * Only a TrackRedeemResponse is handled; any other type leaves the row state unchanged. The
     * first item whose number equals trackNumber supplies the remote URI and the confirmation
     * value.
     */
    @Override
    public final void onRedeemResponse(RedeemResponse response)
    {
        new StringBuilder("redeem Voucher onParseResponse: ").append(response);
        boolean isTrackAvailable = false;
        if (response instanceof TrackRedeemResponse)
        {
            for (RedeemItem item : ((TrackRedeemResponse) response).items)
            {
                if (item.number == trackNumber)
                {
                    remoteUri = Uri.parse(item.url);
                    confirmationUri = item.confirmation;
                    isTrackAvailable = true;
                    break;
                }
            }
            // A download needs both a matching item and a non-empty confirmation value; otherwise
            // the analytics label records which of the two was missing.
            if (isTrackAvailable && confirmationUri != null && !confirmationUri.isEmpty())
            {
                try
                {
                    // A URI such as "song.mp3" parses but has no scheme, so it is refused here.
                    // The exception is caught just below and shares that block's analytics, notify
                    // and reset steps.
                    if (remoteUri == null || remoteUri.toString().length() <= 0 || remoteUri.getScheme() == null)
                    {

                        throw new IllegalStateException("Song ready for download but remote Uri is unreadable.");
                    }
                    else
                    {
                        new StringBuilder("starting download from URI: ").append(remoteUri);
                        // StartDownloadTask receives this view, which implements the download id
                        // and error listeners it needs.
                        new StartDownloadTask(remoteUri, trackTitle, trackDescription, confirmationUri, voucherCode, TrackItemView.this)
                                .execute(getContext());
                    }
                }
                catch (final IllegalStateException e)
                {
                    new StringBuilder("Unable to start downloading ").append(e.getMessage());
                    final String msg = e.getMessage();
                    Analytics.forConfig(AnalyticsConfig.defaultConfig).sendEvent("Xperialounge_global_201206", "download_track",
                            "failed_to_download_track__unable_to_start_" + msg, 0);

                    notifyDownloadFinished();
                    setPlayState(3);
                }
            }
            else
            {
                final boolean hasConfirmationUri = confirmationUri != null && !confirmationUri.isEmpty();

                Analytics.forConfig(AnalyticsConfig.defaultConfig).sendEvent("Xperialounge_global_201206", "download_track",
                        "failed_to_download_track__isTrackAvailable_" + isTrackAvailable +
                                "_confirmation_uri_is_known" + hasConfirmationUri, 0);

                notifyDownloadFinished();
                setPlayState(3);
            }
        }
    }

    /**
     * Maps the server error to a dialog. A null error or code "400" gives the request error.
     * "401", or a message containing "Invalid voucher", gives the track-unavailable pair; this
     * check wins over "403", so a 403 with that message counts as unavailable. "403" alone gives
     * the server error. Any other code shows no dialog and only resets the row.
     */
    @Override
    public final void onRedeemError(RedeemResponse response)
    {
        new StringBuilder("redeem Voucher onError from server: ").append(response);
        RedeemError error = null;
        if (response != null)
        {
            error = response.error;
        }
        if (error != null)
        {
            new StringBuilder("Error code: ").append(error.code);
        }
        // The value -1 means no dialog was chosen, which suppresses both analytics and the dialog
        // below.
        int titleResId = -1;
        int messageResId = -1;
        boolean errorFound = false;
        if (error != null && !error.code.equals("400"))
        {
            if (error.code.equals("401"))
            {
                errorFound = true;
            }
            else if (error.message != null && error.message.contains("Invalid voucher"))
            {
                errorFound = true;
            }
            if (errorFound)
            {
                titleResId = R.string.track_unavailable_error_dialog_title;
                messageResId = R.string.track_unavailable_error_dialog_message;
            }
            else if (error.code.equals("403"))
            {
                titleResId = R.string.server_response_error_dialog_title;
                messageResId = R.string.server_response_error_dialog_message;
            }
        }
        else
        {
            titleResId = R.string.request_error_dialog_title;
            messageResId = R.string.request_error_dialog_message;
        }

        if (titleResId != -1 && messageResId != -1 && listener != null)
        {

            Analytics.forConfig(AnalyticsConfig.defaultConfig).sendEvent("Xperialounge_global_201206", "download_track",
                    "failed_to_download_track__" + getContext().getString(titleResId), 0);

            listener.showErrorDialog(titleResId, messageResId);
        }
        setPlayState(3);
    }

    // tints the download progress bar according to the user's loyalty level
    void updateProgressBarDrawable()
    {
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        final Context context = getContext();
        final LoyaltyLevel level = AppState.getInstance().loyaltyLevel;
        final Drawable drawable;
        switch (level)
        {
            case GOLD:
                drawable = context.getResources().getDrawable(R.drawable.download_progress_bar_gold);
                break;
            case SILVER:
                drawable = context.getResources().getDrawable(R.drawable.download_progress_bar_silver);
                break;
            // Every level other than GOLD and SILVER uses the blue drawable.
            default:
                drawable = context.getResources().getDrawable(R.drawable.download_progress_bar_blue);
                break;
        }
        progressBar.setProgressDrawable(drawable);
    }

    /**
     * Each state first sets its own icon, then the visibilities are applied for all three widgets.
     * An unknown value keeps the defaults: button visible, spinner gone, download progress
     * invisible.
     */
    private void setPlayState(int playState)
    {
        int buttonVisibility = View.VISIBLE;
        int playButtonProgressVisibility = View.GONE;
        int trackProgressVisibility = View.INVISIBLE;
        // The state is stored before any widget changes, so later callbacks read the new value.
        state = playState;

        ImageButton button;
        ProgressBar playButtonProgress;
        ProgressBar trackProgress;

        switch (playState)
        {
            case 0: // not ready
                buttonVisibility = View.INVISIBLE;
                playButtonProgressVisibility = View.VISIBLE;
                break;
            case 1: // ready to play
                button = (ImageButton) findViewById(R.id.play_button);
                button.setImageResource(R.drawable.music_track_play);
                break;
            case 2: // loading
                button = (ImageButton) findViewById(R.id.play_button);
                button.setImageResource(R.drawable.music_track_cancel);
                // The track progress bar is visible only in the loading state, so progress updates
                // are shown only while the state is 2.
                trackProgressVisibility = View.VISIBLE;
                break;
            case 3: // unavailable, can be downloaded
                button = (ImageButton) findViewById(R.id.play_button);
                button.setImageResource(R.drawable.music_track_download);
                trackProgress = (ProgressBar) findViewById(R.id.progress_bar);
                // Resetting to 0 keeps a failed or cancelled attempt from showing stale progress
                // on the next try.
                trackProgress.setProgress(0);
                break;
            default:
                break;
        }

        button = (ImageButton) findViewById(R.id.play_button);
        button.setVisibility(buttonVisibility);
        playButtonProgress = (ProgressBar) findViewById(R.id.play_button_progress);
        playButtonProgress.setVisibility(playButtonProgressVisibility);
        trackProgress = (ProgressBar) findViewById(R.id.progress_bar);
        trackProgress.setVisibility(trackProgressVisibility);
    }

    /**
     * A missing ConnectivityManager or no active network counts as not Wi-Fi and leads to the
     * warning. The dialog is shown only if no fragment with its tag is already present, so several
     * rows do not stack dialogs. Its DialogDismissListener receives this view to act on the user's
     * choice.
     */
    private void startDownloadOrWarn()
    {
        final ConnectivityManager conMan = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo;
        if (conMan == null)
        {
            networkInfo = null;
        }
        else
        {
            networkInfo = conMan.getActiveNetworkInfo();
        }
        final boolean isWifi = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        if (isWifi || dialogSuppressed)
        {
            startDownload();
        }
        else
        {
            final FullScreenDialog dialog = FullScreenDialog.newInstance();
            dialog.setListener(new DialogDismissListener(this));
            // Casts the context to FragmentActivity; the constructor only checks for Activity, so
            // a plain Activity would fail here.
            final FragmentActivity activity = (FragmentActivity) getContext();
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag(dialog.TAG);
            if (f == null)
            {
                dialog.show(fm.beginTransaction(), dialog.TAG);
            }
        }
    }

    /**
     * Without deviceInfo or track it records analytics and ends the attempt. Otherwise it starts a
     * RegistrationTask for the album's campaign with this view as its LevelCallback.
     */
    final void startDownload()
    {
        if (deviceInfo == null || track == null)
        {
            Analytics.forConfig(AnalyticsConfig.defaultConfig).sendEvent("Xperialounge_global_201206", "download_track",
                    "failed_to_download_track__deviceInfo_missing_", 0);

            notifyDownloadFinished();
            setPlayState(3);
        }
        else
        {
            new RegistrationTask((FragmentActivity) getContext(), album.getCampaignId(), this).start();
        }

    }

    /**
     * Fills the redeem URL template with the voucher code. A "{code}" placeholder is replaced
     * everywhere with the code as given, dashes included. Otherwise, each "{n}" placeholder takes
     * the next n characters of the code with its dashes removed.
     */
    private static String buildRedeemUrl(String code, String redeemUrl)
    {
        String uri = redeemUrl;
        if (!uri.contains("{code}"))
        {
            // split the code over the {n} placeholders, n characters each
            int begin = uri.indexOf('{');
            int end = uri.indexOf('}');
            String fullcode = code.replace("-", "");
            int index = 0;
            // Example: template "r/{3}-{3}" with code "AB-CDEF" gives "ABCDEF". The first pass
            // replaces "{3}" with "ABC". The second replaces the next "{3}" with "DEF", giving
            // "r/ABC-DEF", and index 6 ends the loop. A '{' at position 0 means the loop never
            // runs.
            while (begin > 0 && end > 0 && begin < end && index < fullcode.length())
            {
                int numberOfDigits;
                try
                {
                    numberOfDigits = Integer.parseInt(uri.substring(begin + 1, end));
                }
                catch (NumberFormatException e)
                {
                    new StringBuilder("Unable to parse int in redeem url: ").append(e.getMessage());
                    // A non-numeric placeholder stops the substitution and leaves the remaining
                    // placeholders in the URL.
                    break;
                }
                int next = index + numberOfDigits;
                // A code shorter than the placeholders needs is cut at its end. Once the code runs
                // out, the loop stops and later placeholders stay unfilled.
                if (next > fullcode.length())
                {
                    next = fullcode.length();
                }

                uri = uri.replaceFirst("\\{" + numberOfDigits + "\\}", fullcode.substring(index, next));
                begin = uri.indexOf('{');
                end = uri.indexOf('}');
                index = next;
            }
        }
        else
        {
            uri = redeemUrl.replace("{code}", code);
        }
        return uri;
    }

    /**
     * Running and paused downloads show determinate progress. Pending ones show an indeterminate
     * bar. Success records the local URI, makes the row playable and closes the cursor. Failure
     * resets the row, closes the cursor and, with a listener, shows the server error dialog. Other
     * status values are ignored.
     */
    @Override
    public final void onDownloadProgress(int downloadStatus, int progress, final Uri downloadUri)
    {
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        new StringBuilder("onDownloadUpdate: download status ").append(downloadStatus).append(", progress ").append(progress).append(", localUri ")
                .append(downloadUri);
        if (DownloadManager.STATUS_RUNNING == downloadStatus || DownloadManager.STATUS_PAUSED == downloadStatus)
        {
            progressBar.setProgress(progress);
            progressBar.setIndeterminate(false);
            setPlayState(2);
        }
        else if (DownloadManager.STATUS_PENDING == downloadStatus)
        {
            progressBar.setIndeterminate(true);
            setPlayState(2);
        }
        else if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus)
        {
            this.localUri = downloadUri;
            setPlayState(1);
            DimensionConverter.closeCursor(downloadCursor, downloadObserver);
        }
        else if (DownloadManager.STATUS_FAILED == downloadStatus)
        {
            progressBar.setIndeterminate(false);
            setPlayState(3);
            DimensionConverter.closeCursor(downloadCursor, downloadObserver);
            if (listener != null)
            {
                Analytics.forConfig(AnalyticsConfig.defaultConfig).sendEvent("Xperialounge_global_201206", "download_track",
                        "failed_to_download_track__download_manager_failed", 0);

                listener.showErrorDialog(R.string.server_response_error_dialog_title, R.string.server_response_error_dialog_message);
            }
        }
    }

    /**
     * Negative ids are signals from the download start, not real downloads. Neither signal changes
     * the row state, and both do nothing without a listener.
     */
    @Override
    public final void onDownloadIdReceived(long newDownloadId)
    {
        // -2: storage permission missing, -1: storage unavailable
        if (newDownloadId == -2L)
        {
            if (listener != null)
            {
                listener.requestPermission(PermissionRequest.WRITE_EXTERNAL_STORAGE);
            }
        }
        else if (newDownloadId == -1L)
        {
            if (listener != null)
            {
                Analytics.forConfig(AnalyticsConfig.defaultConfig).sendEvent("Xperialounge_global_201206", "download_track",
                        "failed_to_download_track__canceled_storage_unavailable", 0);

                listener.showErrorDialog(R.string.no_storage_dialog_title, R.string.no_storage_dialog_message);
            }
        }
        else
        {
            // Only a real id is kept and watched, so progress callbacks follow the download
            // DownloadManager created.
            downloadId = newDownloadId;
            new DownloadIdTask(this).execute(downloadId);
        }
    }

    /**
     * Lets the owning list know this attempt ended; with no listener nothing happens.
     */
    private void notifyDownloadFinished()
    {
        if (listener != null)
        {
            listener.onDownloadFinished();
        }
    }
}
