/*
 * Shows HTML terms in a dialog, with agree and cancel buttons handled by listener objects given
 * this fragment. Title, terms and layout travel in the arguments, but the listener is only set as
 * a field by newInstance.
 */
package com.velnenor.xhs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

public class TermsAndConditionsDialogFragment extends DialogFragment {

    public TermsDialogListener listener;

    private String terms;

    private String title;

    private int layoutRes;

    public static TermsAndConditionsDialogFragment newInstance(String title,
            String terms, TermsDialogListener listener) {
        TermsAndConditionsDialogFragment frag = new TermsAndConditionsDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        // The layout is always this one; onCreateDialog inflates whatever id the arguments carry.
        args.putInt("layout", R.layout.ui_lottery_terms_dialog);
        args.putString("terms", terms);
        frag.setArguments(args);
        frag.listener = listener;
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // There is no null check: the fragment must be made with newInstance, or getArguments
        // returns null and this line throws.
        this.title = arguments.getString("title");
        this.layoutRes = arguments.getInt("layout");
        this.terms = arguments.getString("terms");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View dialogView = inflater.inflate(layoutRes, null);
        // The inflated layout must contain ui_lottery_terms, and terms is parsed as HTML.
        TextView termsView = (TextView) dialogView.findViewById(R.id.ui_lottery_terms);
        termsView.setText(Html.fromHtml(terms));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getString(R.string.lottery_terms_and_conditions_agree).toUpperCase(),
                        new TermsAgreeClickListener(this))
                .setNegativeButton(getString(R.string.cancel_dialog_button_text).toUpperCase(),
                        new TermsCancelClickListener(this));
        builder.setTitle(title);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // Outside touches do not close the dialog, so the user picks a button or presses back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
