/*
 * Runs the voucher redeem flow for an experience offer. The action button, or an "offer_token"
 * extra on a fresh start, calls startRedeem, which either starts login, shows the terms dialog, or
 * goes straight to loadCampaign once terms are accepted. loadCampaign starts an
 * OfferReservationTask, whose listener reports back through onVoucherReserved or onReserveFailed.
 * pendingNextButtonClick and a disabled action button mark a redeem in flight; the success,
 * failure and declined-terms paths clear both. The terms flags and the pending flag survive
 * recreation through the saved state, and the task's listener is detached in onPause, reattached
 * in onResume, and the task cancelled in onDestroy.
 */
package com.velnenor.xhs.activities.detail;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialogs.EnterCodeDialog;
import com.velnenor.xhs.dialogs.OfferTermsDialogFragment;
import com.velnenor.xhs.dialogs.OfferTermsDialogListener;
import com.velnenor.xhs.dialogs.VoucherReservedDialog;
import com.velnenor.xhs.experience.model.Experience;
import com.velnenor.xhs.offer.OfferReservationListener;
import com.velnenor.xhs.offer.OfferReservationTask;
import com.velnenor.xhs.settings.SettingsManager;
import com.velnenor.xhs.util.analytics.internal.InternalLogger;
import com.velnenor.xhs.util.analytics.internal.LogData;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.dialog2.DialogUtils;

public class VoucherActivity extends ExperienceDetailActivity implements OfferTermsDialogListener {

    /*package*/ TextView actionButton;

    /**
     * Reused by later startRedeem calls and set back to null by onTermsResult, so the next dialog
     * is built from the current termsChecked.
     */
    private OfferTermsDialogFragment termsDialog;

    /**
     * True from startRedeem until a reservation result, a declined terms dialog or a non-partial
     * load finish clears it; a partial load that finishes while it is true restarts the redeem.
     */
    boolean pendingNextButtonClick;

    /**
     * Checkbox state reported through onTermsCheckedChanged; it seeds each new terms dialog and is
     * saved, so the tick survives recreation.
     */
    private boolean termsChecked;

    /**
     * Once true, startRedeem skips the terms dialog and calls loadCampaign directly.
     */
    private boolean termsAccepted;

    /**
     * Read from the intent; when absent, loadCampaign fills it with the offer's campaign token and
     * keeps it for later calls.
     */
    private String offerToken;

    public static final String TAG = VoucherActivity.class.getName();

    /**
     * Current reservation task, or null before the first loadCampaign and after onDestroy.
     */
    private OfferReservationTask loader;

    /**
     * Created once so that onResume can hand the same listener object back to the task.
     */
    private OfferReservationListener loaderListener = new VoucherReservationListener(this);

    /**
     * Ends an in-flight redeem: clears the pending flag, re-enables the button and drops the
     * progress dialog, then branches on the code. 702 goes to onOfferUnavailable, 701 shows
     * nothing, and any other code, for example 500, shows an error dialog with errorMessage. Every
     * code, 701 and 702 included, is still sent to the tracker.
     */
    void onReserveFailed(int errorCode, String errorMessage) {
        AlertDialog dialog = null;
        pendingNextButtonClick = false;
        actionButton.setEnabled(true);
        DialogUtils.dismissProgress();
        if (702 == errorCode) {
            onOfferUnavailable();
        } else if (errorCode != 701) {
            // Inflated with no parent because it becomes the dialog's content view; if inflation
            // gives null, dialog stays null and nothing is shown.
            View view = getLayoutInflater().inflate(R.layout.ui_offer_reserve_error_dialog, null);
            if (view != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(view);
                builder.setTitle(getResources().getString(R.string.redeem_dialog_header_title));
                dialog = builder.create();
                // The dialog is created before this listener is attached because the listener is
                // given that dialog instance.
                view.findViewById(R.id.reserve_error_dialog_button)
                        .setOnClickListener(new ReserveErrorDialogClickListener(this, dialog));
                ((TextView) view.findViewById(R.id.offer_dialog_text)).setText(errorMessage);
                dialog.setCanceledOnTouchOutside(false);
            }
            if (dialog != null) {
                dialog.show();
            }
        }
        // The label joins keys and values with no separator, e.g. campaign "C1", id 42 and message
        // "x" give "campaign_idC1experience_id42_error_message_x".
        XLTrackersManager.getTracker()
                .trackSendEvent("Xperialounge_global_201206", "offer_activity_reserve_failed",
                        "campaign_id" + experience.getOffer().getCampaignId() + "experience_id" + experience.getId()
                                + "_error_message_" + errorMessage, 1L);
    }

