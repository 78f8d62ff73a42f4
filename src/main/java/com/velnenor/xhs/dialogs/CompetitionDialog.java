package com.velnenor.xhs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.dialog.TriviaListener;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Choice;
import com.velnenor.xhs.experiencemodel.model.modules.participation.Trivia;

import java.util.List;

/**
 * The dialog attached to the activity for
 * the user to view the competition to answer
 * and then submit. It shows a question and three
 * text views, the alternatives [1, 2, 3]. The submit button gets
 * enabled once an alternative is chosen. A cancel button is also shown.
 */
public class CompetitionDialog extends DialogFragment implements View.OnClickListener {
    private String question;
    /**
     * choices always has length 3 and may hold nulls. The answer field is 1-based (1 to 3), or -1
     * when nothing is chosen.
     */
    private String[] choices;
    /**
     * The choice the user is submitting.
     */
    int answer = -1;

    /**
     * True between onSaveInstanceState and onResume. During that window, fragment transactions
     * such as dismiss/show must not run.
     */
    private boolean stateSaved = false;

    /**
     * The first choice, which is a button.
     */
    TextView choice1View;
    /**
     * The second choice, which is a button.
     */
    TextView choice2View;
    /**
     * The third choice, which is a button.
     */
    TextView choice3View;
    /**
     * The dialog itself.
     */
    AlertDialog dialog;

    /**
     * The listener to be sent back to.
     */
    TriviaListener listener;

    /**
     * @param competition The competition which holds the question and answers.
     * @param listener    The listener that receives the call backs for submit and cancel.
     * @return A new instance of the competition dialog.
     */
    public static CompetitionDialog newInstance(Trivia competition, TriviaListener listener) {

        // The listener is kept in a field, not in the arguments bundle. Only instances built here
        // or handed over in onConfigurationChanged have one.
        CompetitionDialog dialog = new CompetitionDialog();
        final Bundle args = new Bundle();
        args.putString("question", competition.getQuestion());
        args.putStringArray("choices", extractChoices(competition));

        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;

    }

    /**
     * Extracts the answer alternatives from the competition.
     *
     * @param competition The competition which holds the question and answers.
     * @return Returns a String array of the answer alternatives.
     */
    private static String[] extractChoices(Trivia competition) {
        // Always three slots. Fewer than three choices leaves null entries. More than three throws
        // ArrayIndexOutOfBoundsException.
        String[] choices = new String[3];

        List<Choice> choiceList = competition.getChoices();

        for (int i = 0; i < choiceList.size(); i++) {
            choices[i] = choiceList.get(i).getChoiceText();
        }

        return choices;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        question = args.getString("question");
        choices = args.getStringArray("choices");
        // Restores the selection after recreation. This includes the state passed through
        // setInitialSavedState in onConfigurationChanged.
        if (savedInstanceState != null) {
            answer = savedInstanceState.getInt("answer");
        } else {
            answer = -1;
        }
    }

    @Override
    public void onResume() {
        // Clear the flag so the dialog may be recreated on a later configuration change.
        stateSaved = false;
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("answer", answer);
        // Don't recreate the dialog on a configuration change once state has been saved to the bundle.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.ui_competition_dialog, null);
        TextView questionView = (TextView) view.findViewById(R.id.ui_competition_dialog_question);
        questionView.setText(question);
        choice1View = (TextView) view.findViewById(R.id.ui_competition_dialog_question_alternative1);
        choice1View.setText(choices[0]);
        choice1View.setOnClickListener(this);
        choice2View = (TextView) view.findViewById(R.id.ui_competition_dialog_question_alternative2);
        choice2View.setText(choices[1]);
        choice2View.setOnClickListener(this);
        choice3View = (TextView) view.findViewById(R.id.ui_competition_dialog_question_alternative3);
        choice3View.setText(choices[2]);
        choice3View.setOnClickListener(this);

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.competition_dialog_scroll_view);
        // Keep the scroll-bar always visible.
        scrollView.setScrollbarFadingEnabled(false);

        // toUpperCase() without a locale uses the device's default locale.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity()).setPositiveButton(
                getString(R.string.contest_submit_competition).toUpperCase(),
                new CompetitionSubmitListener(this)
        ).setNegativeButton(
                getString(R.string.generic_cancel).toUpperCase(),
                new CompetitionCancelListener(this)
        );
        alertDialogBuilder.setTitle(getString(R.string.contest_dialog_header));
        alertDialogBuilder.setView(view);

        dialog = alertDialogBuilder.create();
        dialog.setOnShowListener(new CompetitionShowListener(this));
        // Outside touches don't dismiss, so the dialog closes only through the buttons or the key
        // listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new CompetitionKeyListener(this));

        return dialog;
    }

    /**
     * Disables or enables the submit button.
     * The button will be disabled if no alternative has been selected.
     *
     * @param dialog The dialog.
     */
    void updateSubmitButton(AlertDialog dialog) {
        // getButton can return null before the dialog has been shown, hence the check.
        Button submitButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (submitButton != null) {
            boolean hasAnswer = answer >= 0;
            if (hasAnswer) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Maps the three views to answers 1, 2 and 3. Clicks on any other view leave the answer
        // unchanged.
        if (view == choice1View) {
            selectChoice(1, choice1View, choice2View, choice3View);
        } else if (view == choice2View) {
            selectChoice(2, choice1View, choice2View, choice3View);
        } else if (view == choice3View) {
            selectChoice(3, choice1View, choice2View, choice3View);
        }
        // Re-evaluated after every click, so submit becomes enabled once any alternative is
        // chosen.
        updateSubmitButton(dialog);
    }

    /**
     * Selects an answer and highlights that answer in the UI.
     * <br>
     * Only the selected alternative is highlighted and the
     * highlighting of the rest is set to false. Which means if choice 2 is to
     * be selected (and hence answer set to 2), then choice1View and
     * choice3View has highlighting false, and choice2View highlighting
     * true.
     *
     * @param myChoice    The selected choice.
     * @param choice1View The first alternative.
     * @param choice2View The second alternative.
     * @param choice3View The third alternative.
     */
    final void selectChoice(int myChoice, TextView choice1View, TextView choice2View, TextView choice3View) {
        // Only one alternative is highlighted at a time. Values outside 1 to 3 set answer but
        // clear every highlight.
        answer = myChoice;
        choice1View.setSelected(myChoice == 1);
        choice2View.setSelected(myChoice == 2);
        choice3View.setSelected(myChoice == 3);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recreate the dialog on a configuration change unless state has already been saved.
        if (!stateSaved) {
            // Captures the current state, including answer, before dismissing. The replacement
            // then starts with the same selection.
            Fragment.SavedState savedState = getFragmentManager().saveFragmentInstanceState(this);
            Bundle args = getArguments();
            dismiss();
            CompetitionDialog dialog = new CompetitionDialog();
            dialog.setArguments(args);
            dialog.setInitialSavedState(savedState);
            dialog.show(getFragmentManager(), "dialog");
            // Hands the listener to the new instance and clears it here, so only the visible
            // dialog holds it.
            dialog.listener = listener;
            listener = null;
        }
        super.onConfigurationChanged(newConfig);
    }
}
