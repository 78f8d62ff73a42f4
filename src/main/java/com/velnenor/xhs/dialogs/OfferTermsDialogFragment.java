/*
 * Shows a terms-and-conditions dialog whose positive button follows a checkbox, and reports each
 * check change and each cancel to the host activity. The title, HTML text and initial checked
 * state travel in the fragment arguments and are read in onCreate, so they survive recreation. The
 * listener is taken from the activity in onAttach. Checkbox clicks reach onClick, which calls
 * updateAgreeButton; the next and cancel buttons and the show event are handled by separate
 * listener objects given this fragment.
 */
package com.velnenor.xhs.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

public class OfferTermsDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = OfferTermsDialogFragment.class.getSimpleName();

    OfferTermsDialogListener feedback;

    boolean termsChecked;

    private String text;
    private String title;
    private AlertDialog dialog;

    /**
     * Use this factory rather than the constructor, since onCreate reads these three argument
     * keys.
     */
    public static OfferTermsDialogFragment newInstance(String dialogTitle, String dialogText, boolean isTermsChecked) {
        OfferTermsDialogFragment offerTermsDialogFragment = new OfferTermsDialogFragment();
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        args.putString("dialogText", dialogText);
        args.putBoolean("isTermsChecked", isTermsChecked);
        offerTermsDialogFragment.setArguments(args);
        return offerTermsDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            feedback = (OfferTermsDialogListener) activity;
        } catch (ClassCastException e) {
            // The host activity must implement OfferTermsDialogListener; otherwise attaching fails
            // here.
            throw new ClassCastException(activity.toString() + " must implement OfferTermsDialogListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only if the fragment was made without newInstance; title and text
        // then stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("dialogTitle");
            text = arguments.getString("dialogText");
            termsChecked = arguments.getBoolean("isTermsChecked");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.offer_termsconditions, null);
        TextView termsAndConditionsText = (TextView) rootView.findViewById(R.id.ui_detail_termsandconditions_info);
        // Text is parsed as HTML and its links are made clickable. With no text the view is
        // hidden, so only the checkbox shows.
        if (text != null) {
            termsAndConditionsText.setText(Html.fromHtml(text));
            termsAndConditionsText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            termsAndConditionsText.setVisibility(View.GONE);
        }

        final CheckBox acceptCheckBox = (CheckBox) rootView
                .findViewById(R.id.ui_detail_terms_conditions_checkbox);
        acceptCheckBox.setOnClickListener(this);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.offer_next, new OfferNextClickListener(this))
                .setNegativeButton(getString(R.string.cancel_dialog_button_text).toUpperCase(),
                        new OfferCancelClickListener(this));
        alertDialogBuilder.setOnCancelListener(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setView(rootView);
        // The dialog is kept so updateAgreeButton can reach its positive button later.
        dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(new OfferShowListener(this, acceptCheckBox));

        // Touching outside does not close the dialog. Back still cancels it, and onCancel then
        // reports the result.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    final void updateAgreeButton(boolean isChecked) {
        if (dialog != null) {
            // getButton can return null before the dialog is shown, and feedback is null until
            // attach. In both cases the update is skipped.
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positiveButton != null && feedback != null) {
                // Checked enables the button and reports true; unchecked disables it and reports
                // false.
                if (isChecked) {
                    positiveButton.setEnabled(true);
                    feedback.onTermsCheckedChanged(true);
                } else {
                    positiveButton.setEnabled(false);
                    feedback.onTermsCheckedChanged(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the accept checkbox is handled. Its state is read after the click has toggled
            // it.
            case R.id.ui_detail_terms_conditions_checkbox:
                CheckBox accept = (CheckBox) v;
                boolean isChecked = accept.isChecked();
                updateAgreeButton(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (feedback != null) {
            // A cancel counts as declining the terms.
            feedback.onTermsResult(false);
        }
    }
}
