/*
 * Asks the user for a campaign id and a code in an alert dialog and checks them before opening an
 * experience's detail through the DialogCallback. When the dialog was created with both ids, an
 * entered id that matches the stored campaign id opens the stored experience at once. Without
 * stored ids, the entered id is fetched with CampaignFetcher and the code is passed on to
 * CampaignLookupCallback. checkVoucherType asks the server for the voucher type of an experience's
 * campaign, and handleVoucher lets only a TOKEN voucher through. updateState switches the dialog
 * between a busy progress view and the input field with a message, and failures and cancels are
 * sent to the analytics tracker.
 */
package com.velnenor.xhs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencenewmodel.CampaignFetcher;
import com.velnenor.xhs.experiencenewmodel.Experience;
import com.velnenor.xhs.experiencenewmodel.ExperienceRepository;
import com.velnenor.xhs.api.CampaignTypeRequest;
import com.velnenor.xhs.service.clientconfig.ServerUrls;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.voucher.VoucherType;

public class EnterCodeDialog extends DialogFragment {

    public static final String TAG = EnterCodeDialog.class.getSimpleName();

    private static final String BUNDLE_EXPERIENCE_ID = "experienceId";
    private static final String BUNDLE_CAMPAIGN_ID = "campaignId";
    /*package*/ boolean cancelled;
    /**
     * Receives openDetail on success and dismissEnterCodeDialog on cancel; every use checks it for
     * null, so without a callback these events are dropped.
     */
    public DialogCallback callback;
    /*package*/ VoucherType voucherType;

    /*package*/ String experienceId;
    String campaignId;

