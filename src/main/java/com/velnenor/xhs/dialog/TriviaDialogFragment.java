/*
 * Shows a three-choice trivia question in an alert dialog and reports the outcome to a
 * TriviaListener. The question and choice texts travel in the arguments bundle; the chosen answer
 * lives in selectedAnswer, survives recreation through saved state, and is read and written
 * directly by the helper listener classes. Submit is enabled only while an answer is chosen, and a
 * configuration change swaps in a fresh fragment carrying the same arguments, state and listener.
 */
package com.velnenor.xhs.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Trivia;

import java.util.List;

public final class TriviaDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Chosen answer: 1, 2 or 3 matching the choice views, or -1 when nothing is chosen.
     */
    int selectedAnswer;
    private String question;
    TextView choice1View;
    TextView choice2View;
    TextView choice3View;
    /**
     * Kept only in memory, not in the bundle; onConfigurationChanged hands it to the replacement
     * fragment directly.
     */
    TriviaListener listener;
    private String[] choices;
    AlertDialog dialog;
    /**
     * True between onSaveInstanceState and the next onResume; while true, onConfigurationChanged
     * does not rebuild the fragment, since committing a fragment transaction after state is saved
     * throws.
     */
    private boolean stateSaved;

    public TriviaDialogFragment() {
        this.selectedAnswer = -1;
        this.stateSaved = false;
    }

    public static TriviaDialogFragment newInstance(Trivia trivia, TriviaListener listener) {
        TriviaDialogFragment fragment = new TriviaDialogFragment();
        Bundle args = new Bundle();
        args.putString("question", trivia.getQuestion());
        args.putStringArray("choices", choiceTexts(trivia));
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Fills a three-slot array in choice order, e.g. two choices give [text1, text2, null]; a null
     * slot shows as empty text.
     */
    private static String[] choiceTexts(Trivia trivia) {
        String[] choices = new String[3];
        List<Choice> triviaChoices = trivia.getChoices();
        for (int i = 0; i < triviaChoices.size(); i++) {
            choices[i] = triviaChoices.get(i).getChoiceText();
        }
        return choices;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.question = args.getString("question");
        this.choices = args.getStringArray("choices");
        // A saved bundle means the fragment is being recreated, so the earlier answer is restored;
        // otherwise it starts with none.
        if (savedInstanceState != null) {
            this.selectedAnswer = savedInstanceState.getInt("answer");
        } else {
            this.selectedAnswer = -1;
        }
    }

    @Override
    public final void onResume() {
        this.stateSaved = false;
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt("answer", this.selectedAnswer);
        this.stateSaved = true;
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.ui_competition_dialog, null);
        ((TextView) dialogView.findViewById(R.id.ui_competition_dialog_question)).setText(this.question);
        // Each choice view is kept in a field so onClick can tell them apart by identity; all
        // three send their clicks to this fragment.
        this.choice1View = (TextView) dialogView.findViewById(R.id.ui_competition_dialog_question_alternative1);
        this.choice1View.setText(this.choices[0]);
        this.choice1View.setOnClickListener(this);
        this.choice2View = (TextView) dialogView.findViewById(R.id.ui_competition_dialog_question_alternative2);
        this.choice2View.setText(this.choices[1]);
        this.choice2View.setOnClickListener(this);
        this.choice3View = (TextView) dialogView.findViewById(R.id.ui_competition_dialog_question_alternative3);
        this.choice3View.setText(this.choices[2]);
        this.choice3View.setOnClickListener(this);
        ((ScrollView) dialogView.findViewById(R.id.competition_dialog_scroll_view)).setScrollbarFadingEnabled(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setPositiveButton(getString(R.string.contest_submit_competition).toUpperCase(), new TriviaSubmitClickListener(this)).setNegativeButton(getString(R.string.generic_cancel).toUpperCase(), new TriviaCancelClickListener(this));
        builder.setTitle(getString(R.string.contest_dialog_header));
        builder.setView(dialogView);
        this.dialog = builder.create();
        // The show listener sets submit's enabled state and reapplies the selection, because the
        // dialog's buttons exist only once it is shown.
        this.dialog.setOnShowListener(new TriviaShowListener(this));
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnKeyListener(new TriviaKeyListener(this));
        return this.dialog;
    }

    /**
     * Does nothing before the dialog is shown, when getButton returns null. Example:
     * selectedAnswer -1 disables submit, 2 enables it.
     */
    final void updateSubmitButton(AlertDialog alertDialog) {
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            boolean hasSelectedChoice;
            if (this.selectedAnswer >= 0) {
                hasSelectedChoice = true;
            } else {
                hasSelectedChoice = false;
            }
            if (hasSelectedChoice) {
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setEnabled(false);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == this.choice1View) {
            selectChoice(1, this.choice1View, this.choice2View, this.choice3View);
        } else if (v == this.choice2View) {
            selectChoice(2, this.choice1View, this.choice2View, this.choice3View);
        } else if (v == this.choice3View) {
            selectChoice(3, this.choice1View, this.choice2View, this.choice3View);
        }
        updateSubmitButton(this.dialog);
    }

    /**
     * Stores the answer and sets each view's selected state so only the matching one is selected;
     * -1 leaves none selected.
     */
    final void selectChoice(int answer, TextView choiceView1, TextView choiceView2, TextView choiceView3) {
        this.selectedAnswer = answer;
        choiceView1.setSelected(this.selectedAnswer == 1);
        choiceView2.setSelected(this.selectedAnswer == 2);
        choiceView3.setSelected(this.selectedAnswer == 3);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        if (!this.stateSaved) {
            // Captured before dismiss; it runs onSaveInstanceState, so the new fragment's onCreate
            // reads the chosen answer back from it.
            Fragment.SavedState state = getFragmentManager().saveFragmentInstanceState(this);
            Bundle args = getArguments();
            dismiss();
            TriviaDialogFragment dialogFragment = new TriviaDialogFragment();
            dialogFragment.setArguments(args);
            dialogFragment.setInitialSavedState(state);
            dialogFragment.show(getFragmentManager(), "dialog");
            dialogFragment.listener = this.listener;
            // Cleared so the dismissed fragment no longer reports to the listener.
            this.listener = null;
        }
        super.onConfigurationChanged(newConfig);
    }
}
