/*
 * Shows a survey question as a dialog, with one checkbox per answer alternative and a submit
 * button whose label reflects how many answers are selected. newInstance sets the survey and
 * listener directly on the fragment rather than keeping them in arguments. Checkbox changes go to
 * one shared change listener and the submit click to one shared click listener. The show event
 * goes to a show listener, and all three are built with this fragment. The dialog's content is
 * shown in portrait and hidden in any other orientation.
 */
package com.velnenor.xhs.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.model.Survey;

import java.text.NumberFormat;
import java.util.ArrayList;

public class SurveyDialogFragment extends DialogFragment {

    Survey survey;

    /**
     * Held here so buildSubmitLabel can show how many alternatives are currently chosen.
     */
    final ArrayList<Survey.AnswerAlternative> selectedAlternatives = new ArrayList<>();

    AlertDialog dialog;

    private final CompoundButton.OnCheckedChangeListener checkChangeListener = new SurveyCheckChangeListener(this);

    private final DialogInterface.OnClickListener clickListener = new SurveyClickListener(this);

    SurveyListener listener;

    public static SurveyDialogFragment newInstance(final Survey survey, final SurveyListener listener) {
        SurveyDialogFragment newFragment = new SurveyDialogFragment();
        newFragment.survey = survey;
        newFragment.listener = listener;
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has no survey and no listener: it closes, and the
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
        // The label starts from zero selected, so a survey that requires answers shows the count
        // text rather than submit.
        String submitString = buildSubmitLabel(0, survey.getNumberOfRequiredAnswers());
        builder.setPositiveButton(submitString, clickListener);
        // A null listener means the negative button only closes the dialog.
        builder.setNegativeButton(getString(R.string.cancel_dialog_button_text).toUpperCase(), null);
        final LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        final View dialogView = layoutInflater.inflate(R.layout.survey_dialog, null);
        final TextView textView = (TextView) dialogView.findViewById(R.id.survey_question);
        textView.setText(survey.getQuestion());
        final ViewGroup checkboxesContainer = (ViewGroup) dialogView.findViewById(R.id.survey_dialog);
        for (Survey.AnswerAlternative alternative : survey.getAnswerAlternatives()) {
            final CheckBox checkBox = (CheckBox) layoutInflater.inflate(R.layout.survey_answer_alternative, null);
            // Each checkbox is tagged with its alternative, so code holding the view can find the
            // answer it stands for.
            checkBox.setTag(alternative);
            checkBox.setText(alternative.getString());
            checkBox.setOnCheckedChangeListener(checkChangeListener);
            checkboxesContainer.addView(checkBox);
        }
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new SurveyShowListener(this));
        return dialog;
    }

    /**
     * The two arguments only choose between the two texts. The counts printed are the size of
     * selectedAlternatives and the survey's required count. For example, 1 selected of 3 required
     * formats 1 and 3 with the locale's integer format into survey_required_answers, while 3 of 3
     * gives the submit text. Either result is uppercased.
     */
    final String buildSubmitLabel(final int selected, final int required) {
        String submitString;
        if (selected != required) {
            final NumberFormat numberFormat = NumberFormat.getIntegerInstance(getResources().getConfiguration().locale);
            final String selectedString = numberFormat.format(selectedAlternatives.size());
            final String requiredString = numberFormat.format(survey.getNumberOfRequiredAnswers());
            submitString = getString(R.string.survey_required_answers, selectedString, requiredString);
        } else {
            submitString = getString(R.string.contest_submit_competition);
        }
        submitString = submitString.toUpperCase();
        return submitString;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the orientation rule after a rotation.
        updateVisibility();
    }

    public final void updateVisibility() {
        final View contentView = getContentView();
        if (contentView != null) {
            final Configuration config = getResources().getConfiguration();
            // Portrait shows the content; every other orientation hides it.
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Walks from the decor view to android.R.id.content, then to its first child, then to that
     * view's first child. A null dialog, a missing child or a failed cast throws and yields null,
     * and updateVisibility then changes nothing.
     */
    private View getContentView() {
        View contentView;
        try {
            final View top = dialog.getWindow().getDecorView().findViewById(android.R.id.content);
            final ViewGroup frame = (ViewGroup) top;
            final View v = frame.getChildAt(0);
            final ViewGroup group = (ViewGroup) v;
            contentView = group.getChildAt(0);
        } catch (Exception e) {
            contentView = null;
        }
        return contentView;
    }

}