    /**
     * Logs the reserved voucher with the experience and offer details, ends the in-flight state,
     * and shows the reserved dialog with the code and the stored e-mail.
     */
    void onVoucherReserved(String voucherCode) {
        InternalLogger.send("reservedVoucher", new LogData.Builder().with("experienceSourceId", experience.getSourceId())
                .with("experienceId", String.valueOf(experience.getId())).with("experienceTitle", experience.getTitle())
                .with("longDescription", experience.getLongDescription()).with("shortDescription", experience.getShortDescription())
                .with("imageURL", experience.getImgUrlHiRes()).with("voucherCampaign", experience.getOffer().getCampaignId())
                .with("voucherRedeemURl", experience.getOffer().getRedeemUrl()).with("voucherCode", voucherCode).build());
        pendingNextButtonClick = false;
        actionButton.setEnabled(true);
        DialogUtils.dismissProgress();
        VoucherReservedDialog dialog = VoucherReservedDialog.newInstance(experience.getId(), voucherCode,
                SettingsManager.getInstance().email);
        FragmentManager fm = getSupportFragmentManager();
        // The tag lookup keeps a second result, or a dialog restored after recreation, from
        // stacking a duplicate.
        if (fm.findFragmentByTag(VoucherReservedDialog.TAG) == null) {
            dialog.show(fm.beginTransaction(), VoucherReservedDialog.TAG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a fresh start an "offer_token" extra starts the redeem at once. On restore the three
        // flags come back and the token is read from the intent again.
        if (savedInstanceState == null) {
            termsChecked = false;
            pendingNextButtonClick = false;
            termsAccepted = false;
            offerToken = getIntent().getStringExtra("offer_token");
            if (offerToken != null) {
                startRedeem();
            }
        } else {
            termsChecked = savedInstanceState.getBoolean("termsIsChecked");
            pendingNextButtonClick = savedInstanceState.getBoolean("pendingNextButtonClick");
            termsAccepted = savedInstanceState.getBoolean("isTermsAccepted");
            offerToken = getIntent().getStringExtra("offer_token");
        }
        // Runs on both fresh start and restore, so no EnterCodeDialog stays open on this screen.
        EnterCodeDialog.dismissShown(getSupportFragmentManager());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The task can outlive a pause, so its listener is set back here to receive results again.
        if (loader != null) {
            loader.setListener(loaderListener);
        }
    }

    @Override
    public void onPause() {
        // Pairs with onResume: the listener is cleared before the activity is paused and restored
        // when it resumes.
        if (loader != null) {
            loader.setListener(null);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels any running reservation and drops the reference; the progress dialog that
        // loadCampaign showed is dismissed too, so it does not outlast the activity.
        if (null != loader) {
            loader.cancel();
            loader = null;
        }
        DialogUtils.dismissProgress();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onCreate; offerToken is not saved because onCreate reads
        // it from the intent again.
        outState.putBoolean("termsIsChecked", termsChecked);
        outState.putBoolean("pendingNextButtonClick", pendingNextButtonClick);
        outState.putBoolean("isTermsAccepted", termsAccepted);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();

        actionButton = (TextView) findViewById(R.id.ui_action_button);
        actionButton.setText(R.string.offer_next);
        actionButton.setVisibility(View.VISIBLE);

        // The activity itself is registered as the click handler for the loading image container.
        findViewById(R.id.loading_image_view_container).setOnClickListener(this);

        findViewById(R.id.ui_activity_competition_social).setVisibility(View.GONE);
    }

    @Override
    protected final void onLoadStarted(boolean partial) {
        super.onLoadStarted(partial);
    }

    @Override
    protected final void onLoadFinished(boolean partial) {
        // A partial load that finishes while a redeem is pending calls startRedeem again; any
        // other finish, including a full load, clears the pending state and re-enables the button.
        if (partial && pendingNextButtonClick) {
            startRedeem();
        } else {
            pendingNextButtonClick = false;
            actionButton.setEnabled(true);
        }
        super.onLoadFinished(partial);
    }

    /**
     * Marks a redeem in flight and disables the button, then takes one step: login when the user
     * is not logged in and the experience is not open, loadCampaign when terms were already
     * accepted, otherwise the terms dialog. On the login branch the pending flag stays true, so
     * onLoadFinished can restart the redeem.
     */
    private void startRedeem() {
        pendingNextButtonClick = true;
        actionButton.setEnabled(false);
        if (!SettingsManager.getInstance().isLoggedIn() && !experience.isAnOpenExperience()) {
            loginHelper.startLogin();
        } else if (termsAccepted) {
            loadCampaign();
        } else {
            // Built lazily and seeded with termsChecked, so a reopened dialog keeps the checkbox
            // state.
            if (null == termsDialog) {
                Resources resources = getResources();
                termsDialog = OfferTermsDialogFragment.newInstance(
                        resources.getString(R.string.contest_terms_header),
                        experience.getOffer().getTermsAndCondition(), termsChecked);
            }
            FragmentManager fm = getSupportFragmentManager();
            OfferTermsDialogFragment dialog = termsDialog;
            // The tag lookup keeps a repeat click, or a dialog restored by the fragment manager,
            // from adding a second terms dialog.
            if (fm.findFragmentByTag(OfferTermsDialogFragment.TAG) == null) {
                dialog.show(fm.beginTransaction(), OfferTermsDialogFragment.TAG);
            }
        }
    }

    /**
     * Shows the progress dialog that the result callbacks and onDestroy dismiss, then starts a
     * reservation task with the token and the shared listener.
     */
    private synchronized void loadCampaign() {
        DialogUtils.showProgress(
                this, getResources().getString(R.string.home_grabbing_data_body));
        if (offerToken == null) {
            offerToken = experience.getOffer().getCampaignToken();
        }
        loader = new OfferReservationTask(this, experience, offerToken, loaderListener);
        loader.start();
    }

    /**
     * Receives the user's choice from the terms dialog. Acceptance goes on to loadCampaign;
     * declining ends the pending state and re-enables the button.
     */
    @Override
    public final void onTermsResult(boolean isAccepted) {
        // isRemoving skips a dialog fragment that is already being taken down.
        if (null != termsDialog && !termsDialog.isRemoving()) {
            termsDialog.dismiss();
        }
        termsDialog = null;
        termsAccepted = isAccepted;
        if (termsAccepted) {
            XLTrackersManager.getTracker()
                             .trackSendEvent("Xperialounge_global_201206",
                         "click", "user_accepted_offer_terms_and_condition", 1L);
            loadCampaign();
        } else {
            XLTrackersManager.getTracker()
                             .trackSendEvent("Xperialounge_global_201206",
                         "click", "user_canceled_offer_terms_and_condition_dialog", 1L);
            pendingNextButtonClick = false;
            actionButton.setEnabled(true);
        }
    }

    @Override
    public final void onTermsCheckedChanged(boolean isAccepted) {
        // Only records the checkbox; acceptance itself arrives through onTermsResult.
        termsChecked = isAccepted;
    }

    public final Experience getExperience() {
        return experience;
    }

    @Override
    protected final void onActionButtonClick() {
        // Button clicks take the same path as an "offer_token" fresh start.
        startRedeem();
    }
}
