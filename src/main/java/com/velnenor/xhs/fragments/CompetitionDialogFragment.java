/*
 * Shows a competition question with three answer choices and a terms checkbox, and enables Submit
 * only once an answer is picked and the terms are accepted. Title, question, choices and terms
 * travel in the arguments. The selection and acceptance are saved in instance state and restored
 * in onCreate. Button handling sits in separate listener classes that receive this fragment. On a
 * configuration change, unless state is already saved, the fragment replaces itself with a fresh
 * copy carrying its saved state and callback, so the dialog is rebuilt for the new layout.
 */
package com.velnenor.xhs.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;

public class CompetitionDialogFragment extends DialogFragment implements View.OnClickListener {

    private String title;
    private int layoutResId;

    private String question;
    private String[] choices;
    private String terms;
    private int orientation;
    AlertDialog dialog;
    TextView answer1;
    TextView answer3;
    TextView answer2;
    TextView termsText;
    TextView termsExpanded;
    CheckBox termsCheckBox;
    /**
     * -1 means no choice; otherwise the value is 1, 2 or 3, matching answer1 to answer3.
     */
    int selectedAnswer = -1;
    boolean termsAccepted;
    AnswerSelectionListener callback;
    /**
     * True between onSaveInstanceState and the next onResume; while true, onConfigurationChanged
     * skips the recreation.
     */
    private boolean stateSaved = false;

    public static CompetitionDialogFragment newInstance(String title,
                                                  String question, String[] choices,
                                                  String terms, AnswerSelectionListener callback) {
        CompetitionDialogFragment competitionDialog = new CompetitionDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("layout", R.layout.ui_competition_dialog);
        args.putString("question", question);
        args.putStringArray("choices", choices);
        args.putString("terms", terms);
        competitionDialog.setArguments(args);
        // The callback is not put in the Bundle, so a copy the system recreates has none unless
        // onConfigurationChanged hands it over.
        competitionDialog.callback = callback;
        return competitionDialog;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        layoutResId = bundle.getInt("layout");
        question = bundle.getString("question");
        choices = bundle.getStringArray("choices");
        terms = bundle.getString("terms");
        // Captured once here; onCreateDialog uses it to leave out the title in landscape.
        orientation = getResources().getConfiguration().orientation;
        if (savedInstanceState != null) {
            selectedAnswer = savedInstanceState.getInt("answer");
            termsAccepted = savedInstanceState.getBoolean("termsAccepted", false);
        } else {
            selectedAnswer = -1;
            termsAccepted = false;
        }
    }

    @Override
    public void onResume() {
        stateSaved = false;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("answer", selectedAnswer);
        // Reads the checkbox itself rather than termsAccepted, so termsCheckBox must already
        // exist, which holds once onCreateDialog has run.
        outState.putBoolean("termsAccepted", termsCheckBox.isChecked());
        // The dialog must not be recreated once its state has been saved.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because it's going in the dialog layout
        View dialogView = getActivity().getLayoutInflater().inflate(layoutResId, null);
        ((TextView)dialogView.findViewById(R.id.ui_competition_dialog_question)).setText(question);
        answer1 = ((TextView)dialogView.findViewById(R.id.ui_competition_dialog_question_alternative1));
        // choices must hold at least three entries; indexes 0 to 2 fill the three answer rows.
        answer1.setText(choices[0]);
        answer1.setOnClickListener(this);
        answer2 = ((TextView)dialogView.findViewById(R.id.ui_competition_dialog_question_alternative2));
        answer2.setText(choices[1]);
        answer2.setOnClickListener(this);
        answer3 = ((TextView)dialogView.findViewById(R.id.ui_competition_dialog_question_alternative3));
        answer3.setText(choices[2]);
        answer3.setOnClickListener(this);
        // Reapplies a restored selection so the chosen row shows as selected after recreation.
        setSelectedAnswer(selectedAnswer, answer1, answer2, answer3);
        termsText = (TextView)dialogView.findViewById(R.id.ui_competition_dialog_termsconditions_text);
        termsExpanded = (TextView)dialogView.findViewById(R.id.ui_competition_dialog_termsandconditions_expanded);
        termsCheckBox = (CheckBox)dialogView.findViewById(R.id.ui_competition_dialog_termsconditions_checkbox);
        termsCheckBox.setOnClickListener(this);
        termsText.setOnClickListener(this);

        // Disable scrollbar fading.
        ((ScrollView) dialogView.findViewById(R.id.competition_dialog_scroll_view)).setScrollbarFadingEnabled(false);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getString(R.string.contest_submit_competition).toUpperCase(),
                        new SubmitClickListener(this))
                .setNegativeButton(getString(R.string.cancel_dialog_button_text).toUpperCase(),
                        new CompetitionCancelClickListener(this));

        // No title for landscape layout
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setView(dialogView);
        dialog = dialogBuilder.create();
        dialog.setOnShowListener(new CompetitionShowListener(this));
        // Touching outside the dialog does not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public final void clearCallback() {
        callback = null;
    }

    final void updateSubmitButton(AlertDialog dialog) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton gives null until the dialog has been shown, so a call before then changes
        // nothing.
        if (button != null) {
            if (termsAccepted && (selectedAnswer >= 0)) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    }


    @Override public void onClick(View view) {

        if (view == termsText) {
            if (termsExpanded.getVisibility() == View.GONE) {
                termsExpanded.setVisibility(View.VISIBLE);
                termsExpanded.setText(terms);
            } else {
                termsExpanded.setVisibility(View.GONE);
            }
        } else if (view == termsCheckBox) {
            // Flips the flag on each checkbox click, keeping it in step with the checkbox's own
            // checked state.
            termsAccepted = !termsAccepted;
        } else if (view == answer1) {
            setSelectedAnswer(1, answer1, answer2, answer3);
        } else if (view == answer2) {
            setSelectedAnswer(2, answer1, answer2, answer3);
        } else if (view == answer3) {
            setSelectedAnswer(3, answer1, answer2, answer3);
        }
        // Every click, including a toggle of the terms text, re-evaluates whether Submit is
        // enabled.
        updateSubmitButton(dialog);
    }

    final void setSelectedAnswer(int selectedAnswer, TextView answer1,
                           TextView answer2, TextView answer3) {
        this.selectedAnswer = selectedAnswer;
        answer1.setSelected(selectedAnswer == 1);
        answer2.setSelected(selectedAnswer == 2);
        answer3.setSelected(selectedAnswer == 3);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // the show below is reached only while stateSaved is false.
        if (!stateSaved) {
            // Recreate the dialog with its current state so it gets the layout for the new
            // configuration, and hand the callback over to the new instance.
            Fragment.SavedState state = getFragmentManager().saveFragmentInstanceState(this);
            Bundle arguments = getArguments();

            // The old dialog is dismissed before the copy is shown under the tag "dialog". The
            // saved state brings back the answer and the terms flag through the copy's onCreate.
            dismiss();
            CompetitionDialogFragment competitionDialogFragment = new CompetitionDialogFragment();
            competitionDialogFragment.setArguments(arguments);
            competitionDialogFragment.setInitialSavedState(state);
            competitionDialogFragment.show(getFragmentManager(), "dialog");

            competitionDialogFragment.callback = callback;
            // Cleared so that only the new instance can report an answer.
            callback = null;
        }
        super.onConfigurationChanged(newConfig);
    }
}
