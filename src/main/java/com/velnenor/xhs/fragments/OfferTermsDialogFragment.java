package com.velnenor.xhs.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

/**
 * This class handles the terms and conditions dialog.
 * Adds a "Next" and a "Cancel" button and if checkbox is checked will enable the "Next" button and
 * handle the callback from the buttons.
 */
public class OfferTermsDialogFragment extends DialogFragment implements View.OnClickListener {

    private String title;
    private int layoutResId;
    String text;
    boolean termsChecked;
    AlertDialog dialog;
    CheckBox termsCheckBox;
    OfferTermsListener listener;

    /**
     * Creates a new dialog fragment for displaying the terms and conditions when selecting /
     * ordering offers but does NOT show the dialog.
     * You have to call show() to get the dialog to be displayed.
     *
     * @see #show(android.support.v4.app.FragmentManager, String)
     *
     * @param title title
     * @param dialogText text to be displayed if specified
     * @param isTermsChecked if the checkbox is checked
     * @param listener listener for button and checkbox events
     */
    public static OfferTermsDialogFragment newInstance(String title, String dialogText,
                                                boolean isTermsChecked, OfferTermsListener listener) {

        OfferTermsDialogFragment termsfragment = new OfferTermsDialogFragment();
        Bundle args = new Bundle();
        args.putString("dialogTitle", title);
        args.putInt("dialogResource", R.layout.offer_termsconditions);
        args.putString("dialogText", dialogText);
        args.putBoolean("isTermsChecked", isTermsChecked);
        termsfragment.setArguments(args);
        // The listener is not in the arguments, so it is not kept if the system recreates the
        // fragment.
        termsfragment.listener = listener;
        return termsfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments all fields keep their defaults.
        if (bundle != null) {
            title = bundle.getString("dialogTitle");
            layoutResId = bundle.getInt("dialogResource");
            text = bundle.getString("dialogText");
            termsChecked = bundle.getBoolean("isTermsChecked");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(layoutResId, null);
        TextView textView = (TextView)dialogView.findViewById(R.id.ui_detail_termsandconditions_info);
        if (text != null) {
            // The text is shown as HTML; a null text hides the view.
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setVisibility(View.GONE);
        }
        termsCheckBox = (CheckBox)dialogView.findViewById(R.id.ui_detail_terms_conditions_checkbox);
        // Each checkbox click re-evaluates the Next button through onClick.
        termsCheckBox.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.offer_next, new OfferNextClickListener(this))
                .setNegativeButton(getString(R.string.cancel_dialog_button_text).toUpperCase(), new OfferCancelClickListener(this));
        // Back-key cancel goes to onCancel below, which tells the listener.
        builder.setOnCancelListener(this);
        builder.setTitle(title);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setOnShowListener(new OfferShowListener(this));
        // Touching outside does not dismiss, so the user must pick Next or Cancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final void clearListener() {
        listener = null;
    }

    /**
     * The button is null before the dialog is shown; then the listener is not told either.
     */
    final void updateOfferButton(AlertDialog dialog, boolean enabled) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (button != null) {
            if (enabled) {
                button.setEnabled(true);
                // Like onCancel, this path tells the listener only when one is set.
                if (listener != null) {
                    listener.setTermsChecked(true);
                }
            } else {
               button.setEnabled(false);
               if (listener != null) {
                   listener.setTermsChecked(false);
               }
            }
        }
    }

    @Override public void onClick(View view) {
        // The Next button follows the checkbox state on every click.
        updateOfferButton(dialog, termsCheckBox.isChecked());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The listener may have been cleared through clearListener.
        if (listener != null) {
            listener.onTermsResult(false);
        }
    }
}
