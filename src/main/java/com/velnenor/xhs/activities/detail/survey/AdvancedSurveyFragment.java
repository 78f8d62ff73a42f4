/*
 * Renders one advanced-survey form as a pager page. The form is looked up by the experience id and
 * position in the arguments, and a SurveyQuestion of the form's type is built and stored by
 * position in the activity's SurveyAnswerStore, so later views of the same page reuse it. Freetext
 * forms get one input row bound to the first answer; other types get one row per answer, with a
 * check button bound to the question and a click listener carrying the page position. The question
 * text and instructions then fill the header views.
 */
package com.velnenor.xhs.activities.detail.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sonyericsson.xhs.R;
import com.velnenor.xhs.experience.ExperienceRepository;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule;
import com.velnenor.xhs.experience.model.AdvancedSurveyModule$AdvancedSurveyForm;
import com.velnenor.xhs.experience.model.Experience;

public class AdvancedSurveyFragment extends Fragment {
    /**
     * Form for this page, taken from the survey's form list at position.
     */
    AdvancedSurveyModule$AdvancedSurveyForm form;

    /**
     * Zero-based page index; also the key into answerStore.questions.
     */
    int position;

    SurveyAnswerStore answerStore;

    /**
     * Only the experience id and position are stored, so the fragment can be rebuilt from its
     * arguments after recreation.
     */
    public static AdvancedSurveyFragment newInstance(int position, String experienceId) {
        AdvancedSurveyFragment fragment = new AdvancedSurveyFragment();
        Bundle args = new Bundle();
        args.putString("experience_id", experienceId);
        args.putInt("survey_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository must hold this experience, and its survey must have a form at position.
        Experience experience =
                ExperienceRepository.getInstance().getExperience(getArguments().getString("experience_id"));
        this.position = getArguments().getInt("survey_position");
        this.form = experience.getAdvancedSurvey().getAdvancedSurveyForm().get(position);
        // The value taken here is replaced in onCreateView.
        answerStore = ((AdvancedSurveyFormsActivity)getActivity()).answerStore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        // Restored pages run onCreate before the activity has set answerStore.
        answerStore = ((AdvancedSurveyFormsActivity) activity).answerStore;
        SurveyQuestion question;
        // Reuse the question already created for this page, so given answers survive view recreation
        if (answerStore.questions.get(position) != null) {
            question = answerStore.questions.get(position);
        } else {
            // Type strings must match exactly; e.g. "yesno" builds a YesNoQuestion, which is then
            // stored under this position.
            String type = form.getType();
            if (type.equals("yesno")) {
                question = new YesNoQuestion(answerStore, form, activity, form);
            } else if (type.equals("singlechoice")) {
                question = new SingleChoiceSurveyQuestion(answerStore, form, activity);
            } else if (type.equals("multiplechoice")) {
                question = new MultipleChoiceQuestion(answerStore, form, activity);
            } else if (type.equals("ranking")) {
                question = new RankingSurveyQuestion(answerStore, form, activity);
            } else if (type.equals("rating")) {
                question = new RatingSurveyQuestion(answerStore, form, activity);
            } else if (type.equals("freetext")) {
                question = new FreeTextQuestion(answerStore, form, activity);
            } else {
                question = null;
            }
            answerStore.questions.put(position, question);
        }
        View rootView;

        // Freetext uses the plain layout and a single input row; the first answer is set as the
        // row's tag before bindEditText.
        if (form.getType().equals("freetext")) {
            rootView = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.activity_advanced_survey_layout, container, false);

            LinearLayout anwers = (LinearLayout)rootView.findViewById(R.id.advanced_survey_answers);
            // Inflated with no parent and added to the answers layout by hand.
            LinearLayout editText = (LinearLayout)getActivity().getLayoutInflater().inflate(R.layout.activity_advanced_survey_edit_text, null);
            editText.setTag(question.getAnswers().get(0));
            question.bindEditText(editText);
            anwers.addView(editText);
        } else {
            // Other types use the inner-scroll layout with one row per answer, in the order of the
            // answer list.
            rootView = LayoutInflater.from(getActivity())
                                 .inflate(R.layout.activity_advanced_survey_layout_inner_scroll, container, false);
            LinearLayout answersLayout =
                    (LinearLayout)rootView.findViewById(R.id.advanced_survey_answers);

            for (int i = 0; i < question.getAnswers().size(); i++) {
                // Passing answersLayout with attachToRoot false gives the row that parent's layout
                // params; the row is added explicitly below.
                LinearLayout answerView =
                        (LinearLayout)LayoutInflater.from(getActivity()).inflate(
                                R.layout.activity_advanced_survey_answer_view, answersLayout,
                                false);
                TextView answerText =
                        (TextView)answerView.findViewById(R.id.advanced_survey_answer);
                answerText.setText(question.getAnswers().get(i).getAnswerString());
                Button checkButton =
                        (Button)answerView.findViewById(R.id.advanced_survey_check_button);
                // The check button's tag is the answer object, set before bindCheckButton.
                checkButton.setTag(question.getAnswers().get(i));
                question.bindCheckButton(checkButton);

                // Every row on this page gets the page position, not the answer index i.
                final int fn = position;
                answerView.setOnClickListener(new AnswerClickListener(this, fn));

                answersLayout.addView(answerView);
            }
        }

        // Header views are filled the same way for every type, from the question and its
        // instructions.
        TextView question1 = (TextView)rootView.findViewById(R.id.advanced_survey_question);
        question1.setText(question.questionText);

        TextView description = (TextView)rootView.findViewById(R.id.advanced_survey_instructions);
        description.setText(question.getInstructions());
        return rootView;
    }
}
