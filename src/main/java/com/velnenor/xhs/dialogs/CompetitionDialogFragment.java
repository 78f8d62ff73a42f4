/*
 * A competition dialog: a question, three answer choices, terms that expand on tap, and an
 * acceptance checkbox. The submit button is enabled only when an answer is chosen and the terms
 * are accepted. The content comes from the arguments bundle. The answer and the acceptance state
 * survive through saved instance state. On a configuration change, before state is saved, the
 * dialog replaces itself with a fresh instance that carries the same arguments and state.
 */
package com.velnenor.xhs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

public class CompetitionDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * The dialog is kept so that click handling can enable or disable its submit button.
     */
    AlertDialog dialog;
    private String title;
    private int layoutId;

    TextView choice1;

    TextView choice2;

    TextView choice3;

    TextView termsToggle;

    TextView termsText;

    CheckBox termsCheckBox;
    private String question;
    private String[] choices;
    private String terms;

    /**
     * The callback lives only in this field, not in the arguments, so a fragment recreated from
     * saved state starts with it null. onConfigurationChanged is the only place it is handed on.
     */
    public CompetitionAnswerListener callback;

    /**
     * -1 means no choice. The choices are numbered 1 to 3, not 0 to 2.
     */
    int answer = -1;
    boolean termsAccepted;
    /**
     * This is true between onSaveInstanceState and the next onResume, and it blocks
     * self-recreation in that window.
     */
    private boolean instanceStateSaved = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        title = args.getString("title");
        layoutId = args.getInt("layout");
        question = args.getString("question");
        choices = args.getStringArray("choices");
        terms = args.getString("terms");
        if (savedInstanceState != null) {
            answer = savedInstanceState.getInt("answer");
            // When the key is absent, acceptance defaults to false.
            termsAccepted = savedInstanceState.getBoolean("termsAccepted", false);
        } else {
            answer = -1;
            termsAccepted = false;
        }
    }

    public static CompetitionDialogFragment newInstance(String title, String question, String[] choices, String terms,
            CompetitionAnswerListener callback) {
        CompetitionDialogFragment dialog = new CompetitionDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("layout", R.layout.ui_competition_dialog);
        args.putString("question", question);
        args.putStringArray("choices", choices);
        args.putString("terms", terms);
        dialog.setArguments(args);
        dialog.callback = callback;

        return dialog;
    }

    @Override
    public void onResume() {
        instanceStateSaved = false;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("answer", answer);
        // The checkbox is read instead of termsAccepted. It exists only after onCreateDialog has
        // run.
        outState.putBoolean("termsAccepted", termsCheckBox.isChecked());
        instanceStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(layoutId, null);

        TextView questionTextView = (TextView) view.findViewById(R.id.ui_competition_dialog_question);
        questionTextView.setText(question);

        choice1 = (TextView) view.findViewById(R.id.ui_competition_dialog_question_alternative1);
        // choices must hold at least three entries, or this throws ArrayIndexOutOfBoundsException.
        choice1.setText(choices[0]);
        choice1.setOnClickListener(this);
        choice2 = (TextView) view.findViewById(R.id.ui_competition_dialog_question_alternative2);
        choice2.setText(choices[1]);
        choice2.setOnClickListener(this);
        choice3 = (TextView) view.findViewById(R.id.ui_competition_dialog_question_alternative3);
        choice3.setText(choices[2]);
        choice3.setOnClickListener(this);
        // This applies the restored answer. With -1, no choice is highlighted.
        selectChoice(answer, choice1, choice2, choice3);

        termsToggle = (TextView) view.findViewById(R.id.ui_competition_dialog_termsconditions_text);
        termsText = (TextView) view.findViewById(R.id.ui_competition_dialog_termsandconditions_expanded);

        termsCheckBox = (CheckBox) view.findViewById(R.id.ui_competition_dialog_termsconditions_checkbox);
        termsCheckBox.setOnClickListener(this);

        termsToggle.setOnClickListener(this);

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.competition_dialog_scroll_view);
        scrollView.setScrollbarFadingEnabled(false);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder
                .setPositiveButton(getString(R.string.contest_submit_competition).toUpperCase(),
                        new CompetitionSubmitListener(this))
                .setNegativeButton(getString(R.string.generic_cancel).toUpperCase(), new CompetitionCancelListener(this));
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setView(view);
        dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(new CompetitionShowListener(this));
        // Only the buttons close the dialog; touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    final void updateSubmitButton(AlertDialog dialog) {
        Button submitButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // AlertDialog creates its buttons only once the dialog is shown, so before that nothing
        // changes here.
        if (submitButton != null) {
            // For example, answer 2 with the terms accepted enables the button, while answer -1 or
            // unaccepted terms disables it.
            if (termsAccepted && answer >= 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == termsToggle) {
            if (termsText.getVisibility() == View.GONE) {
                termsText.setVisibility(View.VISIBLE);
                // The terms are parsed as HTML each time they expand.
                termsText.setText(Html.fromHtml(terms));
            } else {
                termsText.setVisibility(View.GONE);
            }
        } else if (v == termsCheckBox) {
            // The flag flips on each click, so it stays in step with the checkbox only if the two
            // started out equal.
            termsAccepted = !termsAccepted;
        } else if (v == choice1) {
            selectChoice(1, choice1, choice2, choice3);
        } else if (v == choice2) {
            selectChoice(2, choice1, choice2, choice3);
        } else if (v == choice3) {
            selectChoice(3, choice1, choice2, choice3);
        }

        // Every click in the dialog checks the submit rule again, including terms expand and
        // collapse.
        updateSubmitButton(dialog);
    }

    final void selectChoice(int index, TextView choice1, TextView choice2, TextView choice3) {
        // For example, index 2 selects only choice2. Any index outside 1 to 3 clears all three.
        answer = index;
        choice1.setSelected(index == 1);
        choice2.setSelected(index == 2);
        choice3.setSelected(index == 3);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This saves the current state, dismisses this dialog, and shows a new instance with the
        // same arguments and state under tag "dialog". The callback then moves to the new instance
        // and is cleared here.
        if (!instanceStateSaved) {
            Fragment.SavedState state = getFragmentManager().saveFragmentInstanceState(this);
            Bundle args = getArguments();
            dismiss();
            CompetitionDialogFragment cdf = new CompetitionDialogFragment();
            cdf.setArguments(args);
            cdf.setInitialSavedState(state);
            cdf.show(getFragmentManager(), "dialog");
            cdf.callback = callback;
            callback = null;
        }
        super.onConfigurationChanged(newConfig);
    }

}