    // The entered text is expected as "<campaign id> <code>"
    static void submitCode(EnterCodeDialog dialog) {
        // Reads the field from the dialog that is currently shown, so this must run while the
        // dialog exists.
        String input = ((EditText) dialog.getDialog().findViewById(R.id.enter_code_field)).getText().toString();
        if (!input.isEmpty()) {
            // Splits on runs of spaces, so "C1   ABC" gives ["C1", "ABC"]; parts after the second
            // are ignored, and a leading space makes the first part empty.
            String[] parts = input.split(" +");
            if (parts.length >= 2) {
                // Without a stored campaign id, the entered id is looked up remotely; the dialog
                // goes busy first and the lookup result decides the outcome.
                if (dialog.campaignId == null) {
                    String enteredCampaignId = parts[0];
                    String code = parts[1];
                    dialog.updateState(true, dialog.getString(R.string.enter_code_dialog_text));
                    CampaignLookupCallback callback = new CampaignLookupCallback(dialog, code);
                    new CampaignFetcher(dialog.getActivity()).fetch(enteredCampaignId, callback);
                } else if (dialog.campaignId.equals(parts[0])) {
                    if (dialog.callback != null) {
                        Experience experience = ExperienceRepository.getInstance()
                                .getExperience(dialog.experienceId);
                        dialog.callback.openDetail(experience, parts[1]);
                    }
                } else {
                    // A campaign id other than the stored one, a single word, or an empty field
                    // all end with the same wrong-code message and the input shown again.
                    dialog.updateState(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
                }
            } else {
                dialog.updateState(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
            }
        } else {
            dialog.updateState(false, dialog.getString(R.string.enter_code_dialog_wrong_code_text));
        }
    }

    /**
     * Sends a success event whose label joins both ids and args, built the same way as the label
     * in trackFailure.
     */
    static void trackSuccess(EnterCodeDialog dialog, String args) {
        XLTrackersManager.getTracker()
                .trackSendEvent("Xperialounge_global_201206", "enter_code_dialog_succeeded",
                        "experience_id_" + dialog.experienceId + "_campaign_id_" + dialog.campaignId
                                + "_exception_argument_" + args, 1L);
    }

    /**
     * Gives other classes in this package that hold a dialog reference access to the private
     * handleVoucher.
     */
    static void applyVoucher(EnterCodeDialog dialog, Experience experience, String code) {
        dialog.handleVoucher(experience, code);
    }

    /**
     * Package access to the private trackFailure.
     */
    static void reportFailure(EnterCodeDialog dialog, String args) {
        dialog.trackFailure(args);
    }

    /**
     * Shows the message and returns the dialog to its input state with the buttons enabled.
     */
    static void showError(EnterCodeDialog dialog, String errorMessage) {
        dialog.updateState(false, errorMessage);
    }

    /**
     * Sets the cancelled flag and always returns true.
     */
    static boolean markCancelled(EnterCodeDialog dialog) {
        dialog.cancelled = true;
        return true;
    }

    public static EnterCodeDialog newInstance(String experienceId, String campaignId) {
        EnterCodeDialog dialog = new EnterCodeDialog();

        Bundle args = new Bundle();
        // Ids are stored only as a pair; if either one is null, neither is stored, and the dialog
        // falls back to looking up the entered campaign id.
        if (experienceId != null && campaignId != null) {
            args.putString(BUNDLE_EXPERIENCE_ID, experienceId);
            args.putString(BUNDLE_CAMPAIGN_ID, campaignId);
        }
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances from newInstance always have an arguments Bundle, and the framework restores
        // it when the fragment is recreated.
        experienceId = getArguments().getString(BUNDLE_EXPERIENCE_ID);
        campaignId = getArguments().getString(BUNDLE_CAMPAIGN_ID);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel counts as a failure with the argument canceled_enter_code_dialog; after that
        // the callback is told to dismiss.
        trackFailure("canceled_enter_code_dialog");
        if (callback != null) {
            callback.dismissEnterCodeDialog();
        }
        cancelled = true;
        super.onCancel(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The true argument to cancelRequests lets requests that are already running be
        // interrupted as well.
        com.loopj.android.http.AsyncHttpClient client = JsonHttpClient.getInstance();
        FragmentActivity activity = getActivity();
        // Cancel the HTTP requests started for this activity. When detached there is no activity
        // to key the request list by, and the client only logs that.
        client.cancelRequests(activity, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.enter_code_dialog, null);
        // If inflation returns null, the default DialogFragment dialog is used, which has no code
        // field and no buttons.
        if (contentView != null) {
            EditText codeField = (EditText) contentView.findViewById(R.id.enter_code_field);
            // The keyboard action on the field goes to EditorActionListener, alongside the
            // listener on the OK button.
            codeField.setOnEditorActionListener(new EditorActionListener(this));
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            alertDialogBuilder.setTitle(getString(R.string.product_id_dialog_title));
            alertDialogBuilder.setView(contentView);
            alertDialogBuilder.setPositiveButton(R.string.generic_ok, new EnterCodeOkClickListener(this));
            alertDialogBuilder.setNegativeButton(R.string.generic_cancel, new NegativeClickListener(this));
            AlertDialog dialog = alertDialogBuilder.create();
            // Taps outside the dialog do not cancel it, so only explicit actions close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new ShowListener(this));
            return dialog;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    private void handleVoucher(Experience experience, String code) {
        // A null voucherType counts as no match.
        boolean match = (voucherType != null && voucherType.equals(VoucherType.TOKEN));
        if (match) {
            if (callback != null) {
                callback.openDetail(experience, code);
            }
        } else {
            trackFailure("voucher_type_is_not_token_campaign");
            // getString needs the fragment to be attached; a result that arrives after detach only
            // records the failure.
            if (isAdded()) {
                updateState(false, getString(R.string.enter_code_dialog_wrong_code_text));
            }
        }
    }

    private void updateState(boolean isBusy, String errorMessage) {
        AlertDialog dialog = (AlertDialog) getDialog();
        // getButton can return null before the dialog has been shown, so the buttons are toggled
        // only when both exist.
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (positive != null && negative != null) {
            // Busy disables both buttons, hides the message and the field, and shows the progress
            // bar; not busy does the reverse and shows errorMessage.
            positive.setEnabled(!isBusy);
            negative.setEnabled(!isBusy);
        }

        TextView message = (TextView) getDialog().findViewById(R.id.enter_code_info_text);
        message.setVisibility(isBusy ? View.GONE : View.VISIBLE);
        message.setText(errorMessage);
        EditText codeField = (EditText) getDialog().findViewById(R.id.enter_code_field);
        codeField.setVisibility(isBusy ? View.GONE : View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) getDialog().findViewById(R.id.enter_code_progressbar);
        progressBar.setVisibility(isBusy ? View.VISIBLE : View.GONE);
    }

    public final void showDialog(FragmentManager manager) {
        // Shows the dialog only when no fragment holds TAG, so repeated calls do not stack
        // dialogs.
        Fragment existing = manager.findFragmentByTag(TAG);
        if (existing == null) {
            show(manager.beginTransaction(), TAG);
        }
    }

    public static void dismissShown(final FragmentManager manager) {
        // Casts whatever fragment holds TAG to DialogFragment and dismisses it if there is one.
        DialogFragment fragment = (DialogFragment) manager.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    public static EnterCodeDialog find(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        // Returns null when nothing holds TAG or when a fragment of another type does.
        if (fragment != null && fragment instanceof EnterCodeDialog) {
            return (EnterCodeDialog) fragment;
        }
        return null;
    }

    private void trackFailure(final String args) {
        // Example: experienceId "42", no campaign id and args "canceled_enter_code_dialog" give
        // the label
        // "experience_id_42_campaign_id_null_exception_argument_canceled_enter_code_dialog" with
        // value 1.
        XLTrackersManager.getTracker()
                .trackSendEvent("Xperialounge_global_201206",
                        "enter_code_dialog_failed", "experience_id_" + experienceId + "_campaign_id_" + campaignId + "_exception_argument_"
                                + args, 1L);
    }

    // Loads the campaign of the experience's voucher to learn its voucher type
    static void checkVoucherType(EnterCodeDialog dialog, Experience experience, String code) {
        // The voucher's campaign id builds the server URL, and the request's listener gets the
        // dialog, experience and code to continue with.
        if (experience != null && experience.core.getVoucher() != null) {
            ServerUrls.getInstance();
            String campaignUrl = ServerUrls.buildVouchersUrl(experience.core.getVoucher().getCampaignId());
            CampaignTypeRequest request = new CampaignTypeRequest(dialog.getActivity(), campaignUrl);
            request.listener = new CampaignRequestListener(dialog, experience, code);
            request.execute();
        } else {
            // With no experience or no voucher, voucherType is cleared and handleVoucher takes its
            // failure path.
            dialog.voucherType = null;
            dialog.handleVoucher(experience, code);
        }
    }
}
