package com.velnenor.xhs.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.model.Survey;

import java.util.ArrayList;

/**
 * Dialog fragment showing a survey, questions and answers.
 * User is able to choose answers and submit them.
 */
public class SurveyDialogFragment extends DialogFragment {

    /**
     * Set only by newInstance, not in the arguments; onCreateDialog needs survey to be set.
     */
    SurveyCallback callback;
    /**
     * The alternatives picked so far; its size is the count shown on the submit button.
     */
    final ArrayList<Survey.AnswerAlternative> selectedAlternatives = new ArrayList<Survey.AnswerAlternative>();
    Survey survey;
    AlertDialog dialog;
    private final CompoundButton.OnCheckedChangeListener checkListener = new AnswerCheckListener(this);
    private final DialogInterface.OnClickListener submitListener = new SurveySubmitListener(this);

    /**
     * Creates a new dialog fragment for displaying the survey and lets user answer questions.
     * @param survey the survey with questions and answers.
     * @param callback callback for the survey answers.
     * @return the created survey dialog fragment.
     */
    public static SurveyDialogFragment newInstance(Survey survey, SurveyCallback callback) {
        SurveyDialogFragment surveyDialog = new SurveyDialogFragment();
        surveyDialog.survey = survey;
        surveyDialog.callback = callback;
        return surveyDialog;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has no survey and no callback: it closes, and the
        // screen's button shows it again.
        if (survey == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.survey_title);

        // The label starts at 0 picked; if 0 answers are required it shows the plain submit text.
        builder.setPositiveButton(getSubmitLabel(0, survey.getRequiredAnswers()), submitListener);
        builder.setNegativeButton(getString(R.string.cancel_dialog_button_text).toUpperCase(), null);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.survey_dialog, null);

        // Set the question
        ((TextView)view.findViewById(R.id.survey_question)).setText(survey.getQuestion());

        // Add answer views
        addAnswerViews(inflater, view);

        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new SurveyShowListener(this));
        return dialog;
    }

    /**
     * Helper that adds the CheckBoxes (for different answer alternatives) to the survey dialog.
     * @param inflater used to inflate the layout for the checkbox
     * @param view container to add checkboxes to
     */
    private void addAnswerViews(LayoutInflater inflater, final View view) {
        ViewGroup container = (ViewGroup)view.findViewById(R.id.survey_dialog);

        for (Survey.AnswerAlternative alt : this.survey.getAlternatives()) {
            // Inflated without a parent; addView below supplies the container.
            CheckBox cb = (CheckBox)inflater.inflate(R.layout.survey_answer_alternative, null);
            // The tag ties each checkbox to its alternative for the check listener.
            cb.setTag(alt);
            cb.setText(alt.getText());
            cb.setOnCheckedChangeListener(checkListener);
            container.addView(cb);
        }
    }

    /**
     * Helper to get the correct text for the submit dialog button.
     * @param selectedAnswers the number of currently selected answers
     * @param requiredAnswers required number of answers
     * @return the submit text if requiredAnswers == selectedAnswers, otherwise the text showing
     *  the selected and required number of answers
     */
    private String getSubmitLabel(int selectedAnswers, int requiredAnswers) {
        String s;
        // The count shown comes from selectedAlternatives, not the argument; e.g. with 2 required
        // and 1 picked, it shows 1 and 2 in the required-answers text.
        if (selectedAnswers != requiredAnswers) {
            s = getString(R.string.survey_required_answers, selectedAlternatives.size(),
                    survey.getRequiredAnswers());
        } else {
            s = getString(R.string.contest_submit_competition);
        }
        // Uppercased like the cancel button label.
        return s.toUpperCase();
    }

}
