/*
 * Shows a dialog where the user types an identifier and a code separated by spaces, then reports
 * either an accepted experience or a cancel to the callback. The listeners built in onCreateDialog
 * read the field. When the dialog's fixed campaign id matches the first word, they accept at once.
 * When the dialog has no fixed campaign id, they load an experience by that word. The load and the
 * voucher lookup that follows both end in deliverExperience, which accepts only token campaigns.
 * While that runs, showStatus swaps the input for a progress bar, and failures and cancels go out
 * as analytics events that carry both ids.
 */
package com.velnenor.xhs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.Experience;
import com.velnenor.xhs.util.analytics.googleanalytics.XLTrackersManager;
import com.velnenor.xhs.util.http.JsonHttpClient;
import com.velnenor.xhs.voucher.VoucherType;


public class EnterCodeDialog extends DialogFragment
{
    /**
     * Shared by showDialog, dismissDialog and findDialog; showDialog uses it to skip adding a
     * second copy.
     */
    public static final String TAG = "o";

    /**
     * Null when newInstance got a null argument; the listeners then look the experience up from
     * the typed first word instead of comparing against this.
     */
    String campaignId;

    /**
     * Set by both cancel paths; EnterCodeSubmitListener dismisses the dialog once it sees it.
     */
    boolean canceled;

    /**
     * Looked up in ExperienceRepository when the typed id matches campaignId, and written into
     * analytics labels.
     */
    String experienceId;

    /**
     * May stay null; each use checks for null, so results are then dropped.
     */
    public EnterCodeCallback callback;

    /**
     * Written by the load callbacks just before they call deliverExperience, which reads it.
     */
    VoucherType voucherType;

    /**
     * Both ids are stored only when both are non-null; otherwise the bundle stays empty, onCreate
     * reads null for each, and the listeners take the load path.
     */
    public static EnterCodeDialog newInstance(String str, String  str2)
    {
        EnterCodeDialog enterCodeDialog = new EnterCodeDialog();
        Bundle bundle = new Bundle();
        if (str != null && str2 != null)
        {
            bundle.putString("experienceId", str);
            bundle.putString("campaignId", str2);
        }
        enterCodeDialog.setArguments(bundle);
        return enterCodeDialog;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        experienceId = getArguments().getString("experienceId");
        campaignId = getArguments().getString("campaignId");
    }

    @Override
    public void onCancel(DialogInterface dialogInterface)
    {
        // Runs when the dialog is cancelled other than by its buttons, such as by Back, because
        // onCreateDialog turns off cancelling on outside touches.
        trackFailure("canceled_enter_code_dialog");
        if (callback != null)
        {
            callback.onCancelled();
        }
        canceled = true;
        super.onCancel(dialogInterface);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        com.loopj.android.http.AsyncHttpClient _client = JsonHttpClient.getInstance();
        FragmentActivity contextObject = getActivity();
        // Cancel all HTTP requests started for this activity. After detach there is no activity,
        // and the client only logs that.
        _client.cancelRequests(contextObject, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Inflated without a parent because the AlertDialog.Builder attaches it through setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.enter_code_dialog, null);
        // If inflation gives null, the plain DialogFragment dialog is returned, with no field or
        // buttons.
        if (view != null) {
            ((EditText) view.findViewById(R.id.enter_code_field)).setOnEditorActionListener(new EnterCodeEditorListener(this));
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.product_id_dialog_title));
            builder.setView(view);
            // EnterCodeShowListener replaces this handler on the button once the dialog is shown.
            builder.setPositiveButton(R.string.generic_ok, new EnterCodeOkListener(this));
            builder.setNegativeButton(R.string.generic_cancel, new EnterCodeCancelListener(this));
            AlertDialog dialog = builder.create();
            // Outside touches do not cancel the dialog, but Back still reaches onCancel.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new EnterCodeShowListener(this));
            return dialog;
        }
        return super.onCreateDialog(bundle);
    }

    /**
     * This is the last step of the load path. It accepts only when voucherType resolved to TOKEN;
     * a null or other type shows the wrong-code text. For example, an experience without a voucher
     * arrives with voucherType set to null and is rejected.
     */
    void deliverExperience(Experience experience, String code)
    {
        boolean hasTokenCampaign = voucherType != null && voucherType.equals(VoucherType.TOKEN);
        if (hasTokenCampaign)
        {
            if (callback != null)
            {
                callback.onCodeAccepted(experience, code);
            }
        }
        else
        {
            trackFailure("voucher_type_is_not_token_campaign");
            // The result may arrive after the fragment is detached, and getString throws then.
            if (isAdded())
            {
                showStatus(false, getString(R.string.enter_code_dialog_wrong_code_text));
            }
        }
    }

    /**
     * When loading is true, this hides the message and field, shows the progress bar and disables
     * both buttons; false reverses all of that. The message text is set even while it is hidden.
     */
    void showStatus(boolean loading, String message)
    {
        TextView infoText = (TextView) getDialog().findViewById(R.id.enter_code_info_text);
        ProgressBar progressBar = (ProgressBar) getDialog().findViewById(R.id.enter_code_progressbar);
        EditText codeText = (EditText) getDialog().findViewById(R.id.enter_code_field);
        AlertDialog dialog = (AlertDialog) getDialog();
        Button okBtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancelBtn = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // The buttons are touched only when both are found.
        if (okBtn != null && cancelBtn != null)
        {
            okBtn.setEnabled(!loading);
            cancelBtn.setEnabled(!loading);
        }
        infoText.setVisibility(loading ? View.GONE : View.VISIBLE);
        infoText.setText(message);
        codeText.setVisibility(loading ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing if any fragment is already registered under TAG.
     */
    public final void showDialog(FragmentManager manager)
    {
        if (manager.findFragmentByTag(TAG) != null)
        {
            return;
        }
        show(manager.beginTransaction(), TAG);
    }

    public static void dismissDialog(FragmentManager manager)
    {
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(TAG);
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    /**
     * Returns null when no fragment holds TAG or when that fragment is of another type.
     */
    public static EnterCodeDialog findDialog(FragmentManager manager)
    {
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment != null && fragment instanceof EnterCodeDialog)
        {
            return (EnterCodeDialog) fragment;
        }
        else
        {
            return null;
        }
    }

    /**
     * Sends one event whose label reads like
     * experience_id_E1_campaign_id_C1_exception_argument_canceled_enter_code_dialog; a null id is
     * appended as the text null.
     */
    void trackFailure(String argument)
    {
        String str = "experience_id_";
        StringBuilder sb = new StringBuilder(str);
        sb.append(experienceId);
        sb.append("_campaign_id_");
        sb.append(campaignId);
        sb.append("_exception_argument_");
        sb.append(argument);
        XLTrackersManager.getTracker().trackSendEvent("Xperialounge_global_201206", "enter_code_dialog_failed", sb.toString(), (long) 1);
    }

}
